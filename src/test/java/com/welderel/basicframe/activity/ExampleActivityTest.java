/*
 * Exercises the widgets of ExampleActivity, the library's demo screen. These include the secure
 * keyboard dialog behind each SafeEditText, the edit layouts, the auth-code countdown, several
 * dialogs and their window sizes, a typeface view, image browsing and asset unzipping. JUnit
 * builds a new instance per test, so every test gets a freshly set-up activity. The open and
 * keyboard helpers show a dialog and return it. Keys are then pressed with type for keys that take
 * clicks and touchLetter for the letter panel.
 */
package com.welderel.basicframe.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvoria.mewface.testing.BackendRule;
import com.welderel.basicframe.R;
import com.welderel.basicframe.dialog.MyDialog;
import com.welderel.basicframe.dialog.ObtainPhotoDialog;
import com.welderel.basicframe.dialog.PhoneAuthDialog;
import com.welderel.basicframe.dialog.ShareWayDialog;
import com.welderel.basicframe.dialog.UpdateDialog;
import com.welderel.basicframe.safekeyboard.YTSafeKeyboard;
import com.welderel.basicframe.view.DLLMultiChooseDialog.DLLChooseInterface;
import com.welderel.basicframe.view.DLLMultiChooseDialog.DLLChooseListInstance;
import com.welderel.basicframe.view.DLLMultiChooseDialog.DLLMultiChooseDialog;
import com.welderel.basicframe.view.EditAuthcodeLayout;
import com.welderel.basicframe.view.EditPwdLayout;
import com.welderel.basicframe.view.EditTextLayout;
import com.welderel.basicframe.view.SafeEditText;
import com.welderel.basicframe.view.TypefaceTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    /**
     * Built once per test instance through setup(), so the activity is already created, started
     * and resumed when a test begins.
     */
    private final ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();

    /**
     * The cast throws ClassCastException if the latest dialog is not of the expected type.
     */
    private <T extends Dialog> T open(int id, Class<T> type) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs anything the click posted, so a dialog shown through a post
        // is already up before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return type.cast(d);
    }

    private YTSafeKeyboard keyboard(int field) {
        // The field opens its keyboard on a touch-down rather than a click; the event has zero
        // times, position and meta state.
        activity.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof YTSafeKeyboard && d.isShowing());
        return (YTSafeKeyboard) d;
    }

    /** The input key showing text, wherever the random order put it. */
    private static Button key(View root, String text) {
        // Depth-first: the view itself is tested before its children, and the first match in child
        // order wins; null means no button in the subtree has that text.
        if (root instanceof Button && ((Button) root).getText().toString().equals(text)) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = key(((ViewGroup) root).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    private static void type(Dialog keyboard, String keys) {
        shadowOf(Looper.getMainLooper()).idle();
        for (char c : keys.toCharArray()) {
            // The decimal point is found by id rather than by label; every other character is
            // looked up by its text.
            View k = c == '.' ? keyboard.findViewById(R.id.btnNumBoardPoint) : key(keyboard.getWindow().getDecorView(), "" + c);
            k.performClick();
        }
    }

    /** Letter keys take no clicks: the letter panel hit-tests a touch by its screen position. */
    private static void touchLetter(Dialog keyboard, String letter) {
        shadowOf(Looper.getMainLooper()).idle();
        // The panel in use is the first child of the keyboard's content frame.
        View panel = ((ViewGroup) keyboard.findViewById(R.id.flayout_keyboard_content)).getChildAt(0);
        Button k = key(panel, letter);
        int[] at = new int[2];
        int[] origin = new int[2];
        k.getLocationOnScreen(at);
        // Both positions are in screen coordinates; subtracting the panel's origin turns the key's
        // centre into panel-local coordinates, e.g. a 60x80 key at (130, 900) in a panel at (0,
        // 800) gives (160, 140).
        panel.getLocationOnScreen(origin);
        // A press and a release are sent at the same point.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, at[0] + k.getWidth() / 2f, at[1] + k.getHeight() / 2f, 0);
            e.offsetLocation(-origin[0], -origin[1]);
            panel.dispatchTouchEvent(e);
        }
    }

    @Test
    public void secureKeyboardTypesLettersDigitsAndSignsBehindTheMask() {
        SafeEditText field = (SafeEditText) activity.findViewById(R.id.bf_ex_safe_char);
        YTSafeKeyboard kb = keyboard(R.id.bf_ex_safe_char);
        touchLetter(kb, "a");
        // The case switch makes the next letter uppercase, so B is typed instead of b.
        kb.findViewById(R.id.btnAbcBoardUpperLowSwitch).performClick();
        touchLetter(kb, "B");
        kb.findViewById(R.id.btnAbcBoardChangeNumber).performClick();
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        // The window count is taken before a number key is pressed, so the enlarged key's window
        // is the first one added after it.
        int before = windows.getViews().size();
        type(kb, "7");
        // isShowEnlargeView: the key is shown enlarged in its own window for 300 ms
        assertTrue(windows.getViews().get(before) instanceof ImageView);
        // Advancing 400 ms passes the 300 ms display time, so the enlarged key's window is removed
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertEquals(before, windows.getViews().size());
        kb.findViewById(R.id.btnNumBoardChangeAbc).performClick();
        kb.findViewById(R.id.btnAbcBoardChangeSign).performClick();
        // The down button switches the sign board to its second page.
        kb.findViewById(R.id.btnSignBoardDown).performClick();
        assertEquals(View.VISIBLE, kb.findViewById(R.id.linearLayoutSignBoardTwo).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // The first button in the first row of the second page is clicked twice and then deleted
        // once, so one sign remains.
        Button sign = (Button) ((ViewGroup) ((ViewGroup) kb.findViewById(R.id.linearLayoutSignBoardTwo)).getChildAt(0)).getChildAt(0);
        sign.performClick();
        sign.performClick();
        kb.findViewById(R.id.btnSignBoardDel).performClick();
        // Four characters, a, B, 7 and one sign, appear as four asterisks while the real text
        // keeps them.
        assertEquals("****", field.getText().toString());
        assertEquals("aB7" + sign.getText(), field.getRealText());
        kb.findViewById(R.id.btnBoardCancel).performClick();
        assertFalse(kb.isShowing());
        // non-modal: the screen behind keeps its touches
        assertTrue((kb.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) != 0);
    }

    @Test
    public void numberAndIdcardKeyboardsKeepTheirLengthAndKeys() {
        SafeEditText number = (SafeEditText) activity.findViewById(R.id.bf_ex_safe_number);
        YTSafeKeyboard kb = keyboard(R.id.bf_ex_safe_number);
        // Unlike the character keyboard, the number keyboard's window is modal.
        assertEquals(0, kb.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // Seven digits are typed but only six are taken, and all six are masked.
        type(kb, "1234567");
        assertEquals("******", number.getText().toString());
        assertEquals("123456", number.getRealText());
        kb.findViewById(R.id.btnNumBoardClean).performClick();
        assertEquals("", number.getRealText());
        // The number keyboard is closed before the id-card field opens its own.
        kb.dismiss();

        SafeEditText idcard = (SafeEditText) activity.findViewById(R.id.bf_ex_safe_idcard);
        kb = keyboard(R.id.bf_ex_safe_idcard);
        // The id-card keyboard hides the point key and offers an X key instead.
        assertEquals(View.GONE, kb.findViewById(R.id.btnNumBoardPoint).getVisibility());
        type(kb, "12");
        kb.findViewById(R.id.btnNumX).performClick();
        // The id-card field shows its text unmasked.
        assertEquals("12X", idcard.getText().toString());
    }

    @Test
    public void safeEditTextMadeInCodeHasItsKeyboard() {
        SafeEditText field = new SafeEditText(activity);
        // A field built in code masks its text like those from the layout: two characters show as
        // two asterisks.
        field.setInputText("12", 2);
        assertEquals("12", field.getRealText());
        assertEquals("**", field.getText().toString());
    }

    @Test
    public void moneyKeyboardTakesOnePointAndTheLengthRules() {
        SafeEditText money = (SafeEditText) activity.findViewById(R.id.bf_ex_safe_money);
        YTSafeKeyboard kb = keyboard(R.id.bf_ex_safe_money);
        View del = kb.findViewById(R.id.btnNumBoardDel);
        // Trace: the leading point is refused, 1 is taken, the first point after it is taken, the
        // second point is refused and 5 is taken, giving 1.5.
        type(kb, ".1..5");
        assertEquals("1.5", money.getRealText());
        del.performClick();
        // Two deletes remove 5 and the point, leaving 1, so the next point is accepted.
        del.performClick();
        type(kb, ".2");
        // deleting the point gives it back
        assertEquals("1.2", money.getText().toString());
        // A long press on delete clears the whole amount, so the next digits start from empty.
        del.performLongClick();
        type(kb, "12345678901");
        // at ten characters only the point is taken
        assertEquals("1234567890", money.getRealText());
        // The point is taken at ten digits and one more digit fills the twelve characters, so the
        // final 6 is refused.
        type(kb, ".56");
        // then maxInputLen 12 ends it
        assertEquals("1234567890.5", money.getRealText());
        // The money field shows its text unmasked.
        assertEquals("1234567890.5", money.getText().toString());
        // clearing from code gives the point back too
        kb.clearInputText();
        // The point is accepted again after clearing, giving 2.5.
        type(kb, "2.5");
        assertEquals("2.5", money.getRealText());
    }

    @Test
    public void editLayoutsShowTheirIconsAndTogglePassword() {
        EditTextLayout text = (EditTextLayout) activity.findViewById(R.id.bf_ex_edit_text);
        // The text layout shows its icon and the hint from its attributes.
        assertNotNull(text.img_icon.getDrawable());
        assertEquals("用户名", text.editText.getHint().toString());

        EditPwdLayout pwd = (EditPwdLayout) activity.findViewById(R.id.bf_ex_edit_pwd);
        ImageView eye = (ImageView) pwd.findViewById(R.id.img_pwd);
        // The password layout starts masked, with the byj image on its eye.
        assertTrue(pwd.editText.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The bitmaps are compared with sameAs because the drawable and the decoded resource are
        // different objects.
        assertTrue(((BitmapDrawable) eye.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.byj)));
        eye.performClick();
        // One click on the eye removes the mask and swaps the image to bm.
        assertFalse(pwd.editText.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(((BitmapDrawable) eye.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.bm)));
    }

    @Test
    public void sendCodeStartsTheCountdown() throws Exception {
        EditAuthcodeLayout code = (EditAuthcodeLayout) activity.findViewById(R.id.bf_ex_edit_code);
        assertEquals("获取", code.getAuthView().getText().toString());
        code.getAuthView().performClick();
        // The click starts the countdown, which first shows 60s and blocks a new request while it
        // runs.
        BackendRule.await(() -> code.getAuthView().getText().toString().equals("60s"));
        assertFalse(code.isCanAuth());
        activity.finish();
    }

    @Test
    public void countdownShowsEachValueThenTheLabel() throws Exception {
        EditAuthcodeLayout code = (EditAuthcodeLayout) activity.findViewById(R.id.bf_ex_edit_code);
        final List<Integer> shown = new ArrayList<>();
        // The callback receives each remaining count and returns the label shown for it.
        code.runAlert(activity, 3, alert -> {
            shown.add(alert);
            return alert + "s";
        });
        // the label is posted from the timer thread, which counts on before the main thread runs it
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3s", code.getAuthView().getText().toString());
        // Waits until the countdown ends; the idle after it runs the final label update posted to
        // the main thread.
        BackendRule.await(code::isCanAuth);
        shadowOf(Looper.getMainLooper()).idle();
        // With a start of 3 the callback sees only 3 and 2, and then the view goes back to 获取
        // instead of showing a label for 1.
        assertEquals(Arrays.asList(3, 2), shown);
        assertEquals("获取", code.getAuthView().getText().toString());
    }

    @Test
    public void dialogsReportWhatIsPicked() {
        PhoneAuthDialog auth = open(R.id.bf_ex_phone_auth, PhoneAuthDialog.class);
        ((EditText) auth.findViewById(R.id.ed_code)).setText("246810");
        // Confirming closes the dialog and writes the entered code into the demo's result view.
        auth.findViewById(R.id.tv_sure).performClick();
        assertFalse(auth.isShowing());
        TextView result = (TextView) activity.findViewById(R.id.bf_ex_result);
        assertEquals("246810", result.getText().toString());

        // The share dialog reports the chosen way by name.
        open(R.id.bf_ex_share, ShareWayDialog.class).findViewById(R.id.tv_way2).performClick();
        assertEquals("way2", result.getText().toString());

        ObtainPhotoDialog photo = open(R.id.bf_ex_photo, ObtainPhotoDialog.class);
        photo.tv_choose.performClick();
        // Choosing a photo starts an ACTION_PICK activity for a result; the take option stays
        // visible.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(View.VISIBLE, photo.tv_take.getVisibility());

        DLLMultiChooseDialog choose = open(R.id.bf_ex_multi_choose, DLLMultiChooseDialog.class);
        ListView step = (ListView) choose.findViewById(R.id.listview);
        // Picking position 1 moves the dialog to its next step.
        step.performItemClick(null, 1, 1);
        // Looked up again after the first pick, the list holds the next step's three options.
        ListView next = (ListView) choose.findViewById(R.id.listview);
        assertEquals(3, next.getAdapter().getCount());
        next.performItemClick(null, 2, 2);
        assertFalse(choose.isShowing());
        // Picking position 2 on the last step closes the dialog and reports the position picked at
        // each step.
        assertEquals("[1, 2]", result.getText().toString());
    }

    @Test
    public void multiChooseTitlesComeFromTheirOwnSteps() {
        DLLMultiChooseDialog choose = new DLLMultiChooseDialog(activity);
        final TextView own = new TextView(activity);
        // The step's list instance is titled 省, but its own interface supplies the title holder
        // and sets the text to 市.
        choose.putDllChooses(new DLLChooseListInstance(activity, "省", Arrays.asList("甲省")), new DLLChooseInterface() {
            public DLLMultiChooseDialog.ViewHolder getTitleViewHolder() { return new DLLMultiChooseDialog.ViewHolder(own); }
            public void refreshTitleView(DLLMultiChooseDialog.ViewHolder holder, boolean checked) { ((TextView) holder.itemView).setText("市"); }
            public View getContainerView() { return new View(activity); }
            public void attachMultiDialog(DLLMultiChooseDialog dialog) { }
        });
        choose.show();
        shadowOf(Looper.getMainLooper()).idle();
        // After showing and idling, the title shows what refreshTitleView wrote, not the list
        // instance's title.
        assertEquals("市", own.getText().toString());
    }

    @Test
    public void updateDialogShowsCountAndFlooredPercent() {
        UpdateDialog update = open(R.id.bf_ex_update, UpdateDialog.class);
        TextView count = (TextView) update.findViewById(R.id.tv_progress1);
        TextView percent = (TextView) update.findViewById(R.id.tv_progress);
        // The dialog starts at 0 of 120 with its neutral button hidden.
        assertEquals("0/120", count.getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.tv_neutral).getVisibility());
        update.findViewById(R.id.tv_positive).performClick();
        assertEquals("37/120", count.getText().toString());
        // The percentage is floored: 37 * 100 / 120 is 30.83, shown as 30%.
        assertEquals("30%", percent.getText().toString());
        for (int i = 0; i < 3; i++) update.findViewById(R.id.tv_positive).performClick();
        // After four clicks in all the count shows 120/120 and 100%.
        assertEquals("120/120", count.getText().toString());
        assertEquals("100%", percent.getText().toString());
        update.findViewById(R.id.tv_negative).performClick();
        assertFalse(update.isShowing());
    }

    @Test
    public void myDialogSizesByPercentOfTheScreen() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams auth = open(R.id.bf_ex_phone_auth, PhoneAuthDialog.class).getWindow().getAttributes();
        // Width is 90% of the screen width in integer arithmetic, e.g. 1080 pixels give 972, and
        // height wraps its content.
        assertEquals(dm.widthPixels * 90 / 100, auth.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, auth.height);
        WindowManager.LayoutParams photo = open(R.id.bf_ex_photo, ObtainPhotoDialog.class).getWindow().getAttributes();
        // The photo dialog spans the full width and sits at the bottom.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, photo.width);
        assertEquals(Gravity.BOTTOM, photo.gravity);
        WindowManager.LayoutParams choose = open(R.id.bf_ex_multi_choose, DLLMultiChooseDialog.class).getWindow().getAttributes();
        // The multi-choose dialog's height is 40% of the screen height, in integer arithmetic.
        assertEquals(dm.heightPixels * 40 / 100, choose.height);
    }

    @Test
    public void typefaceViewKeepsTheDefaultForAnUnnamedType() {
        TextView view = (TextView) activity.findViewById(R.id.bf_ex_typeface);
        // A view with no type named keeps the same typeface as one built in code.
        assertEquals(new TypefaceTextView(activity).getTypeface(), view.getTypeface());
    }

    @Test
    public void browseImageOpensAnEnlargedCopy() {
        MyDialog big = open(R.id.bf_ex_browse, MyDialog.class);
        // The enlarged copy is the first child of the dialog's content frame.
        ImageView copy = (ImageView) ((ViewGroup) big.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(copy.getDrawable());
        // a new image shows in the next enlarged copy
        big.dismiss();
        ImageView view = (ImageView) activity.findViewById(R.id.bf_ex_browse);
        view.setImageResource(R.mipmap.byj);
        // Reopening after the image changed shows the new bitmap, so the copy is taken from the
        // view on each opening.
        big = open(R.id.bf_ex_browse, MyDialog.class);
        copy = (ImageView) ((ViewGroup) big.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((BitmapDrawable) copy.getDrawable()).getBitmap().sameAs(((BitmapDrawable) view.getDrawable()).getBitmap()));
    }

    @Test
    public void unzipButtonExtractsTheAsset() throws Exception {
        activity.findViewById(R.id.bf_ex_unzip).performClick();
        // The click extracts the asset into bf_example under the app's files directory and shows
        // the extracted file's name.
        assertEquals("readme.txt", ((TextView) activity.findViewById(R.id.bf_ex_result)).getText().toString());
        File readme = new File(activity.getFilesDir(), "bf_example/readme.txt");
        // The bytes are decoded as UTF-8 and must match the whole file, trailing newline included.
        assertEquals("basicframe ZipUtil example\n", new String(Files.readAllBytes(readme.toPath()), StandardCharsets.UTF_8));
    }
}

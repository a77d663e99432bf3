package com.calvoria.mewface.testing;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welderel.basicframe.dialog.ObtainPhotoDialog;

import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** The photo pipeline as the auth and store tests drive it, with the view helpers they share. */
public final class Photos {
    private Photos() {
    }

    public static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    public static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Taps the image, takes the camera or gallery row of ObtainPhotoDialog and hands back, as the host does, a
     * picture with these lines printed; returns the intent the screen started.
     */
    public static Intent photo(Activity a, int imageId, boolean camera, TemporaryFolder tmp, String... lines) throws Exception {
        click(a, imageId);
        ObtainPhotoDialog dialog = (ObtainPhotoDialog) ShadowDialog.getLatestDialog();
        (camera ? dialog.tv_take : dialog.tv_choose).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        File file = camera ? new File(ObtainPhotoDialog.FilePath) : tmp.newFile();
        picture(file, lines);
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(file)));
        return request.intent;
    }

    /** Writes a PNG picture with these lines printed. */
    public static void picture(File file, String... lines) throws Exception {
        file.getParentFile().mkdirs();
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(860, 540, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 860, 540);
        g.setColor(java.awt.Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 40));
        for (int i = 0; i < lines.length; i++) g.drawString(lines[i], 40, 120 + 90 * i);
        ImageIO.write(img, "png", file);
    }

    /**
     * The device's media provider as far as the platform asks it when a target-28 app hands a camera a file
     * URI: the scanned file's URI comes back. Register it with Robolectric.setupContentProvider.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

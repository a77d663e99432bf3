/*
 * Drives the address picker under Robolectric, with the location fix set by the system property
 * amap.location as comma-separated province, city, district, street and number. Without the
 * property the fix fails. The assertRows helper polls the result list until its rendered rows
 * match, and search types a keyword and fires the keyboard's search action. The two tests cover a
 * located search that ends in a chosen address, and how far a search reaches with and without a
 * fix.
 */
package com.calvoria.mewface.ui.view.user_auth;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.calvoria.mewface.R;
import com.calvoria.mewface.testing.BackendRule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address picker over the AMap stand-ins: location fix from amap.location, POIs from their data file. */
@RunWith(RobolectricTestRunner.class)
public class InputAddressActivityTest {

    @After
    public void tearDown() {
        // Cleared after every test so the next one starts without a fix; the second test depends
        // on that when it builds its first activity.
        System.clearProperty("amap.location");
    }

    /**
     * Each row renders as name|detail, with |✓ added when its check icon is visible, and the list
     * renders as a bracketed, comma-separated string of rows.
     */
    private static void assertRows(InputAddressActivity a, String expected) throws Exception {
        // A one-element array lets the polling lambda store each rendering, since a lambda may
        // only capture effectively final locals.
        String[] seen = {null};
        try {
            BackendRule.await(() -> {
                List<String> rows = new ArrayList<>();
                for (int i = 0; i < a.rv_search_result.getChildCount(); i++) {
                    View row = a.rv_search_result.getChildAt(i);
                    // For example, a checked row renders as 文三路便民超市|文三路100号|✓ and an unchecked one
                    // drops the final |✓.
                    rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_detail)).getText()
                            + (row.findViewById(R.id.img_checked_icon).getVisibility() == View.VISIBLE ? "|✓" : ""));
                }
                // The rendering is stored before the comparison, so seen holds the last state
                // observed when polling stops.
                return expected.equals(seen[0] = rows.toString());
            });
        } catch (AssertionError e) {
            // When await gives up with an AssertionError, this compares against the last rendering
            // so the failure shows the actual rows rather than a bare timeout.
            assertEquals(expected, seen[0]);
        }
    }

    private static void search(InputAddressActivity a, String keyword) {
        a.ed_search_text.setText(keyword);
        // Sends the action the soft keyboard's search key would, after the keyword has been put in
        // the box.
        a.ed_search_text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void locatedSearchShowsPoisOnTheMapAndReturnsTheChosenAddress() throws Exception {
        // The fix is set before the activity is built, so the first location request already sees
        // it.
        System.setProperty("amap.location", "浙江省,杭州市,西湖区,文三路,100号");
        InputAddressActivity a = Robolectric.buildActivity(InputAddressActivity.class).setup().get();
        // Right after opening, the list holds the point nearest the fix, checked by default.
        assertRows(a, "[文三路便民超市|文三路100号|✓]");
        search(a, "文三路");
        // The search appends the second match and keeps the earlier check on the first row.
        assertRows(a, "[文三路便民超市|文三路100号|✓, 文三路社区菜场|文三路128号]");
        AMap map = a.mapview_input_address.getMap();
        List<Marker> markers = map.getMapScreenMarkers();
        // There is one marker per result row, in row order.
        assertEquals(2, markers.size());
        // Clicking the second row moves the check to it, recentres the camera and opens that
        // marker's info window.
        a.rv_search_result.getChildAt(1).performClick();
        assertRows(a, "[文三路便民超市|文三路100号, 文三路社区菜场|文三路128号|✓]");
        // The camera target is pinned to exact values with a 1e-9 tolerance.
        assertEquals(30.2752, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(120.1321, map.getCameraPosition().target.longitude, 1e-9);
        assertTrue(markers.get(1).isInfoWindowShown());
        // The title bar's right view confirms the choice; the returned extra is the row's detail
        // text, not its name.
        a.findViewById(com.welderel.basicframe.R.id.bf_tv_title_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("文三路128号", shadowOf(a).getResultIntent().getStringExtra(InputAddressActivity.KEY_ADDRESS));
    }

    @Test
    public void searchCoversTheCountryWithoutAFixAndTheLocatedCityWithOne() throws Exception {
        // No property is set here, so the fix fails and the failure comes back as a toast.
        InputAddressActivity a = Robolectric.buildActivity(InputAddressActivity.class).setup().get();
        BackendRule.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("定位失败：无可用的定位服务（4）", ShadowToast.getTextOfLatestToast());
        // With nothing chosen, confirming leaves the screen open.
        a.findViewById(com.welderel.basicframe.R.id.bf_tv_title_right).performClick();
        assertEquals(false, a.isFinishing());
        // Without a fix the search is not bound to a city: both same-named shops, in different
        // places, are listed.
        search(a, "万家便利店");
        assertRows(a, "[万家便利店|江南大道12号|✓, 万家便利店|东长安街1号]");

        // A second activity with a fix is built in the same test; from here on its results are
        // limited to the located city.
        System.setProperty("amap.location", "北京市,北京市,东城区,东长安街,1号");
        InputAddressActivity b = Robolectric.buildActivity(InputAddressActivity.class).setup().get();
        assertRows(b, "[万家便利店|东长安街1号|✓]");
        search(b, "商业广场");
        assertRows(b, "[朝阳门外商业广场|朝阳门外大街20号|✓]");
        // A keyword with no match in that city shows the no-data toast and leaves the previous
        // rows and check as they were.
        search(b, "文三路");
        BackendRule.await(() -> "对不起，没有搜索到相关数据".equals(ShadowToast.getTextOfLatestToast()));
        assertRows(b, "[朝阳门外商业广场|朝阳门外大街20号|✓]");
    }
}

/*
 * Opens AreaPickerDialog over a bare Activity and walks its province, city and district lists with
 * synthetic item clicks, keeping the AreaEntity the dialog reports to its listener. The result
 * must carry the province and city ids, the district id in sortOrder and a "city-district" content
 * string, and the dialog must close itself after the pick.
 */
package com.pelnono.teacher.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.ListView;

import app.area.dialog.AreaPickerDialog;
import app.area.model.AreaEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 25: the area dialog reads china.json and reports the ids picked (jobs 26-27, the popups, run from their screens in JobListsTest and NewsArticleTest). */
@RunWith(RobolectricTestRunner.class)
public class AreaPickerTest {

    /**
     * The row view is built from the adapter and the position is passed as both position and id,
     * which is enough for listeners that read the position.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void districtPickReportsProvinceCityAndDistrictIds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AreaPickerDialog dialog = new AreaPickerDialog(activity).builder();
        // A one-element array lets the lambda store the reported area for the assertions.
        AreaEntity[] picked = new AreaEntity[1];
        dialog.setOnAreaSelectedListener(area -> picked[0] = area);
        dialog.show();

        // 江苏 → 南京市 → 玄武区
        int jiangsu = 3;
        click(dialog.listview, jiangsu);
        assertEquals("江苏", dialog.selectedProvince);
        click(dialog.cityListView, 0);
        // Idling 300 ms lets the pager's move after the city pick finish before its position is
        // read.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, dialog.mViewPager.getCurrentItem()); // city and district panes side by side
        click(dialog.districtListView, 0);

        assertNotNull(picked[0]);
        assertEquals(1000, picked[0].getProvinceid());
        assertEquals(1001, picked[0].getCityid());
        // The district's id is reported in sortOrder, not in a field of its own.
        assertEquals(1002, picked[0].getSortOrder());
        assertEquals("南京市-玄武区", picked[0].getContent());
        assertFalse(dialog.dialog.isShowing());
    }
}

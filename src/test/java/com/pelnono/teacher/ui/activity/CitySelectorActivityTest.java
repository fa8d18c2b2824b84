/*
 * Reaches the city picker through the search screen: the city button starts the picker for a
 * result, its intent is opened as a separate activity, and the picker's result is fed back with
 * receiveResult. The province index for 江苏 is looked up in the loaded data rather than assumed.
 * The test checks that scrolling the city list moves the province selection, that a province tap
 * scrolls the cities to its title row, and that a city tap returns that city with its code and
 * province id. A final pause and resume checks that the city fragment is not added twice.
 */
package com.pelnono.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.common.enums.SearchEnum;

import com.pelnono.library.entity.QueryEntity;

import com.pelnono.library.widget.ganged.adapter.ClassifyDetailAdapter;
import com.pelnono.library.widget.ganged.bean.RightBean;
import com.pelnono.teacher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * City picker, opened from the search screen's city button: a province tapped on the left brings its cities up on
 * the right; a tapped city goes back as result 1, "sel", and the search screen searches in it.
 */
public class CitySelectorActivityTest extends AccountsTestBase {

    @Test
    public void pickedCityGoesBackToTheCaller() {
        SearchActivity search = open(SearchActivity.class, new Intent().putExtra("flag", SearchEnum.POSITION));
        tap(search.search_activity_city_bt);
        Intent pick = shadowOf(search).getNextStartedActivityForResult().intent;
        // The controller is kept so the activity can be paused and resumed at the end.
        ActivityController<CitySelectorActivity> c = Robolectric.buildActivity(CitySelectorActivity.class, pick).setup();
        CitySelectorActivity activity = c.get();
        // Runs the posted work of setup so the province and city lists are filled.
        ShadowLooper.idleMainLooper();
        RecyclerView provinces = activity.findViewById(R.id.rv_sort);
        RecyclerView cities = (RecyclerView) activity.sortDetailFragment.getView();
        // Searches backwards from the last province for 江苏. If it is absent, the index reaches -1
        // and get throws.
        int jiangsu = activity.sortBean.getProvinceArray().size() - 1;
        while (!"江苏".equals(activity.sortBean.getProvinceArray().get(jiangsu).getName())) jiangsu--;

        // scrolled by hand to the second province's cities, the province list follows
        List<RightBean> rows = ((ClassifyDetailAdapter) cities.getAdapter()).list;
        // Finds the row in the flat city list whose name equals the second province's name, which
        // is that province's title row.
        int title = 0;
        while (!activity.sortBean.getProvinceArray().get(1).getName().equals(rows.get(title).getName())) title++;
        ((LinearLayoutManager) cities.getLayoutManager()).scrollToPositionWithOffset(title, 0);
        ShadowLooper.idleMainLooper();
        // Forces one draw pass into an offscreen bitmap after the scroll, before the province
        // selection is checked.
        cities.draw(new Canvas(Bitmap.createBitmap(cities.getWidth(), cities.getHeight(), Bitmap.Config.ARGB_8888)));
        // Index 1 is the second province, whose title was scrolled to the top.
        assertEquals(1, activity.sortAdapter.checkedPosition);
        // Scrolls the province list so the 江苏 row has a bound holder to click.
        provinces.scrollToPosition(jiangsu);
        ShadowLooper.idleMainLooper();

        provinces.findViewHolderForAdapterPosition(jiangsu).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(jiangsu, activity.sortAdapter.checkedPosition);
        // The probe records the first visible city position at construction, after the province
        // tap has scrolled the list.
        LinearLayoutManagerProbe probe = new LinearLayoutManagerProbe(cities);
        RightBean top = probe.firstVisible();
        assertEquals("江苏", top.getName());

        // the row under the province title is its first city
        cities.findViewHolderForAdapterPosition(probe.first + 1).itemView.performClick();
        // The picker answers with result code 1 and the city under "sel".
        assertEquals(1, shadowOf(activity).getResultCode());
        RightBean sel = shadowOf(activity).getResultIntent().getParcelableExtra("sel");
        assertEquals("南京市", sel.getName());
        // 1001 is the city code and 1000 its province's code in the loaded data.
        assertEquals(1001, sel.getCode());
        assertEquals(1000, sel.getPid());
        assertTrue(activity.isFinishing());
        // Hands the picker's result back to the search screen as if the picker had returned.
        shadowOf(search).receiveResult(pick, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals("南京市", search.search_activity_city_bt.getText().toString());
        // The search screen starts its next screen with a QueryEntity holding the picked codes.
        QueryEntity query = nextScreen().getParcelableExtra("entity");
        assertEquals(1001, query.getCityCode());
        assertEquals(1000, query.getProvinceCode());

        // coming back to the screen does not stack a second city list
        c.pause().resume();
        ShadowLooper.idleMainLooper();
        // After a pause and resume, the fragment manager still holds a single fragment.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    /**
     * Reads the first visible city row once, when constructed, so firstVisible reports that row
     * even if the list scrolls later.
     */
    private static class LinearLayoutManagerProbe {
        final RecyclerView list;
        final int first;

        LinearLayoutManagerProbe(RecyclerView list) {
            this.list = list;
            first = ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        }

        RightBean firstVisible() {
            return ((ClassifyDetailAdapter) list.getAdapter()).list.get(first);
        }
    }
}

package com.pelnono.teacher.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.ListView;

import app.area.dialog.AreaPickerDialog;
import app.area.model.AreaEntity;
import app.data.util.ChatRegionDb;
import app.picker.AreaSelectorPopup;
import app.picker.SingleListPopup;
import app.util.FilterOptions;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.library.widget.ganged.bean.SortBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 25-27: the area pickers read china.json and report the ids picked; the single list popup reports the row picked. */
@RunWith(RobolectricTestRunner.class)
public class AreaPickerTest {

    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void districtPickReportsProvinceCityAndDistrictIds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AreaPickerDialog dialog = new AreaPickerDialog(activity).builder();
        AreaEntity[] picked = new AreaEntity[1];
        dialog.setOnAreaSelectedListener(area -> picked[0] = area);
        dialog.show();

        // 江苏 → 南京市 → 玄武区
        int jiangsu = 3;
        click(dialog.listview, jiangsu);
        assertEquals("江苏", dialog.selectedProvince);
        click(dialog.cityListView, 0);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, dialog.mViewPager.getCurrentItem()); // city and district panes side by side
        click(dialog.districtListView, 0);

        assertNotNull(picked[0]);
        assertEquals(1000, picked[0].getProvinceid());
        assertEquals(1001, picked[0].getCityid());
        assertEquals(1002, picked[0].getSortOrder());
        assertEquals("南京市-玄武区", picked[0].getContent());
        assertFalse(dialog.dialog.isShowing());
    }

    @Test
    public void provinceCityPopupReportsTheCityAndAsksForOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AreaSelectorPopup popup = new AreaSelectorPopup(activity, ChatRegionDb.getSortBean());
        SortBean.ProvinceArrayBean.CityArrayBean[] picked = new SortBean.ProvinceArrayBean.CityArrayBean[1];
        popup.setListener(city -> picked[0] = city);
        popup.getContentView().findViewById(app.R.id.btn_ok).performClick();
        assertEquals("请选择您的目标城市", ShadowToast.getTextOfLatestToast());

        click(popup.provincelistview, 3);
        click(popup.citylistview, 1);
        popup.getContentView().findViewById(app.R.id.btn_ok).performClick();
        assertEquals(1003, picked[0].getCode());
        assertEquals(1000, picked[0].getPid());
    }

    @Test
    public void singleListPopupReportsTheSchoolTypePicked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SingleListPopup popup = new SingleListPopup(activity, FilterOptions.schoolTypeOptions(true));
        DataEntity[] picked = new DataEntity[1];
        popup.setListener(entity -> picked[0] = entity);
        popup.showAsDropDown(activity.getWindow().getDecorView());
        click(popup.listview, 2);
        assertEquals("高中", picked[0].getKey());
        assertEquals(211, (int) picked[0].getVal());
        assertFalse(popup.isShowing());
    }
}

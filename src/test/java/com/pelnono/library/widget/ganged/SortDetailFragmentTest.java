package com.pelnono.library.widget.ganged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelnono.library.widget.ganged.bean.RightBean;
import com.pelnono.library.widget.ganged.bean.SortBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** City list: provinces become title rows with their cities; a tapped city goes back as result 1, "sel". */
@RunWith(RobolectricTestRunner.class)
public class SortDetailFragmentTest {

    @Test
    public void tappedCityIsHandedBackToTheCaller() {
        StringBuilder json = new StringBuilder("{\"provinceArray\":[");
        for (int p = 0; p < 2; p++) {
            json.append(p == 0 ? "" : ",").append("{\"code\":").append(p + 1).append(",\"name\":\"省").append(p).append("\",\"cityArray\":[");
            for (int c = 0; c < 20; c++) {
                json.append(c == 0 ? "" : ",").append("{\"code\":").append(100 * (p + 1) + c).append(",\"pid\":").append(p + 1).append(",\"name\":\"市").append(p).append('-').append(c).append("\"}");
            }
            json.append("]}");
        }
        SortBean bean = new Gson().fromJson(json.append("]}").toString(), SortBean.class);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout box = new FrameLayout(activity);
        box.setId(android.R.id.custom);
        activity.setContentView(box);
        SortDetailFragment fragment = new SortDetailFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("right", bean.getProvinceArray());
        fragment.setArguments(args);
        int[] checked = {-1};
        fragment.setListener((position, post) -> checked[0] = position);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        RecyclerView list = (RecyclerView) fragment.getView();
        assertEquals(42, list.getAdapter().getItemCount()); // a title row per province and its cities
        fragment.setData(21); // second province's title row
        ShadowLooper.idleMainLooper();
        list.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(list.getWidth(), list.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(1, checked[0]);

        list.findViewHolderForAdapterPosition(23).itemView.performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(1, shadow.getResultCode());
        RightBean sel = shadow.getResultIntent().getParcelableExtra("sel");
        assertEquals("市1-1", sel.getName());
        assertEquals(201, sel.getCode());
        assertEquals(2, sel.getPid());
        assertTrue(activity.isFinishing());
    }
}

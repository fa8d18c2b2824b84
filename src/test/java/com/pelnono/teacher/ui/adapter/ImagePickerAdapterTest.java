/*
 * Checks the image-picker grid adapter with a limit of 4. With three images set, the adapter shows
 * four items: the images, then an add tile at position 3 with its delete icon hidden. A tap on the
 * add tile reports position -1, a tap on an image reports its own position, and the delete icon
 * reports its row's position. At four images the add tile is gone, so position 3 is an image and
 * reports 3. row() lays out the grid again before each lookup so that holders exist for the
 * current data.
 */
package com.pelnono.teacher.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.picker.model.ImageItem;

/** The attached-images grid: an add tile while under the limit, taps and deletes report their position. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerAdapterTest {

    private static List<ImageItem> images(int n) {
        List<ImageItem> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(new ImageItem("/sdcard/DCIM/" + i + ".jpg"));
        }
        return list;
    }

    /**
     * Measures and lays out the grid at 480x800 before the lookup; without a layout pass
     * findViewHolderForAdapterPosition has no holders to return.
     */
    private static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void addTileOnlyUnderTheLimitAndPositionsReachTheListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The 4 here is the limit: three images leave room for the add tile, and four fill it.
        ImagePickerAdapter adapter = new ImagePickerAdapter(activity, 4);
        List<Integer> clicks = new ArrayList<>();
        List<Integer> deletes = new ArrayList<>();
        adapter.setItemClickListener((v, position) -> clicks.add(position));
        adapter.setDeleteListener((v, position) -> deletes.add(position));
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new GridLayoutManager(activity, 4));
        rv.setAdapter(adapter);

        adapter.setData(images(3));
        assertEquals(4, adapter.getItemCount());
        assertEquals(3, adapter.getSelectedImages().size());
        row(rv, 3).itemView.performClick();
        assertEquals(View.GONE, row(rv, 3).itemView.findViewById(R.id.iv_del).getVisibility());
        row(rv, 1).itemView.findViewById(R.id.iv_del).performClick();
        row(rv, 2).itemView.performClick();
        // -1 is the add tile at position 3 and 2 is the image tap; the delete on row 1 goes only
        // to the delete listener.
        assertEquals(Arrays.asList(-1, 2), clicks);
        assertEquals(Arrays.asList(1), deletes);

        adapter.setData(images(4));
        assertEquals(4, adapter.getItemCount());
        assertEquals(4, adapter.getSelectedImages().size());
        row(rv, 3).itemView.performClick();
        // Index 2 is the third click recorded; at the limit, position 3 is an image and reports
        // its own position.
        assertEquals(Integer.valueOf(3), clicks.get(2));
    }
}

/*
 * Draws a 36dp band over a RecyclerView showing the title name of the first visible row, and
 * shifts the band up when the next row belongs to another tag. It also reports each change of tag.
 * onDrawOver reads the row list given at construction, so that list must match the adapter's
 * positions. The last reported tag is kept in a static shared by every instance; setCurrentTag
 * overwrites it, and a tag equal to it triggers no callback.
 */
package com.pelnono.library.widget.ganged;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.library.widget.ganged.bean.RightBean;
import com.pelnono.library.widget.ganged.invoke.CheckListener;

import java.util.List;

/**
 * 右侧城市列表的吸顶省份标题：顶部画第一可见行所属省份的标题，下一省份标题到来时被顶上去；
 * 所属省份变化时（tag 为省份序号）通过 CheckListener 让左侧跟随。
 */
public class ItemHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Static, so every instance shares it. Because it starts at "0", a list whose first row has
     * tag "0" reports nothing on its first draw.
     */
    private static String currentTag = "0";
    private final List<RightBean> list;
    private final int height;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CheckListener checkListener;

    public ItemHeaderDecoration(android.content.Context context, List<RightBean> list) {
        this.list = list;
        float d = context.getResources().getDisplayMetrics().density;
        // Band height in pixels: at density 2, 36 * 2 = 72.
        height = (int) (36 * d);
        bgPaint.setColor(0xFFF5F5F5);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(14 * d);
    }

    public static void setCurrentTag(String tag) {
        currentTag = tag;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        // findFirstVisibleItemPosition gives -1 when nothing is laid out, so an empty list draws
        // no band.
        if (pos < 0 || pos >= list.size()) {
            return;
        }
        String tag = list.get(pos).getTag();
        View child = parent.findViewHolderForLayoutPosition(pos) == null ? null : parent.findViewHolderForLayoutPosition(pos).itemView;
        boolean pushed = false;
        // The band is pushed only when the row after the first visible one starts another tag and
        // the first row's bottom has risen into the band. For example, height 72 and bottom 30
        // translate by -42, leaving only the band's lower 30 px on screen.
        if (child != null && pos + 1 < list.size() && !tag.equals(list.get(pos + 1).getTag()) && child.getBottom() < height) {
            c.save();
            c.translate(0, child.getBottom() - height);
            pushed = true;
        }
        c.drawRect(parent.getPaddingLeft(), 0, parent.getWidth() - parent.getPaddingRight(), height, bgPaint);
        // The baseline sits at 65% of the band, 46.8 px for a 72 px band, and the text starts half
        // a band height past the left padding.
        c.drawText(list.get(pos).getTitleName(), parent.getPaddingLeft() + height / 2f, height * 0.65f, textPaint);
        if (pushed) {
            c.restore();
        }
        // The callback fires only when the tag differs from the shared one. Tags must parse as an
        // int, or parseInt throws.
        if (!tag.equals(currentTag)) {
            currentTag = tag;
            if (checkListener != null) {
                checkListener.check(Integer.parseInt(tag), false);
            }
        }
    }
}

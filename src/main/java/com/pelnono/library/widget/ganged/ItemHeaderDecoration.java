package com.pelnono.library.widget.ganged;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.richtext.AppResources;

import com.pelnono.library.widget.ganged.bean.RightBean;
import com.pelnono.library.widget.ganged.invoke.CheckListener;

import java.util.List;

/**
 * 右侧城市列表的悬停标题：顶部画出第一个可见行所属的省份；省份变了就告诉左侧列表（check(省份下标, false)）
 */
public class ItemHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * 当前悬停的省份下标（RightBean 的 tag）
     */
    public static String currentTag = "0";
    public List<RightBean> list;
    public CheckListener checkListener;
    public Paint backgroundPaint = new Paint();
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int titleHeight;

    public ItemHeaderDecoration(Context context, List<RightBean> list) {
        this.list = list;
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (36 * density);
        backgroundPaint.setColor(ContextCompat.getColor(context, AppResources.color.area_left_bg_color));
        textPaint.setColor(ContextCompat.getColor(context, AppResources.color.area_left_sel_textcolor));
        textPaint.setTextSize(14 * density);
    }

    public static void setCurrentTag(String tag) {
        currentTag = tag;
    }

    public ItemHeaderDecoration setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
        return this;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (position < 0 || position >= list.size()) {
            return;
        }
        RightBean bean = list.get(position);
        c.drawRect(0, 0, parent.getWidth(), titleHeight, backgroundPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        c.drawText(bean.getTitleName(), titleHeight / 3f, (titleHeight - fm.ascent - fm.descent) / 2, textPaint);
        if (!bean.getTag().equals(currentTag)) {
            currentTag = bean.getTag();
            if (checkListener != null) {
                checkListener.check(Integer.parseInt(currentTag), false);
            }
        }
    }
}

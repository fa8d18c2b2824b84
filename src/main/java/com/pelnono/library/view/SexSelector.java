/*
 * A two-option sex picker whose man and woman rows highlight when tapped and record the choice as
 * a numeric code. Each click handler swaps the icons to their marked or plain drawables, darkens
 * the chosen label and greys the other. It then stores the code that getCheckSexCode returns.
 */
package com.pelnono.library.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnono.teacher.R;

/**
 * 性别选择
 */

public class SexSelector extends LinearLayout{
    public RelativeLayout manLayout;
    public RelativeLayout womanLayout;
    /**
     * The code is 0 until a row is tapped or selectMan or selectWoman is called, then 1 for man
     * and 2 for woman.
     */
    public int sexCode = 0;
    public ImageView manIcon , womanIcon;
    public TextView manText ,womanText;

    public SexSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_sex_selector,this);
        manLayout = findViewById(R.id.man_layout);
        womanLayout = findViewById(R.id.woman_layout);
        manIcon = findViewById(R.id.man_ic);
        womanIcon = findViewById(R.id.woman_ic);
        manText = findViewById(R.id.man_tx);
        womanText = findViewById(R.id.woman_tx);
        manLayout.setOnClickListener(view -> selectMan());
        womanLayout.setOnClickListener(view -> selectWoman());
    }

    public void selectMan(){
        manIcon.setImageResource(R.drawable.ic_man_x);
        // The chosen label is dark grey (68,68,68) and the other is light grey (195,195,195).
        manText.setTextColor(Color.rgb(68,68,68));
        womanIcon.setImageResource(R.drawable.ic_woman);
        womanText.setTextColor(Color.rgb(195,195,195));
        sexCode = 1;
    }

    public void selectWoman(){
        manIcon.setImageResource(R.drawable.ic_man);
        manText.setTextColor(Color.rgb(195,195,195));
        womanIcon.setImageResource(R.drawable.ic_woman_x);
        womanText.setTextColor(Color.rgb(68,68,68));
        sexCode = 2;
    }

    public int getCheckSexCode(){
        return this.sexCode;
    }
}

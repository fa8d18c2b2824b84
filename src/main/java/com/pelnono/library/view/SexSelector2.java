/*
 * A two-option sex picker built from two text views whose selected state marks the choice. It
 * starts with man selected and code 1. Each tap stores 1 or 2 and flips both views so exactly one
 * stays selected.
 */
package com.pelnono.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnono.teacher.R;

/**
 * 性别选择2
 */

public class SexSelector2 extends LinearLayout {
    public TextView sex_selector_man , sex_selector_woman;
    public int sexCode = 1;

    public SexSelector2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_sex_selector2,this);
        sex_selector_man = findViewById(R.id.sex_selector_man);
        // Marks man as selected up front to match the initial sexCode of 1.
        sex_selector_man.setSelected(true);
        sex_selector_woman = findViewById(R.id.sex_selector_woman);

        sex_selector_man.setOnClickListener(v -> {
            sexCode = 1;
            sex_selector_man.setSelected(true);
            sex_selector_woman.setSelected(false);
        });

        sex_selector_woman.setOnClickListener(v -> {
            sexCode = 2;
            sex_selector_man.setSelected(false);
            sex_selector_woman.setSelected(true);
        });
    }

    public int getCheckSexCode(){
        return this.sexCode;
    }

    public String getCheckSexString(){
        if(sexCode == 1){
            return "男";
        }
        if(sexCode == 2){
            return "女";
        }
        // Any code other than 1 or 2, reachable only by writing the public field directly, reads
        // as 保密.
        return "保密";
    }
}

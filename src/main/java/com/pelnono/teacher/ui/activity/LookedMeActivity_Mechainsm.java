/*
 * Screen titled "谁看过我" built on BaseActivity hooks: it supplies the layout, opts out of a
 * translucent status bar, then sets the title, shows a loading dialog and binds the total-count
 * TextView.
 */
package com.pelnono.teacher.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;

public class LookedMeActivity_Mechainsm extends BaseActivity {
    public TextView activity_list_total_tex;
    @Override
    public boolean shouldUseTranslucentStatusBar() {
        // Returning false opts this screen out of the translucent status bar.
        return false;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("谁看过我");
        showLoadingDialog("正在加载....");
        activity_list_total_tex=findViewById(R.id.activity_list_total_tex);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_looked_me__mechainsm;
    }
}

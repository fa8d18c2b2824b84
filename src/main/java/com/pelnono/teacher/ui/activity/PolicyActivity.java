/*
 * Reads the bundled policy.html asset on a background thread, joins its lines and renders the
 * result as HTML into the agreement text view on the UI thread.
 */
package com.pelnono.teacher.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.ui.html.HtmlTextLoader;
import app.util.Logger;

import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PolicyActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("育才在线用户隐私政策");
        final TextView contentView = findViewById(R.id.agreement_content_tex);

        // Asset reading runs off the main thread; only the final render is posted back through
        // runOnUiThread, because views must be touched on the UI thread.
        new Thread(() -> {
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(mContext.getAssets().open("policy.html"));
                BufferedReader bufReader = new BufferedReader(inputStreamReader);
                String line = "";
                final StringBuilder result = new StringBuilder();
                // readLine drops line terminators, so consecutive lines are joined with no
                // separator.
                while ((line = bufReader.readLine()) != null) {
                    result.append(line);
                    Logger.error("agreement", "data:" + line);
                    Logger.error("agreement", "data.length():" + line.length());
                }
                runOnUiThread(() -> {
                    HtmlTextLoader.loadHtml(mContext, contentView, result.toString());
                });
                inputStreamReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }
}

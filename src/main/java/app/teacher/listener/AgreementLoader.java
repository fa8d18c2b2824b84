/*
 * Reads the agreement HTML asset line by line on whatever thread runs it. After each line it posts
 * a snapshot of all text read so far to the UI thread, where AgreementTextUpdater renders it into
 * the text view. The view therefore fills in step by step and ends up holding the whole file.
 */
package app.teacher.listener;

import android.widget.TextView;

import app.util.Logger;

import com.pelnono.teacher.ui.activity.AgreementActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AgreementLoader implements Runnable {

    public final AgreementActivity activity;
    public final TextView textView;

    public AgreementLoader(AgreementActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void run() {
        InputStreamReader isr;
        try {
            isr = new InputStreamReader(AgreementActivity.getHostContext(activity).
                    getAssets().open("agreenment.html"));
            BufferedReader br = new BufferedReader(isr);
            String data;
            StringBuilder builder = new StringBuilder();
            // readLine drops line breaks, so the lines are joined with no separator between them.
            while ((data = br.readLine()) != null) {
                builder.append(data);
                Logger.error("agreement", "data:" + data);
                Logger.error("agreement", "data.length():" + data.length());
                // A new StringBuilder copy is queued, so later appends cannot change text that is
                // already waiting to be rendered.
                activity.runOnUiThread(new AgreementTextUpdater(this, new StringBuilder(builder)));
            }
            isr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

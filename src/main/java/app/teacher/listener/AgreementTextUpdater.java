/*
 * Runs on the UI thread to render one snapshot of agreement text as HTML into the loader's text
 * view. The loader's activity supplies the context. Each run passes the full text read up to that
 * point.
 */
package app.teacher.listener;

import app.ui.html.HtmlTextLoader;

import com.pelnono.teacher.ui.activity.AgreementActivity;

public class AgreementTextUpdater implements Runnable {

    private final AgreementLoader loader;
    private final StringBuilder builder;

    public AgreementTextUpdater(AgreementLoader loader, StringBuilder builder) {
        this.loader = loader;
        this.builder = builder;
    }

    @Override
    public void run() {
        HtmlTextLoader.loadHtml(AgreementActivity.getHostContext(loader.activity),
                loader.textView, builder.toString());
    }
}

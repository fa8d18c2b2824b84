/*
 * Loads HTML content into a TextView with the view-width image getter and the default click
 * listener. The link movement method is set first, because without it the click spans built by the
 * renderer never receive taps.
 */
package app.ui.html;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class HtmlTextLoader {

    // 加载html文本
    public static void loadHtml(Context context, TextView textView, String content) {
        //设置链接可点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        //加载HTML文本
        HtmlRenderer.from(content)
                .setImageGetter(new TextViewImageGetter(context, textView))
                .setClickListener(new DefaultHtmlClickListener(context)).into(textView);
    }
}

/*
 * Shows the privacy consent screen: the HTML notice is rendered into a TextView, and each link in
 * it is swapped for a span that opens an in-app page instead of a browser. Tapping agree stores a
 * flag derived from the app's version code and hands this activity to FinishActivityHelper.
 * Tapping refuse shows a toast, then after half a second sends the user to the home screen,
 * finishes every tracked activity and kills the process.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.data.util.AppInfoUtils;
import app.data.util.AgreementPrefs;

import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.FinishActivityHelper;

public class UserPrivacyPolicyAuthorizationActivity extends BaseActivity {

    /**
     * Each anchor's href is read back later only for the substring it contains, such as
     * policy.html, agreement.html or sdk.html, so changing these paths changes which screen a tap
     * opens.
     */
    public String htmlContent = "本服务需要<font color=\"#000000\">联网</font>,获取设备信息、网络、系统信息、短信、联系人等信息。点击“同意”，即表示您同意上述内容及<a href=\"https://www.recruit.example/agreement/agreement.html/\"><u> <font color=\"#576B95\">《示例平台用户服务协议》</font></u></a>、<a href=\"https://www.recruit.example/agreement/policy.html/\"><u><font color=\"#576B95\">《示例平台用户隐私政策》</font></u></a>的相关声明。\n" +
            "我们可能还会向您请求手机其他个人信息或者相关权限，具体将在实际场景中向您询问并说明目的。可参考<a href=\"https://www.recruit.example/agreement/sdk.html/\"><u><font color=\"#576B95\">《示例平台收集个人信息明示清单》</font></u></a>，你可以在设备的系统设置功能中找到本APP更改权限授权。";

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_privacy_policy_authorization;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        shouldUseTranslucentStatusBar();
        applyHeaderColor(true, Color.WHITE);
        TextView policyTex = findViewById(R.id.policy_tex);
        // Html.fromHtml turns each anchor into a URLSpan, which the loop below collects and
        // replaces.
        policyTex.setText(Html.fromHtml(htmlContent));
        // 使文字中的链接可点击
        policyTex.setMovementMethod(LinkMovementMethod.getInstance());
        // The span offsets are read from the displayed text so that the replacement spans cover
        // exactly the same characters as the original links.
        CharSequence text = policyTex.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable spannable = (Spannable) policyTex.getText();
            URLSpan[] urls = spannable.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans drops every span from fromHtml, including the font colour and underline
            // spans, so link styling afterwards comes only from UrlClickSpan.updateDrawState.
            style.clearSpans();
            for (URLSpan urlspan : urls) {
                style.setSpan(new UrlClickSpan(mContext, urlspan.getURL()), spannable.getSpanStart(urlspan), spannable.getSpanEnd(urlspan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            policyTex.setText(style);
        }
        TextView authorizationBtnAgree = findViewById(R.id.authorization_btn_agree);
        authorizationBtnAgree.setText("同意");
        authorizationBtnAgree.setOnClickListener(v -> {
            // The stored flag is the version code divided by 10 with integer division, so for
            // example versions 120 through 129 all store 12.
            AgreementPrefs.setAgreementFlag(mContext, AppInfoUtils.getVersionCode(mContext) / 10);
            FinishActivityHelper.getInstance().removeActivity(UserPrivacyPolicyAuthorizationActivity.this);
        });
        TextView authorizationBtnRefuse = findViewById(R.id.authorization_btn_refuse);
        authorizationBtnRefuse.setText("拒绝并退出");
        authorizationBtnRefuse.setOnClickListener(v -> {
            Toast.makeText(mContext, "已拒绝", Toast.LENGTH_SHORT).show();
            // The 500 ms delay lets the toast appear before the process is killed.
            new Handler().postDelayed(() -> {
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
                FinishActivityHelper.getInstance().finishAllActivities();
                android.os.Process.killProcess(android.os.Process.myPid());
            }, 500);
        });
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }

    /**
     * Opens an in-app page chosen by the link's URL instead of the browser. For example, a URL
     * ending in sdk.html matches only the third check and opens PolicySdkListActivity.
     */
    private class UrlClickSpan extends ClickableSpan {
        public Context mContext;
        public String url;

        public UrlClickSpan(Context context, String link) {
            this.mContext = context;
            this.url = link;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent();
            if (url.contains("policy.html")) {
                intent.setClass(mContext, PolicyActivity.class);
            }
            if (url.contains("agreement.html")) {
                intent.setClass(mContext, AgreementActivity.class);
            }
            if (url.contains("sdk.html")) {
                intent.setClass(mContext, PolicySdkListActivity.class);
            }
            // The key_show extra is always false here, whichever screen is opened.
            intent.putExtra("key_show", false);
            mContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(mContext, R.color.login_bottom_rich_span_textcolor));
            // Turning the underline off here also hides the underline markup that was in the HTML.
            ds.setUnderlineText(false);
        }
    }

}

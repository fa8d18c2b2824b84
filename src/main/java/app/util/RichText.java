/*
 * Static helpers that build styled text. buildTitleSpan styles a two-line title and body.
 * colorTags and colorTagsWith put pill-shaped tags drawn by RoundBackgroundSpan in front of HTML
 * content. wrapSpans emits raw HTML with highlighted span prefixes. Every highlight variant turns
 * its colour into a string and funnels into highlightHtml, which wraps each occurrence of the
 * keyword in a bold font tag and parses the result with Html.fromHtml.
 */
package app.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;

import java.util.Random;
import java.util.regex.Pattern;

public class RichText {

    /**
     * content ends up as the second line and gets titleColor; the title line plus the newline gets
     * contentColor, 1.2x size and bold. For title "Ab" and content "xyz" the text is "Ab\nxyz",
     * length 6, so the first range is 0 to 3 and the second is 3 to 6. Color.parseColor throws
     * IllegalArgumentException on an unknown colour string.
     */
    public static SpannableString buildTitleSpan(String content, String title, String contentColor, String titleColor) {
        String spanTitle = String.format("%s\n%s", title, content);
        SpannableString ss = new SpannableString(spanTitle);
        //大标题
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(contentColor)), 0, spanTitle.length() - content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(1.2f), 0, spanTitle.length() - content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, spanTitle.length() - content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //小标题(content)
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(titleColor)), spanTitle.length() - content.length(), spanTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(1.0f), spanTitle.length() - content.length(), spanTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableStringBuilder colorTags(String content, String... tags) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();

        for (String text : tags) {
            // A new Random per tag picks each channel in 0 to 254, so every tag gets an
            // independent opaque colour.
            Random random = new Random();
            int color = Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255));
            // Spaces inside the span pad the pill around the text; the space appended afterwards
            // stays unstyled and separates tags.
            String tag = " " + text + " ";
            spannable.append(tag);
            spannable.setSpan(new RoundBackgroundSpan(color, Color.WHITE), spannable.length() - tag.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.append(" ");
        }
        // Content is parsed as HTML and appended after all tags.
        return spannable.append(Html.fromHtml(content));
    }

    public static SpannableStringBuilder colorTagsWith(String content, int roundColor, int textColor, String... tags) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();

        for (String text : tags) {
            String tag = " " + text + " ";
            spannable.append(tag);
            spannable.setSpan(new RoundBackgroundSpan(roundColor, textColor), spannable.length() - tag.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.append(" ");
        }
        return spannable.append(Html.fromHtml(content));
    }

    public static String wrapSpans(String content, String... value) {

        StringBuilder target = new StringBuilder();
        // With null or no values, the content is returned alone. Otherwise each value becomes a
        // span with fixed text and background colours, followed by a space, ahead of the content.
        if (value != null && value.length > 0) {
            for (String s : value
            ) {

                // <span style="color:#ff6600; background-color:#fff9ee ;";></span>
                String span = String.format("<span style=\"color:#ff6600; background-color:#fff9ee ;\";>%s</span> ", s);
                target.append(span);
            }
        }
        target.append(content);
        return target.toString();
    }

    public static CharSequence highlightWithColor(CharSequence overall, String keyword, int color) {
        // Integer.toHexString of an opaque colour such as 0xFFFF6600 gives "ffff6600". Prefixing
        // "#" and dropping the "#ff" alpha leaves "#ff6600".
        String colorStr = String.format("#%s", Integer.toHexString(color)).replace("#ff", "#");
        return highlightText(overall, keyword, colorStr);
    }

    public static CharSequence highlightText(CharSequence overall, String keyword, String color) {

        // Only the plain characters of overall are kept; toString drops any spans it carried.
        return highlightHtml(overall.toString(), keyword, color);

    }

    public static CharSequence highlightKeyword(String overall, String keyword, int color) {
        String colorStr = String.format("#%s", Integer.toHexString(color)).replace("#ff", "#");
        return highlightHtml(overall, keyword, colorStr);
    }

    /**
     * The number is matched as its decimal text, so 12 highlights every "12".
     */
    public static CharSequence highlightNumber(String text, int number, String color) {

        return highlightHtml(text, String.valueOf(number), color);

    }

    public static CharSequence highlight(String overall, String keyword, String color) {

        return highlightHtml(overall, keyword, color);

    }

    public static CharSequence highlightHtml(String overall, String keyword, String color) {

        StringBuilder highlightText = new StringBuilder();

        Log.e("richtext", "target  " + overall);
        Log.e("richtext", "keyword  " + keyword);

        // <font color='#888888'>主题:<b>啊啊</b>啊啊</font>
        if (TextUtils.isEmpty(overall)) {

            // Null or empty input skips highlighting entirely.
            return Html.fromHtml(overall);
        } else {
            if (!overall.contains(keyword)) { // 如果 标题中 没有 要高亮处理的名称 则直接显示标题
                highlightText.append(overall);
            } else {

                Log.e("richtext", "title 包含关键字");
                // build a Html' string and fromHtml(highlightText);

                String[] parts = overall.split(Pattern.quote(keyword));
                Log.e("richtext", "key Split size:" + parts.length);

                for (int i = 0; i < parts.length; i++) {
                    String s = parts[i];
                    Log.e("richtext", "Child：" + i + " val:" + s);
                    {
                        highlightText.append(s);
                        Log.e("richtext", "切割后的数据  " + s);
                        // A tag goes between consecutive parts, never after the last one; trailing
                        // occurrences are handled below.
                        if (i < parts.length - 1) {

                            String fontTag = String.format("<font color=%s><b>%s</b></font>", color, keyword);
                            highlightText.append(fontTag);
                        }

                    }

                }

                // split() drops trailing empty strings. So "abXcdX" yields ["ab","cd"], and this
                // branch adds each trailing highlighted "X".
                if (overall.endsWith(keyword)) {

                    Log.e("richtext", "以关键字结尾");
                    // Splitting with limit -1 keeps trailing empty strings, so total is the
                    // occurrence count plus one. For "abXcdXX", parts is ["ab","cd"] and total is
                    // 4, which adds two tags after the one placed between the parts. For "XX",
                    // parts is empty, so the loop starts at 1 and adds both tags.
                    int total = overall.split(Pattern.quote(keyword), -1).length;
                    for (int j = Math.max(parts.length, 1); j < total; j++) {
                        highlightText.append(String.format("<font color=%s><b>%s</b></font>", color, keyword));
                    }
                }

            }
            return Html.fromHtml(highlightText.toString());
        }
    }
}

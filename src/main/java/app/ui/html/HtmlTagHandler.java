/*
 * Turns list markup into spans during Html parsing. A stack holds one counter per open list. Each
 * item leaves a zero-length mark where it starts, and its closing tag replaces the mark with a
 * numbered or bullet span covering the item's text. processHtml must run on the markup before
 * parsing, or the handler never sees these tags.
 */
package app.ui.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.widget.TextView;

import app.ui.html.span.OrderedListSpan;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Html.TagHandler for the list tags: processHtml renames ol/ul/li so that Html hands them to this
 * handler; ordered items get OrderedListSpan ("1. ", "2. "...), unordered ones a bullet.
 */
public class HtmlTagHandler implements Html.TagHandler {
    private static final String OL = "app_ol", UL = "app_ul", LI = "app_li";

    private TextView textView;
    /** one entry per open list: the next number of an ordered list, -1 for an unordered one */
    private final Deque<int[]> lists = new ArrayDeque<>();

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public String processHtml(String html) {
        // (?i) catches upper case, and \b limits matches to whole tag names. For example, "<OL>"
        // becomes "<app_OL>" and "</li>" becomes "</app_li>", while "<link" stays unchanged.
        return html.replaceAll("(?i)<(/?)(ol|ul|li)\\b", "<$1app_$2");
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Renamed tags keep their original case, so the name is lowered before comparing.
        String name = tag.toLowerCase();
        if (OL.equals(name) || UL.equals(name)) {
            if (opening) {
                // A one-element array serves as a mutable counter, so list[0]++ advances the
                // number held on the stack.
                lists.push(new int[]{OL.equals(name) ? 1 : -1});
            } else if (!lists.isEmpty()) {
                lists.pop();
            }
            newLine(output);
        } else if (LI.equals(name)) {
            if (opening) {
                newLine(output);
                output.setSpan(new ListMark(), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
            } else {
                newLine(output);
                ListMark[] marks = output.getSpans(0, output.length(), ListMark.class);
                if (marks.length == 0) {
                    return;
                }
                ListMark mark = marks[marks.length - 1];
                int start = output.getSpanStart(mark);
                output.removeSpan(mark);
                int[] list = lists.peek();
                // Items outside any list, items in an unordered list, and items rendered without a
                // TextView get a bullet. The number is taken before the empty check, so in an
                // ordered list of "a", an empty item and "b", item b is numbered 3.
                Object span = list != null && list[0] > 0 && textView != null
                        ? new OrderedListSpan(textView.getPaint(), list[0]++)
                        : new BulletSpan();
                if (start < output.length()) {
                    output.setSpan(span, start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    private static void newLine(Editable output) {
        // Skips empty output and text that already ends a line, so nested tags add no blank lines.
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
    }

    private static class ListMark {
    }
}

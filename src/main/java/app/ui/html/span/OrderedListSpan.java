/*
 * Leading-margin span for an ordered list item that reserves room for the item's number and draws
 * the number in that margin.
 */
package app.ui.html.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;

public class OrderedListSpan implements LeadingMarginSpan {
    public final int margin;
    public final String mNumber;

    public OrderedListSpan(final TextPaint p, final int number) {
        // The label is the number plus a period and space, e.g. 12 gives "12. ", and the margin is
        // that label's width in the given paint.
        mNumber = Integer.toString(number).concat(". ");
        margin = (int) p.measureText(mNumber);
    }

    @Override
    public int getLeadingMargin(final boolean first) {
        return margin;
    }

    @Override
    public void drawLeadingMargin(final Canvas c, final Paint p, final int x, final int dir,
                                  final int top, final int baseline, final int bottom, final CharSequence text,
                                  final int start, final int end, final boolean first, final Layout layout) {
        // Draws only on the line where the span starts, so wrapped lines of the same item keep the
        // indent but show no number.
        if (text instanceof Spanned && ((Spanned) text).getSpanStart(this) == start) {
            c.drawText(mNumber, x, baseline, p);
        }
    }
}

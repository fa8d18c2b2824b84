package app.widget;

import android.os.Handler;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.pelnono.library.widget.MySpannableTextView;
import com.pelnono.teacher.R;

/**
 * Span that swaps the text view's content for another spannable, drawn in the primary color
 * without underline.
 */
public class ExpandClickSpan extends ClickableSpan {
    /**
     * The spannable text view.
     */
    public final MySpannableTextView owner;

    /**
     * The text view.
     */
    public final TextView textView;

    /**
     * The spannable.
     */
    public final SpannableString spannable;

    /**
     * The click listener.
     */
    public final View.OnClickListener clickListener;

    /**
     * Instantiates a new expand click span.
     *
     * @param etv          the etv
     * @param textView     the text view
     * @param spannable    the spannable
     * @param clickListner the click listener
     */
    public ExpandClickSpan(MySpannableTextView etv, TextView textView, SpannableString spannable, View.OnClickListener clickListner) {
        super();
        owner = etv;
        this.textView = textView;
        this.spannable = spannable;
        clickListener = clickListner;
    }

    @Override
    public void onClick(View widget) {
        textView.setText(spannable);
        // Cleared so the tap that hit the span is not also handled by the view's own listener.
        textView.setOnClickListener(null);
        // new Handler() binds to the calling thread's looper; the saved listener returns 20 ms
        // later.
        Handler handler = new Handler();
        handler.postDelayed(new ExpandRestoreRunnable(this), 20);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super sets the link color and underline; the lines below override both.
        super.updateDrawState(ds);
        ds.setColor(textView.getResources().getColor(R.color.colorPrimary));
        ds.setAntiAlias(true);
        ds.setUnderlineText(false);
    }
}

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
 * Span that replaces the text view's content with another spannable, drawn in the primary color
 * without underline.
 */
public class CollapseClickSpan extends ClickableSpan {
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
     * Instantiates a new collapse click span.
     *
     * @param etv          the etv
     * @param textView     the text view
     * @param spannable    the spannable
     * @param clickListner the click listener
     */
    public CollapseClickSpan(MySpannableTextView etv, TextView textView, SpannableString spannable, View.OnClickListener clickListner) {
        super();
        owner = etv;
        this.textView = textView;
        this.spannable = spannable;
        clickListener = clickListner;
    }

    @Override
    public void onClick(View widget) {
        textView.setText(spannable);
        // Cleared so the same tap on the span does not also reach the view's click listener.
        textView.setOnClickListener(null);
        // The Handler uses the calling thread's looper; the listener is restored after 20 ms.
        Handler handler = new Handler();
        handler.postDelayed(new CollapseRestoreRunnable(this), 20);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link color and underline; both are overridden below.
        super.updateDrawState(ds);
        ds.setColor(textView.getResources().getColor(R.color.colorPrimary));
        ds.setAntiAlias(true);
        ds.setUnderlineText(false);
    }
}

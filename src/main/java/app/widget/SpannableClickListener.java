package app.widget;

import android.view.View;

import com.pelnono.library.widget.MySpannableTextView;

/**
 * Click listener tied to a MySpannableTextView; handling a click has no effect.
 */
public class SpannableClickListener implements android.view.View.OnClickListener {
    /**
     * The spannableTextView view.
     */
    public final MySpannableTextView spannableTextView;

    /**
     * Instantiates a new spannable click listener.
     *
     * @param etv the etv
     */
    public SpannableClickListener(MySpannableTextView etv) {
        super();
        spannableTextView = etv;
    }

    @Override
    public void onClick(final View view) {
    }
}

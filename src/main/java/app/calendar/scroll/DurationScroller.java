/*
 * A Scroller that also stores a settable duration value, 6000 by default, which getScrollDuration
 * reads back. All three constructors pass their arguments straight to the matching Scroller
 * constructor.
 */
package app.calendar.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    public int mDuration = 6000;
    public void setDuration(int duration){
        mDuration = duration;
    }
    public int getScrollDuration(){
        return mDuration;
    }
    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public DurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

}

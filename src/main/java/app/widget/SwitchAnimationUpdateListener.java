/*
 * Interpolates the SwitchButton's draw state on each animator frame, then requests a redraw. The
 * animator must yield Float fractions. In states 1, 3 and 4, each field moves from the start state
 * toward the end state by that fraction. In state 5, the new x position sets a 0-to-1 progress,
 * which then drives color, radius and alpha between the button's off and on bounds.
 */
package app.widget;

import android.animation.ValueAnimator;

import com.pelnono.library.widget.SwitchButton;

public class SwitchAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    /**
     * The switch button.
     */
    public final SwitchButton switchButton;

    /**
     * Instantiates a new switch animation update listener.
     *
     * @param sb the sb
     */
    public SwitchAnimationUpdateListener(final SwitchButton sb) {
        super();
        switchButton = sb;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A non-Float animator, such as one from ofInt, would fail this cast.
        float value = (Float) animation.getAnimatedValue();

        switch (SwitchButton.getAnimState(switchButton)) {
            // toggle on, toggle off, full toggle
            case 1:
            case 3:
            case 4:
                // Example: start radius 0, end radius 20 and value 0.25 give radius 5.
                SwitchButton.getDrawState(switchButton).radius = SwitchButton.getStartState(switchButton).radius + (SwitchButton.getEndState(switchButton).radius - SwitchButton.getStartState(switchButton).radius) * value;
                // State 1 changes radius, alpha and color but leaves positionX where it is; states
                // 3 and 4 also move it.
                if (SwitchButton.getAnimState(switchButton) != 1) {
                    SwitchButton.getDrawState(switchButton).positionX = SwitchButton.getStartState(switchButton).positionX + (SwitchButton.getEndState(switchButton).positionX - SwitchButton.getStartState(switchButton).positionX) * value;
                }
                SwitchButton.getDrawState(switchButton).alpha = (Integer) SwitchButton.getArgbEvaluator(switchButton).evaluate(value, SwitchButton.getStartState(switchButton).alpha, SwitchButton.getEndState(switchButton).alpha);
                SwitchButton.getDrawState(switchButton).color = (Integer) SwitchButton.getArgbEvaluator(switchButton).evaluate(value, SwitchButton.getStartState(switchButton).color, SwitchButton.getEndState(switchButton).color);
                break;
            // drag
            case 5:
                SwitchButton.getDrawState(switchButton).positionX = SwitchButton.getStartState(switchButton).positionX + (SwitchButton.getEndState(switchButton).positionX - SwitchButton.getStartState(switchButton).positionX) * value;
                // process is where positionX lies between minX and maxX. For example, minX 10,
                // maxX 50 and positionX 30 give 0.5, so radius becomes half of maxRadius.
                float process = (SwitchButton.getDrawState(switchButton).positionX - SwitchButton.getMinX(switchButton)) / (SwitchButton.getMaxX(switchButton) - SwitchButton.getMinX(switchButton));
                SwitchButton.getDrawState(switchButton).color = (Integer) SwitchButton.getArgbEvaluator(switchButton).evaluate(process, SwitchButton.getOffColor(switchButton), SwitchButton.getOnColor(switchButton));
                SwitchButton.getDrawState(switchButton).radius = SwitchButton.getMaxRadius(switchButton) * process;
                SwitchButton.getDrawState(switchButton).alpha = (Integer) SwitchButton.getArgbEvaluator(switchButton).evaluate(process, 0, SwitchButton.getMaxAlpha(switchButton));
                break;
            default:
                break;
        }
        // postInvalidate queues the redraw through the view's UI thread.
        switchButton.postInvalidate();
    }
}

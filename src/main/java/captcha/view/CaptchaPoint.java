/*
 * A mutable pair of left and top offsets, returned by the renderers as a piece position.
 */
package captcha.view;

public class CaptchaPoint {
    public int left;
    public int top;

    public CaptchaPoint(int left, int top) {
        this.left = left;
        this.top = top;
    }
}

/*
 * Base type for how a slider captcha piece looks and where it is placed: subclasses supply the
 * piece outline, the fill and shade paints, and a random position. pickPosition delegates to
 * generatePosition by default, and drawDashedOutline draws nothing unless a subclass overrides it.
 */
package captcha.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public abstract class CaptchaRenderer {
    public Context mContext;

    public CaptchaRenderer(Context context) {
        mContext = context;
    }

    public CaptchaPoint pickPosition(int sliceX, int sliceY, int sliceWidth) {
        return generatePosition(sliceX, sliceY, sliceWidth);
    }

    public Context getContext() {
        return mContext;
    }

    public abstract Path createPiecePath(int pieceWidth);

    public abstract Paint createFillPaint();

    public abstract Paint createShadePaint();

    public abstract CaptchaPoint generatePosition(int sliceX, int sliceY, int sliceWidth);

    public void drawDashedOutline(Canvas canvas, Path path) {
        // draws nothing by default
    }
}

/*
 * Default renderer: a jigsaw-like piece outline, a plain fill, a translucent black shade, a white
 * dashed outline, and random positions from java.util.Random. generatePosition keeps x at least
 * one piece width from the left edge, while pickPosition allows the full range.
 */
package captcha.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;

import java.util.Random;

public class DefaultCaptchaRenderer extends CaptchaRenderer {
    public DefaultCaptchaRenderer(Context context) {
        super(context);
    }

    @Override
    public Path createPiecePath(int pieceWidth) {
        // Traced with pieceWidth 50 (l = 10): a 50-by-40 body from y 10 to y 50, a 10-wide tab
        // rising to y 0 between x 20 and x 30, and a 10-by-10 notch cut into the left edge between
        // y 25 and y 35. The shape lines up only when pieceWidth is a multiple of 5, because l
        // uses integer division while the tab offset is a float.
        int w = pieceWidth;
        int l = w / 5;
        int r = l;
        Path path = new Path();
        path.moveTo(0, l);
        path.rLineTo(w / 2.5f, 0);
        path.rLineTo(0, -l);
        path.rLineTo(r, 0);
        path.rLineTo(0, l);
        path.rLineTo(2 * r, 0);
        path.rLineTo(0, 4 * l);
        path.rLineTo(-5 * l, 0);
        path.rLineTo(0, -1.5f * l);
        path.rLineTo(l, 0);
        path.rLineTo(0, -l);
        path.rLineTo(-l, 0);
        path.close();
        return path;
    }

    @Override
    public Paint createFillPaint() {
        return new Paint();
    }

    @Override
    public Paint createShadePaint() {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#000000"));
        // An alpha of 165 out of 255 gives a partly transparent black.
        paint.setAlpha(165);
        return paint;
    }

    @NonNull
    @Override
    public CaptchaPoint generatePosition(int sliceX, int sliceY, int sliceWidth) {
        Random random = new Random();
        // nextInt throws if sliceX is less than sliceWidth. With sliceX 300 and sliceWidth 50, x
        // is drawn from 0 to 250, and any value below 50 is then raised to 50.
        int randomx = random.nextInt(sliceX - sliceWidth + 1);
        int randomy = random.nextInt(sliceY - sliceWidth + 1);
        if (randomx < sliceWidth) {
            randomx = sliceWidth;
        }
        if (randomy < 0) {
            randomy = 0;
        }
        return new CaptchaPoint(randomx, randomy);
    }

    @NonNull
    @Override
    public CaptchaPoint pickPosition(int sliceX, int sliceY, int sliceWidth) {
        Random random = new Random();
        // The same draw as generatePosition but without the left floor, so x may be 0.
        int randomx = random.nextInt(sliceX - sliceWidth + 1);
        int randomy = random.nextInt(sliceY - sliceWidth + 1);
        if (randomy < 0) {
            randomy = 0;
        }
        return new CaptchaPoint(randomx, randomy);
    }

    @Override
    public void drawDashedOutline(Canvas canvas, Path path) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        // Draws 20-pixel dashes and 20-pixel gaps at phase 10 on a 10-pixel white stroke, using a
        // copy of the path.
        paint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 10));
        canvas.drawPath(new Path(path), paint);
    }
}

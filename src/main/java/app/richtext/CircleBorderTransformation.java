/*
 * Turns a Glide-loaded bitmap into a circular image with an optional ring border. Glide calls
 * transform, which passes the bitmap to cropCircle. cropCircle cuts out the centred square, paints
 * it through a BitmapShader as a filled circle onto a pooled or new ARGB_8888 bitmap, and then
 * strokes the border if a border paint exists. The border width and paint are static, so the
 * three-argument constructor sets them for every instance and for direct calls to cropCircle.
 */
package app.richtext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class CircleBorderTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation
{
	public static float borderWidth;

	public static Paint borderPaint;

	public CircleBorderTransformation(Context context)
	{
	}

	public CircleBorderTransformation(Context context,int borderDp,int borderColor)
	{
		// Converts dp to pixels with the system display density; for example, 2 dp at density 3.0
		// gives 6 px.
		borderWidth= Resources.getSystem().getDisplayMetrics().density * borderDp;

		borderPaint=new Paint();
		borderPaint.setDither( true);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	public static Bitmap cropCircle(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source)
	{
		if(source==null) return null;

		// Picks the largest centred square: for a 300×200 source, size is 200, x is 50 and y is 0,
		// so 50 px are trimmed from each side.
		int size = Math.min(source.getWidth(), source.getHeight());

		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;

		Bitmap cropSource = Bitmap.createBitmap(source, x, y, size, size);

		Bitmap result = pool.get(size, size, Config.ARGB_8888);
		if(result==null)
		{
			result=Bitmap.createBitmap(size,size,Config.ARGB_8888);
		}

		//新建一个画布，将源资源的图像绘制到画布, 裁剪成圆形头像

		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setShader(new BitmapShader( cropSource, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);

		// The paint is null until a three-argument constructor has run, and then no ring is drawn.
		if(borderPaint!=null)
		{
			// A stroke is centred on its path, so the radius is reduced by half the stroke width;
			// with size 200 and a 6 px border the radius is 97 and the ring covers 94 to 100,
			// staying inside the bitmap.
			canvas.drawCircle(r, r, r - borderWidth/2, borderPaint);
		}
		return result;
	}

	@Override
	public Bitmap transform(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight){
		return cropCircle(pool, toTransform);
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest){

	}

	public String getId(){
		return CircleBorderTransformation.class.getName();
	}
}

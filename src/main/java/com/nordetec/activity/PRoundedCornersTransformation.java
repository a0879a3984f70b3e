/*
 * Draws the source through a clamped BitmapShader into a new ARGB_8888 bitmap of the same size. It
 * paints only one rounded rectangle, so everything outside it stays transparent. key() includes
 * all three settings, so Picasso caches each combination separately.
 */
package com.nordetec.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the picture's corners with the given radius, inset by margin.
 */
public class PRoundedCornersTransformation implements Transformation {

	public enum CornerType {
		ALL
	}

	private final int radius, margin;
	private final CornerType cornerType;

	public PRoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
		this.radius = radius;
		this.margin = margin;
		this.cornerType = cornerType;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		int width = source.getWidth(), height = source.getHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// On a 100×80 source with margin 4, the rectangle spans 4..96 by 4..76, and the outer
		// 4-pixel band stays transparent. radius serves as both the x and y corner radius.
		new Canvas(bitmap).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
		// Picasso expects the source to be recycled when a different bitmap is returned, so source
		// must not be used after this.
		source.recycle();
		return bitmap;
	}

	@Override
	public String key() {
		return "PRoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType + ")";
	}
}

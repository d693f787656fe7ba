/*
 * Loads an image URL into an ImageView as a bitmap through Glide, with an optional transformation.
 * getCornerTransform builds one that redraws the image with rounded corners and gives Glide an id
 * that depends only on the radius.
 */
package com.alsavo.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class DDImageLoader {

	/**
	 * 圆角变换，radius 为像素
	 */
	public static Transformation<Bitmap> getCornerTransform(Context context, final int radius) {
		return new BitmapTransformation(context) {

			@Override
			protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
				// The output matches the source bitmap's size and uses ARGB_8888, so the corners
				// outside the rounded rectangle stay transparent.
				Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				// The shader paints the source pixels wherever the rounded rectangle is drawn.
				// CLAMP only matters at the edges, since the rectangle covers exactly the bitmap.
				paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
				new Canvas(result).drawRoundRect(new RectF(0, 0, result.getWidth(), result.getHeight()), radius, radius, paint);
				return result;
			}

			@Override
			public String getId() {
				// Glide uses this id in its cache keys, so every transform with the same radius
				// shares cached results. For example, radius 8 gives "corner8".
				return "corner" + radius;
			}
		};
	}

	@SuppressWarnings("unchecked")
	public static void loadImage(Context context, String url, ImageView imageView, Transformation<Bitmap> transform) {
		// asBitmap is needed so that the Transformation<Bitmap> applies. The raw generic types in
		// this chain are why the unchecked warning is suppressed.
		Glide.with(context).load(url).asBitmap().transform(transform).into(imageView);
	}
}

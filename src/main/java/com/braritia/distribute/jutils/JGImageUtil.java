/*
 * Decodes images from a file or a byte array, downsampling by powers of two toward a requested
 * size, and makes rounded-corner copies. Both decoders do two passes: they read only the bounds,
 * pick the sample size from them, then decode for real with the same options.
 */
package com.braritia.distribute.jutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 图片解码与圆角处理
 */
public class JGImageUtil {

	/** 解码文件；宽高大于0时按其缩小采样 */
	public static Bitmap bitmapFromPath(String path, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// With inJustDecodeBounds the first decode fills outWidth and outHeight without allocating
		// pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = sampleSize(opts, width, height);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** 解码字节；宽高大于0时按其缩小采样 */
	public static Bitmap bitmapFromByte(byte[] data, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		opts.inSampleSize = sampleSize(opts, width, height);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
	}

	private static int sampleSize(BitmapFactory.Options opts, int width, int height) {
		int sample = 1;
		// Doubles the sample while one more halving still keeps both sides at or above the target.
		// Example: 1000x800 toward 200x200; 500x400 and 250x200 pass, 125x100 fails, so the sample
		// is 4. A target of zero or less keeps 1.
		while (width > 0 && height > 0 && opts.outWidth / (sample * 2) >= width
				&& opts.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		return sample;
	}

	/** 圆角的副本（圆角半径为短边的八分之一）；src为null时返回null */
	public static Bitmap getCornerBitmap(Bitmap src) {
		if (src == null) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
		float radius = Math.min(src.getWidth(), src.getHeight()) / 8f;
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// SRC_IN keeps source pixels only where the rounded rectangle was drawn, so the corners
		// come out transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, rect, rect, paint);
		return out;
	}
}

/*
 * An ImageView whose setImageBitmap1 sets the view's scale back to 1 on both axes before showing
 * the new bitmap, so a new picture never starts zoomed.
 */
package com.braritia.distribute.futils.select_picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的图片控件；加载完成的图片经setImageBitmap1显示
 */
public class ZoomImageView extends ImageView {

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 换图并回到原始大小 */
	public void setImageBitmap1(Bitmap bm) {
		setScaleX(1f);
		setScaleY(1f);
		setImageBitmap(bm);
	}
}

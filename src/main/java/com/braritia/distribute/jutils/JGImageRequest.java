/*
 * Holds everything one image load needs: the address after JGNetWork.toServer, the target view,
 * the decode size, rounding, the default picture and the callback, plus a status that can change.
 * The constructor stamps the view with the rewritten address, so a view later handed a newer
 * request can be told apart from this one. getCacheKey keeps one cache entry per size and
 * rounding.
 */
package com.braritia.distribute.jutils;

import android.widget.ImageView;

import com.braritia.distribute.R;

/**
 * 一次图片加载：地址、显示的控件、尺寸、是否圆角、默认图。
 * 控件以tag_imageLoader记下自己要显示的地址，行被复用后旧请求就不会再显示到它上面。
 */
public class JGImageRequest {
	private String imageUrl;
	private ImageView imageView;
	private boolean doCache;
	private int width, height;
	private JGImageCallBack callBack;
	private JGActivity activity;
	private boolean isRound;
	private int defaultResId;
	private int status;

	public JGImageRequest(String imageUrl, ImageView imageView, boolean doCache, int width, int height,
			JGImageCallBack callBack, JGActivity activity, boolean isRound, int defaultResId) {
		// 与其他请求一样，地址按distribute.server设置转发
		this.imageUrl = JGNetWork.toServer(imageUrl);
		this.imageView = imageView;
		this.doCache = doCache;
		this.width = width;
		this.height = height;
		this.callBack = callBack;
		this.activity = activity;
		this.isRound = isRound;
		this.defaultResId = defaultResId;
		if (imageView != null) {
			// Skipped for a null view; a later request on the same view overwrites the tag, so
			// only the newest address stays recorded.
			imageView.setTag(R.id.tag_imageLoader, this.imageUrl);
		}
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public boolean isDoCache() {
		return doCache;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public JGImageCallBack getCallBack() {
		return callBack;
	}

	public JGActivity getActivity() {
		return activity;
	}

	public boolean isRound() {
		return isRound;
	}

	public int getDefaultResId() {
		return defaultResId;
	}

	/** 没有单独的失败图，失败时显示默认图 */
	public int getFailedResId() {
		return 0;
	}

	/** 没有单独的已删除图 */
	public int getDeletedResId() {
		return 0;
	}

	/** 缓存中没有时先显示默认图 */
	public boolean isNeedRefresh() {
		return true;
	}

	/** 内存缓存的键：同一地址的圆角图和普通图、不同尺寸分开存 */
	public String getCacheKey() {
		// Example: address u at 100 by 80 with rounding gives u#100x80#round; the same request
		// without rounding drops the #round suffix.
		return imageUrl + "#" + width + "x" + height + (isRound ? "#round" : "");
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}

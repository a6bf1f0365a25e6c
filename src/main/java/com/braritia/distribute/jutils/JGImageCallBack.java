/*
 * Abstract callback for image downloads: subclasses receive progress updates and the loaded bitmap
 * with its path, and may override fail. onProgress can be called from any thread; it hands
 * onDownLoadProgress to the UI thread through JGApplication.runOnUiThread.
 */
package com.braritia.distribute.jutils;

import android.graphics.Bitmap;

/**
 * 类似于JGNetWorkCallBack，图片请求的回调
 */
public abstract class JGImageCallBack {
  public abstract void onDownLoadProgress(int downloaded, int contentLength);

  public abstract void imageLoaded(Bitmap bitmap, String path);

  /**
   * Empty by default, so failures are ignored unless a subclass overrides this.
   */
  public void fail(int status) {
  }

  /**
   * 进度 回调
   *
   * @param downloaded
   * @param contentLength
   */
  public void onProgress(final int downloaded, final int contentLength) {
    // Runs immediately when already on the UI thread; otherwise the update is queued.
    JGApplication.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        onDownLoadProgress(downloaded, contentLength);
      }
    });
  }
}

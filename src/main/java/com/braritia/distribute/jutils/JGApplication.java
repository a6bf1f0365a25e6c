/*
 * Application subclass that stores the main thread and a Handler in static fields at startup, so
 * code on any thread can show a toast or run a task on the UI thread. Work already on the main
 * thread runs at once; work from other threads is posted to the Handler.
 */
package com.braritia.distribute.jutils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.braritia.distribute.utils.LogUtil;
import com.braritia.distribute.view.CustomToast;

public class JGApplication extends Application {
  private static JGApplication app;
  private static Handler handler;
  private static Thread mUiThread;
  @Override
  public void onCreate() {
    super.onCreate();
    // Created in onCreate on the main thread, so it is bound to the main Looper.
    handler = new Handler();
    mUiThread = Thread.currentThread();
    app = this;
  }

  public static void debugTost(String msg) {
    showToast(msg);
  }

  public static void showToast(final String msg) {
    // This check uses the Looper, while runOnUiThread compares against the recorded thread.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      LogUtil.e("FFApplication", "主线程");
      CustomToast.showToast(app, msg);
    } else {
      getHandler().post(new Runnable() {
        @Override
        public void run() {
          LogUtil.e("FFApplication", "非主线程");
          CustomToast.showToast(app, msg);
        }
      });
    }
  }

  /**
   * @param runnable
   * @功能描述 : 运行在UI线程，在异步线程中时需要在此运行UI相关内容
   */
  public static void runOnUiThread(Runnable runnable) {
    // Before onCreate runs, mUiThread is null, so every call is posted to the Handler.
    if (Thread.currentThread() == mUiThread) {
      LogUtil.e("FFApplication", "主线程");
      runnable.run();
    } else {
      getHandler().post(runnable);
    }
  }


  public static Handler getHandler() {
    // Fallback for when onCreate has not run yet; it is tied explicitly to the main Looper.
    if (handler == null) {
      handler = new Handler(Looper.getMainLooper());
    }
    return handler;
  }
}

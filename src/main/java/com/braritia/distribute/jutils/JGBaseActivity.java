/*
 * Base Activity implementing JGActivity. In onCreate it creates a JGNetWork bound to itself,
 * clears the destroyed flag and sets the log tag to the subclass's simple name. post and get
 * forward to that JGNetWork, and onDestroy sets the flag before calling onDestory on it. It shows
 * toasts and one reusable non-cancelable ProgressDialog; the static skipTo also records the
 * caller's class name in the intent.
 */
package com.braritia.distribute.jutils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braritia.distribute.utils.LogUtil;
import com.braritia.distribute.view.CustomToast;

/**
 * 通用Activity基类
 */
public class JGBaseActivity extends Activity implements JGActivity {
  /**
   * True until onCreate runs and again after onDestroy, so an activity that has not been created
   * yet reports itself as destroyed.
   */
  private boolean isDestroyed = true; //  default is true
  protected String TAG1 = "FFBaseFragmentActivity";
  protected boolean hasContentView = false;
  public JGNetWork net;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Logged before TAG1 is reassigned below, so this line carries the default tag.
    e("onCreate---------------");
    // net stays null until this line, so post or get called earlier throws NullPointerException.
    net = new JGNetWork(this);
    setDestroyed(false);
    TAG1 = getClass().getSimpleName();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    setDestroyed(true);
    net.onDestory();
  }

  /**
   * finish activity按钮
   *
   * @param v
   */
  public void onBackPressed(View v) {
    // Takes a View so it can serve as a click handler; it delegates to the standard back handling.
    onBackPressed();
  }

  @Override
  public void showToast(Object msg) {
    // Null is ignored; any other object is shown through its toString.
    if (msg != null) {
      CustomToast.showToast(this, msg.toString());
    }
  }

  public boolean getDestroyed() {
    return isDestroyed;
  }

  public void setDestroyed(boolean isDestroyed) {
    this.isDestroyed = isDestroyed;
  }

  public String getTag() {
    return TAG1;
  }

  public void d(String log) {
    LogUtil.d(TAG1, log);
  }

  public void e(String log) {
    LogUtil.e(TAG1, log);
  }

  public void i(String log) {
    LogUtil.i(TAG1, log);
  }

  @Override
  public void post(String url, String words, boolean withCookie, boolean cancelWhenActivityFinished, JGNetWorkCallBack callBack, Object... param) {
    net.post(url, words, withCookie, cancelWhenActivityFinished, callBack, param);
  }

  public void get(String url, String words, boolean withCookie, boolean cancelWhenActivityFinished, JGNetWorkCallBack callBack, Object... param) {
    net.get(url, words, withCookie, cancelWhenActivityFinished, callBack, param);
  }

  public static void skipTo(Activity activity, Class<?> targetActivity, Intent intent) {
    // Stores the caller's class name as origin_baseActivity; skipToForResult does not set it.
    intent.putExtra("origin_baseActivity", activity.getClass().getName());
    activity.startActivity(intent.setClass(activity, targetActivity));
  }

  public static void skipToForResult(Activity activity, Class<?> targetActivity, int requestCode, Intent intent) {
    activity.startActivityForResult(intent.setClass(activity, targetActivity), requestCode);
  }

  /**
   * One dialog per activity, created on first use and reused, so later calls only change its
   * message.
   */
  private ProgressDialog pd;

  @Override
  public void showProgressDialog(String word) {
    if (pd == null) {
      pd = new ProgressDialog(this);
      // Not cancelable, so only dismissProgressDialog closes it.
      pd.setCancelable(false);
    }
    pd.setMessage(word);
    if (!pd.isShowing()) {
      pd.show();
    }
  }

  @Override
  public void dismissProgressDialog() {
    if (pd != null && pd.isShowing()) {
      pd.dismiss();
    }
  }

}

/*
 * FragmentActivity base with the same JGActivity behaviour as JGBaseActivity, plus origin
 * tracking. skipTo writes the caller's class name into the intent as origin_baseActivity, and
 * isFrom and getOrigin read it back on the started screen. Toasts use the platform Toast, and a
 * back press sets result code 1 before the standard back handling.
 */
package com.braritia.distribute.jutils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.braritia.distribute.utils.LogUtil;

public class JGBaseFragmentActivity extends FragmentActivity implements JGActivity {
  /**
   * True until onCreate runs and again after onDestroy.
   */
  private boolean isDestroyed = true; //  default is true
  protected String TAG1 = "FFBaseFragmentActivity";
  protected boolean hasContentView = false;
  public JGNetWork net;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Logged before TAG1 is replaced, so this line uses the default tag.
    e("onCreate---------------");
    // post fails with NullPointerException if called before this line.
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
    onBackPressed();
  }

  @Override
  public void showToast(Object msg) {
    if (msg != null) {
      // Platform Toast with short duration; null messages are skipped.
      Toast.makeText(this, msg.toString(), Toast.LENGTH_SHORT).show();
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

  @Override
  public void onBackPressed() {
    // Result 1 is set on each back press, including through onBackPressed(View), so a caller that
    // used skipToForResult receives 1 rather than RESULT_CANCELED (0).
    setResult(1);
    super.onBackPressed();
  }

  /**
   * 该activity为 参数 activity targetActivity 跳转来的
   *
   * @param activity
   * @return
   */
  public boolean isFrom(Class<? extends Activity> activity) {
    // False when the activity was not started through skipTo, because the extra is then null and
    // equals returns false.
    return activity.getName().equals(getIntent().getStringExtra("origin_baseActivity"));
  }

  /**
   * 哪一个activity跳来的
   *
   * @return
   */
  public String getOrigin() {
    // Null unless the activity was started through skipTo.
    return getIntent().getStringExtra("origin_baseActivity");
  }

  public static void skipTo(Activity activity, Class<?> targetActivity, Intent intent) {
    intent.putExtra("origin_baseActivity", activity.getClass().getName());
    activity.startActivity(intent.setClass(activity, targetActivity));
  }

  public static void skipToForResult(Activity activity, Class<?> targetActivity, int requestCode, Intent intent) {
    activity.startActivityForResult(intent.setClass(activity, targetActivity), requestCode);
  }

  /**
   * Created on first use and reused; not cancelable, so only dismissProgressDialog closes it.
   */
  private ProgressDialog pd;

  @Override
  public void showProgressDialog(String word) {
    if (pd == null) {
      pd = new ProgressDialog(this);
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

/*
 * Contract a screen offers to shared helpers: a log tag, logging at three levels, toasts, a
 * progress dialog, network posting and a destroyed flag.
 */
package com.braritia.distribute.jutils;

public interface JGActivity {
  String getTag();

  void d(String log);

  void e(String log);

  void i(String log);

  void showToast(Object msg);

  void showProgressDialog(String word);

  void dismissProgressDialog();

  void post(String url, String words, boolean withCookie, boolean cancelWhenActivityFinished, JGNetWorkCallBack callBack, Object... param);

  boolean getDestroyed();
}

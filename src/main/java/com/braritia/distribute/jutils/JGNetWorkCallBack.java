/*
 * Base class for handling one request's result. success hands the parsed response to onSuccess.
 * fail logs the request's error message, then asks isShowOnFail whether a message has already been
 * shown. If none was, it maps the request status to a user-facing text, which it returns for the
 * caller to toast.
 */
package com.braritia.distribute.jutils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.utils.LogUtil;

/**
 * 请求回调<br>
 * 如果设置了callback，该callback的回调方法必须至少有其一被调用!!
 */
public abstract class JGNetWorkCallBack {

	private static final String TAG = "FFNetWorkCallBack";

	public void success(JSONObject entity) {
		if (onSuccess(entity)) {
		}
	}

	/**
	 * @return null 不提示； String 立即将该信息提示给用户；
	 */
	public String fail(JGNetWorkRequest request, JSONObject entity) {
		String msg = null;
		LogUtil.e(TAG, "网络请求发生错误！" + request.getErrMessage());
		// A null return means there is nothing further to show. For example, a body with a
		// non-empty code and message but empty data toasts the message and leaves msg null.
		if (!isShowOnFail(entity)) {
			// Statuses not listed here, such as UNSET or ERROR_NET_404, fall to default and return
			// null.
			switch (request.getStatus()) {
			case ERROR_NATIVE_NET_CLOST:
				msg = "网络未连接！";
				break;
			case ERROR_NET_TIMEOUT_R:
				msg = "您的网络状况不佳，请稍后重试！";
				break;
			case ERROR_NET_TIMEOUT_S:
				msg = "您的网络状况不佳，请稍后重试！";
				break;
			case ERROR_IO:
				msg = "网络异常，请稍后重试！";
				break;
			default:
				break;
			}
		}
		return msg;
	}

	public boolean isShowOnFail(JSONObject entity) {
		if (entity != null) {
			String code = entity.getString("code");
			String msg = entity.getString("message");
			String data = entity.getString("data");
			// data is checked before message, so when both are present only data is shown.
			if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(data)) {
				JGApplication.showToast(data);
				return true;
			}else if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(msg)) {// 显示信息提示
				JGApplication.showToast(msg);
				return true;
			}
		}
		// Reached when entity is null, code is empty, or both data and message are empty; the
		// subclass decides whether it has shown something.
		return onFail(entity);
	}

	public abstract boolean onSuccess(JSONObject entity);

	public abstract boolean onFail(JSONObject entity);
}

/*
 * Holds one HTTP call's settings and outcome, runs it through the JGNetWork passed in, and routes
 * the outcome to a JGNetWorkCallBack. The nine-argument constructor executes at once, either on
 * the calling thread or on an executor; the seven-argument one only stores fields. Status starts
 * as UNSET and is changed here only when an exception is caught. end() treats SUCCESS together
 * with the entity's code to choose between success, fail, or the session-timeout notice.
 */
package com.braritia.distribute.jutils;

import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.crash.CrashApplication;
import com.braritia.distribute.service.MFTopCast;
import com.braritia.distribute.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;

import org.apache.http.client.ClientProtocolException;

/**
 * 网络请求，可同步或异步执行
 * 
 */
public class JGNetWorkRequest {
	protected static final String TAG = "FFNetWorkRequest";
	private String url;
	private JGNetWorkCallBack callBack;
	/**
	 * Read by end() and by the callback's fail mapping; UNSET until something calls setStatus.
	 */
	private JGResponseCode status;
	private Object[] params = null;
	private File[] files;// 需要上传的文件
	private boolean withCookie = false;
	private boolean cancelWhenActivityFinished = false;
	private JSONObject entity = null;
	private String word;
	private JGNetWork net;
	/**
	 * Set only by the nine-argument constructor; selects the blocking path in excute.
	 */
	private boolean is_synchronized;
	
	/**
	 * Stores fields without running anything, and files stays null.
	 */
	public JGNetWorkRequest(JGNetWork net, String word, String url,
			boolean withCookie, boolean cancelWhenActivityFinished,
			JGNetWorkCallBack callBack, Object[] params) {
		this.setUrl(url);
		this.net = net;
		this.word = word;
		this.setCallBack(callBack);
		this.setParams(params);
		this.setStatus(JGResponseCode.UNSET, "未知");
		this.setFiles(files);
		this.setWithCookie(withCookie);
		this.setCancelWhenActivityFinished(cancelWhenActivityFinished);
	}

	/**
	 * Starts the request from inside the constructor, so a synchronous request has already ended
	 * and called back before the constructor returns; anything excute throws is only logged.
	 */
	public JGNetWorkRequest(JGNetWork net, String word, String url,
			boolean withCookie, boolean cancelWhenActivityFinished,
			JGNetWorkCallBack callBack, Object[] params, File[] files,boolean is_synchronized) {
		this.is_synchronized = is_synchronized;
		this.setUrl(url);
		this.net = net;
		this.word = word;
		this.setCallBack(callBack);
		this.setParams(params);
		this.setStatus(JGResponseCode.UNSET, "未知");
		this.setFiles(files);
		this.setWithCookie(withCookie);
		this.setCancelWhenActivityFinished(cancelWhenActivityFinished);
		try {
			excute();// 执行
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}

	private void excute() {
		if(is_synchronized){
			//同步
			try {
				// ClientProtocolException and UnsupportedEncodingException are IOException
				// subtypes caught before the general IOException, so they leave the status
				// unchanged and end() takes the failure path.
				net.excuteHttp(JGNetWorkRequest.this, true);
			} catch (ClientProtocolException e) {
				LogUtil.e(TAG, e);
			} catch (SocketTimeoutException e) {
				this.setStatus(JGResponseCode.ERROR_NET_TIMEOUT_S, "请求超时");
				LogUtil.e(TAG, e);
			} catch (ConnectException e) {
				this.setStatus(JGResponseCode.ERROR_NET_TIMEOUT_R, "连接超时");
				LogUtil.e(TAG, e);
			} catch (UnsupportedEncodingException e) {
				LogUtil.e(TAG, e);
			} catch (IOException e) {
				this.setStatus(JGResponseCode.ERROR_IO, "IO异常"
						+ e.getMessage());
				LogUtil.e(TAG, e);
			}

			// In the synchronous path end() runs on the calling thread and no progress dialog is
			// shown.
			try {
				JGNetWorkRequest.this.end();
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.e(TAG, e);
			}
		}else{
		//异步
		ExecutorService eSe = null;
		// While net is not destroyed, its own es1 is used. After destruction the request goes to
		// the shared es_all, or is dropped with no callback if it should cancel with the activity.
		if (!this.net.getDestroyed()) {// 还在前台
			eSe = net.es1;
		} else {
			if (cancelWhenActivityFinished) {
				return;
			} else {// 到系统排队执行
				eSe = JGNetWork.es_all;
			}
		}
		eSe.submit(new Runnable() {
			@Override
			public void run() {
				// Checked again because the activity may be destroyed while the task waits in the
				// queue.
				if (net.getDestroyed() && cancelWhenActivityFinished) {
					return;
				}
				// The dialog must be touched on the UI thread; it is shown only when a word was
				// given.
				JGApplication.runOnUiThread(new Runnable() {// 在UI线程中执行
					@Override
					public void run() {
						if (word != null && !net.getDestroyed() && net.activity!=null) {
							net.activity.showProgressDialog(word);
						}
					}
				});
				try {
					// The HTTP call itself runs on the executor thread.
					net.excuteHttp(JGNetWorkRequest.this, true);
				} catch (ClientProtocolException e) {
					LogUtil.e(TAG, e);
				} catch (SocketTimeoutException e) {
					JGNetWorkRequest.this
							.setStatus(JGResponseCode.ERROR_NET_TIMEOUT_S,
									"请求超时");
					LogUtil.e(TAG, e);
				} catch (ConnectException e) {
					JGNetWorkRequest.this
							.setStatus(JGResponseCode.ERROR_NET_TIMEOUT_R,
									"连接超时");
					LogUtil.e(TAG, e);
				} catch (UnsupportedEncodingException e) {
					LogUtil.e(TAG, e);
				} catch (IOException e) {
					JGNetWorkRequest.this.setStatus(JGResponseCode.ERROR_IO,
							"IO异常" + e.getMessage());
					LogUtil.e(TAG, e);
				}

				// Dismissal and end() are posted to the UI thread, so the callbacks run there.
				JGApplication.runOnUiThread(new Runnable() {// 在UI线程中执行
					@Override
					public void run() {
						if (word != null && net.activity!=null) {
							net.activity.dismissProgressDialog();
						}

						try {
							JGNetWorkRequest.this.end();
						} catch (Exception e) {
							e .printStackTrace();
							LogUtil.e(TAG, e);
						}
					}
				});

			}

		});
	}
}

	public Object[] getParams() {
		return params;
	}

	public void setParams(Object[] params) {
		this.params = params;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public JGNetWorkCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(JGNetWorkCallBack callBack) {
		this.callBack = callBack;
	}

	public JGResponseCode getStatus() {
		return status;
	}

	private String errMessage;
	/**
	 * errMessage and status are always set together; fail() logs errMessage.
	 */
	public void setStatus(JGResponseCode status, String errMessage) {
		this.errMessage=errMessage;
		this.status = status;
	}

	/**
	 * Example: SUCCESS with code "20001" on an ordinary URL calls fail, and its returned text is
	 * discarded. A timeout status calls fail and toasts the text it returns, unless the
	 * session-timeout code matched.
	 */
	public void end() {
		if (net.getDestroyed() && cancelWhenActivityFinished) {
			return;
		}
		JGResponseCode stat = this.getStatus();// 此时才去执行回调
		if (stat == JGResponseCode.SUCCESS) {
			// With status SUCCESS, entity must be non-null here.
			String code = getEntity().getString("code");
			if ("10000".equals(code) || "1111".equals(code)) {
				this.callBack.success(getEntity());
			} else {
				// The version-check URL is passed to success whatever its code.
				if (getUrl().contains("android_version.json")) {// 单独检查版本更新
					this.callBack.success(getEntity());
				} else {
					if (!needNoticeSystem()) {
						this.callBack.fail(this, getEntity());// 交给用户处理
					}
				}
			}
		} else {
			try {
				if (needNoticeSystem()) {// 不向用户提示错误信息了。
					return;
				}
			} catch (Exception e) {
				LogUtil.e(TAG, e);
			}
			// entity may still be null here, for example after a timeout, so isShowOnFail goes
			// straight to onFail.
			String str = this.callBack.fail(this, getEntity());
			if (str != null) {
				JGApplication.showToast(str);
			}
		}
	}

	/**
	 * Returns true only for the session-timeout code; as a side effect it posts the server's
	 * message to MFTopCast on the UI thread.
	 */
	private boolean needNoticeSystem() {
		boolean bl = false;
		if (entity != null && entity.getString("code")!=null) {
			String res = entity.getString("code");
			switch (res) {
			case Constant.HTTP_ERROR_CODE_SESSION_TIME_OUT:
				CrashApplication.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MFTopCast.notifySessionOutTime(entity.getString("message"));
					}
				});
				bl = true;
				break;
			}
		}
		return bl;
	}

	public File[] getFiles() {
		return files;
	}

	public void setFiles(File[] files) {
		this.files = files;
	}

	public boolean isWithCookie() {
		return withCookie;
	}

	public void setWithCookie(boolean withCookie) {
		this.withCookie = withCookie;
	}

	public boolean isCancelWhenActivityFinished() {
		return cancelWhenActivityFinished;
	}

	public void setCancelWhenActivityFinished(boolean cancelWhenActivityFinished) {
		this.cancelWhenActivityFinished = cancelWhenActivityFinished;
	}

	public JSONObject getEntity() {
		return entity;
	}

	public void setEntity(JSONObject entity) {
		this.entity = entity;
	}

	public String getErrMessage() {
		return errMessage;
	}
}

/*
 * Runs HTTP requests for one screen. excuteHttp opens the connection, sends parameters as a form
 * POST, carries the shared cookie through MyApp, and records the status and parsed JSON on the
 * request. postSync runs the same path on the calling thread. Every URL passes through toServer,
 * so the distribute.server property can send all traffic to another host. es1 belongs to one
 * instance and onDestory shuts it down. es_all is shared by all instances.
 */
package com.braritia.distribute.jutils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.utils.LogUtil;
import com.braritia.distribute.utils.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求的执行者：每个页面一个，页面存活时在自己的线程池里执行请求
 */
public class JGNetWork {
	/** 页面销毁后仍要执行的请求在这里排队 */
	public static ExecutorService es_all = Executors.newFixedThreadPool(3);
	public ExecutorService es1 = Executors.newFixedThreadPool(3);
	public JGActivity activity;

	public JGNetWork(JGActivity activity) {
		this.activity = activity;
	}

	public boolean getDestroyed() {
		return activity == null || activity.getDestroyed();
	}

	public void post(String url, String words, boolean withCookie, boolean cancelWhenActivityFinished,
			JGNetWorkCallBack callBack, Object... params) {
		new JGNetWorkRequest(this, words, url, withCookie, cancelWhenActivityFinished, callBack, params, null, false);
	}

	/** 参数拼在url上，不带请求体 */
	public void get(String url, String words, boolean withCookie, boolean cancelWhenActivityFinished,
			JGNetWorkCallBack callBack, Object... params) {
		String query = encodeParams(params);
		if (query.length() > 0) {
			// Example: list?a=1 with params (k, v) becomes list?a=1&k=v, while list becomes
			// list?k=v.
			url += (url.contains("?") ? "&" : "?") + query;
		}
		// Null params make excuteHttp send a GET, as the query is already on the url.
		new JGNetWorkRequest(this, words, url, withCookie, cancelWhenActivityFinished, callBack, null, null, false);
	}

	/**
	 * 在调用者（工作）线程里以表单POST执行请求，返回服务器的回复；网络出错或没有回复时为null。
	 * 供把结果交给Handler的工作线程使用。
	 */
	public JSONObject postSync(String url, Object... params) {
		JGNetWorkRequest request = new JGNetWorkRequest(this, null, url, false, false, null, params);
		try {
			// A network failure is logged, not thrown. The caller gets null unless the status
			// ended as SUCCESS.
			excuteHttp(request, true);
		} catch (IOException e) {
			LogUtil.e("JGNetWork", e);
		}
		return request.getStatus() == JGResponseCode.SUCCESS ? request.getEntity() : null;
	}

	public void onDestory() {
		// shutdown lets queued tasks finish but refuses new ones; es_all is left running.
		es1.shutdown();
	}

	/**
	 * 执行请求：有参数时以表单POST，否则GET；成功时把返回的JSON交给request
	 *
	 * @param parseEntity 是否把返回内容解析为entity
	 */
	public void excuteHttp(JGNetWorkRequest request, boolean parseEntity) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(toServer(request.getUrl())).openConnection();
		conn.setConnectTimeout(JGConfig.NetConfig.CONNECTION_TIMEOUT);
		conn.setReadTimeout(JGConfig.NetConfig.SO_TIMEOUT);
		String cookie = MyApp.getMyCookie();
		if (request.isWithCookie() && cookie != null) {
			conn.setRequestProperty("Cookie", cookie);
		}
		if (request.getParams() != null) {
			byte[] body = encodeParams(request.getParams()).getBytes("UTF-8");
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
		}
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			// 404 maps to ERROR_NET_404 and any 5xx to ERROR_SITE_505. Every other code but 200,
			// including other 2xx codes, maps to ERROR_SITE_XXX. The entity stays unset.
			request.setStatus(code == 404 ? JGResponseCode.ERROR_NET_404
					: code >= 500 ? JGResponseCode.ERROR_SITE_505 : JGResponseCode.ERROR_SITE_XXX, "HTTP " + code);
			conn.disconnect();
			return;
		}
		String setCookie = conn.getHeaderField("Set-Cookie");
		if (request.isWithCookie() && setCookie != null) {
			// Only a request that sends the cookie may replace the stored one.
			MyApp.setMayCookie(setCookie);
		}
		String text = readText(conn.getInputStream());
		conn.disconnect();
		// When parseEntity is false the body is read and dropped, and the status is not changed
		// here.
		if (parseEntity) {
			try {
				request.setEntity(JSON.parseObject(text));
				request.setStatus(JGResponseCode.SUCCESS, "成功");
			} catch (RuntimeException e) {
				request.setStatus(JGResponseCode.ERROR_ANALYSIS, "数据解析出错");
			}
		}
	}

	/** 交替的键值对编码为 k1=v1&k2=v2，值为null的键不发送 */
	static String encodeParams(Object[] params) {
		StringBuilder sb = new StringBuilder();
		try {
			// Reads params as key, value pairs. The i + 1 bound drops a trailing key that has no
			// value. Example: (a, 1, b, null, c) gives a=1.
			for (int i = 0; params != null && i + 1 < params.length; i += 2) {
				if (params[i + 1] == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(String.valueOf(params[i]), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			// Java platforms must support UTF-8, so this branch is not reached.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/**
	 * 设置了系统属性 distribute.server（如 http://127.0.0.1:8089）时，url的协议、主机和端口换成它的
	 */
	public static String toServer(String url) {
		String server = System.getProperty("distribute.server");
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		int hostStart = url.indexOf("://");
		if (hostStart < 0) {
			return url;
		}
		int pathStart = url.indexOf('/', hostStart + 3);
		return server + (pathStart < 0 ? "" : url.substring(pathStart));
	}

	private static String readText(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		in.close();
		return bos.toString("UTF-8");
	}
}

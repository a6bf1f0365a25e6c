/*
 * Checks how JGNetWorkRequest.end() sorts a reply into onSuccess, onFail, a toast or a session
 * dialog, and how post parameters reach the server. The end helper builds a request on a
 * WebActivity's net, sets the parsed reply and status directly, calls end and idles the main
 * looper. record logs every callback into calls, so a test can compare the whole sequence at once.
 * Encrypts.main is checked by capturing System.out.
 */
package com.braritia.distribute;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.act.WebActivity;
import com.braritia.distribute.jutils.JGNetWorkCallBack;
import com.braritia.distribute.jutils.JGNetWorkRequest;
import com.braritia.distribute.jutils.JGResponseCode;
import com.braritia.util.Encrypts;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The success/failure envelope of JGNetWorkRequest.end(), parameter encoding, Encrypts. */
public class NetworkRulesTest extends AppTestBase {
	/**
	 * Filled in callback order and read only by the assertions below.
	 */
	private final List<String> calls = new ArrayList<String>();
	private final JGNetWorkCallBack record = new JGNetWorkCallBack() {
		@Override
		public boolean onSuccess(JSONObject entity) {
			// Entries read "success <code>" with " <data>" added when present, or just "fail", the
			// shape of the expected list strings.
			calls.add("success " + entity.getString("code") + (entity.containsKey("data") ? " " + entity.getString("data") : ""));
			return false;
		}

		@Override
		public boolean onFail(JSONObject entity) {
			calls.add("fail");
			return false;
		}
	};

	/** end() of a request to url that got this reply (null: no reply, with the given status). */
	private void end(WebActivity screen, String url, String reply, JGResponseCode status) {
		// The reply and status are set here rather than fetched, so end() only applies its rules
		// to them.
		JGNetWorkRequest request = new JGNetWorkRequest(screen.net, null, url, false, false, record, null);
		request.setEntity(reply == null ? null : JSON.parseObject(reply));
		request.setStatus(status, "");
		request.end();
		// Idling runs the toasts and dialogs posted to the main thread before the test looks for
		// them.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void onlyCodes10000And1111SucceedAndAFailureShowsDataThenMessage() {
		WebActivity screen = start(WebActivity.class, new Intent().putExtra("url", "about:blank"));
		String api = "http://test.example/api/x";
		// Code 10000 as a string and 1111 as a number both succeed, while 9999, a missing code and
		// an empty code fail. A failure toast shows data when present and message otherwise.
		end(screen, api, "{\"code\":\"10000\"}", JGResponseCode.SUCCESS);
		end(screen, api, "{\"code\":1111}", JGResponseCode.SUCCESS);
		end(screen, api, "{\"code\":\"9999\",\"message\":\"出错了\"}", JGResponseCode.SUCCESS);
		assertEquals("出错了", lastToast());
		nextToast();
		end(screen, api, "{\"code\":\"9999\",\"message\":\"出错了\",\"data\":\"数据有误\"}", JGResponseCode.SUCCESS);
		assertEquals("数据有误", lastToast());
		end(screen, api, "{\"code\":\"9999\"}", JGResponseCode.SUCCESS);
		end(screen, api, "{\"code\":\"\"}", JGResponseCode.SUCCESS);
		// the version check succeeds whatever its code
		end(screen, "http://test.example/version/android_version.json", "{\"code\":\"0\"}", JGResponseCode.SUCCESS);
		nextToast();
		// No reply with ERROR_IO fails with the network-error toast, the last "fail" in the list.
		end(screen, api, null, JGResponseCode.ERROR_IO);
		assertEquals("网络异常，请稍后重试！", lastToast());
		assertEquals("[success 10000, success 1111, fail, fail, success 0, fail]", calls.toString());
	}

	@Test
	public void code7777ShowsTheSessionDialogInsteadOfTheFailure() {
		WebActivity screen = start(WebActivity.class, new Intent().putExtra("url", "about:blank"));
		// 7777 reaches neither callback and shows no toast; the dialog text differs from the
		// server's message.
		end(screen, "http://test.example/api/x", "{\"code\":\"7777\",\"message\":\"登录超时\"}", JGResponseCode.SUCCESS);
		assertTrue(calls.isEmpty());
		assertNull(lastToast());
		assertEquals("登录超时，请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void parametersArriveFormEncoded() {
		// The echo route answers name and n joined by "|", so one result string shows both decoded
		// values; only the path is matched, not the host.
		server.on("/test/echo", req -> StubServer.okData(req.p("name") + "|" + req.i("n", 0)));
		WebActivity screen = start(WebActivity.class, new Intent().putExtra("url", "about:blank"));
		// The name holds a space, "&", "=" and "+" to prove form encoding, and the null value of
		// "none" must not stop the post.
		screen.post("http://elsewhere.example/test/echo", null, false, false, record, "name", "票 之&家=+", "n", 3, "none", null);
		waitFor(() -> !calls.isEmpty());
		assertEquals("[success 10000 票 之&家=+|3]", calls.toString());
	}

	@Test
	public void encryptsMainPrintsTheJsonItsSampleDecodesTo() {
		// System.out is swapped and restored in finally, so a failing main cannot leave later
		// output captured.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			Encrypts.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("{\"arrvAirportCode\":\"WUH\",\"deptAirportCode\":\"DLC\",\"deptDate\":\"2014-10-23\"}"));
	}
}

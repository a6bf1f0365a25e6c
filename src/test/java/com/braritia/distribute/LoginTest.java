/*
 * Exercises LoginAct against the stub server: a correct login, refused input, the two remember
 * boxes across restarts, and the start-up logo copy and version check that lead to UpdateService
 * downloads. logIn fills the four fields and clicks login. Each test then reads the outcome from
 * the next started activity, the last toast, static Constant fields, preferences, alert dialogs or
 * notifications.
 */
package com.braritia.distribute;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;

import com.braritia.distribute.act.FrameActivity;
import com.braritia.distribute.act.LoginAct;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.service.UpdateService;
import com.braritia.distribute.utils.ISharedPref;

import org.junit.Test;

import java.io.File;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

	private static LoginAct logIn(String name, String password, boolean rememberName, boolean rememberPassword) {
		// A fresh LoginAct reads whatever an earlier login saved; the text and box values set next
		// replace that before the click.
		LoginAct login = start(LoginAct.class, new Intent());
		((EditText) login.findViewById(R.id.login_et_username)).setText(name);
		((EditText) login.findViewById(R.id.login_et_password)).setText(password);
		((CheckBox) login.findViewById(R.id.login_cb_remember_username)).setChecked(rememberName);
		((CheckBox) login.findViewById(R.id.login_cb_remember_password)).setChecked(rememberPassword);
		login.findViewById(R.id.login_btn_login).performClick();
		return login;
	}

	@Test
	public void rightPasswordOpensTheFrameOnTheDashboard() {
		// A correct login must start FrameActivity and set the static Constant ids, the user name
		// and the push alias.
		LoginAct login = logIn("zhangsan", "123456", true, false);
		assertEquals(FrameActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("201", Constant.companyID);
		assertEquals("201", Constant.aid);
		assertEquals("101", Constant.oid);
		assertEquals("zhangsan", Constant.username);
		assertEquals("201", JPushInterface.getAlias());
	}

	@Test
	public void emptyNameOrPasswordIsRefusedAndAWrongPasswordShowsTheServerMessage() {
		// A password of one space counts as empty; the toast is checked without waiting, so the
		// refusal comes before any reply.
		LoginAct login = logIn("zhangsan", " ", false, false);
		assertEquals("用户名或密码不能为空", lastToast());
		// Takes the empty-input toast out of the way, so the wait below can only end on the toast
		// for the server's reply.
		nextToast();
		((EditText) login.findViewById(R.id.login_et_password)).setText("wrong");
		login.findViewById(R.id.login_btn_login).performClick();
		// A wrong password needs the server's answer, hence the wait; afterwards no activity may
		// have been started.
		waitFor(() -> lastToast() != null);
		assertEquals("用户名或密码错误", lastToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void theRememberBoxesDecideWhatTheNextStartFillsIn() {
		LoginAct first = logIn("zhangsan", "123456", true, true);
		nextStarted();
		// With both boxes checked, a fresh screen fills in the name and the password and checks
		// the password box.
		LoginAct second = start(LoginAct.class, new Intent());
		assertEquals("zhangsan", text(second, R.id.login_et_username));
		assertEquals("123456", text(second, R.id.login_et_password));
		assertTrue(((CheckBox) second.findViewById(R.id.login_cb_remember_password)).isChecked());

		LoginAct third = logIn("zhangsan", "123456", true, false);
		nextStarted();
		LoginAct fourth = start(LoginAct.class, new Intent());
		assertEquals("zhangsan", text(fourth, R.id.login_et_username));
		// With only the name remembered, the password field starts empty and the saved user_pass
		// preference reads "default".
		assertEquals("", text(fourth, R.id.login_et_password));
		assertFalse(((CheckBox) fourth.findViewById(R.id.login_cb_remember_password)).isChecked());
		assertEquals("default", ISharedPref.getPref(fourth).getStringValue("user_pass"));

		// checking "remember password" also checks "remember name"
		CheckBox password = fourth.findViewById(R.id.login_cb_remember_password);
		// The remember-name box follows the remember-password box when the latter is checked,
		// which the next assertion proves.
		password.setChecked(true);
		assertTrue(((CheckBox) fourth.findViewById(R.id.login_cb_remember_username)).isChecked());
	}

	@Test
	public void startCopiesTheLogoAndANewerVersionOnTheServerIsOfferedAndDownloaded() {
		// A mounted card lets the screen copy pzj.png to external storage, which the wait below
		// sees once the file has content.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File logo = new File(Environment.getExternalStorageDirectory(), "pzj.png");
		LoginAct same = start(LoginAct.class, new Intent());
		settle(same, 1);
		// With the server's version unchanged, no update dialog has appeared by the time the
		// screen settles.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		waitFor(() -> logo.length() > 0);

		// Raising reseller_version to 1.1 in the server's versions table makes the next start
		// offer an update whose message names v1.1.
		server.store.table("versions").getJSONObject(0).put("reseller_version", "1.1");
		server.store.table("versions").getJSONObject(0).put("reseller_url", "https://test.tickets.example/version/distribute-1.1.apk");
		LoginAct login = start(LoginAct.class, new Intent());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("v1.1"));
		click(dialog, DialogInterface.BUTTON_POSITIVE);

		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), intent.getComponent().getClassName());
		// The updateurl extra must point at server.url() even though the table stores a different
		// host.
		assertEquals(server.url() + "/version/distribute-1.1.apk", intent.getStringExtra("updateurl"));
		// Robolectric does not run a started service by itself, so UpdateService is built and
		// started by hand; notification 1 carries the download's progress and result.
		Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
		android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> "下载完成,点击安装。".equals(shadowOf(nm).getNotification(1).extras.getString(Notification.EXTRA_TEXT)));

		// an empty package ends as a failed download
		server.onFiles("/empty/", name -> new byte[0]);
		intent.putExtra("updateurl", server.url() + "/empty/distribute-1.1.apk");
		Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 2);
		waitFor(() -> "下载失败,可能是网络 不好。".equals(shadowOf(nm).getNotification(1).extras.getString(Notification.EXTRA_TEXT)));
	}
}

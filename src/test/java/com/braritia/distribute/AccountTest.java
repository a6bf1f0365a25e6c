/*
 * Robolectric tests for the account screens against the in-process stub server: the personal
 * centre hosted as a tab of FrameActivity, the password change and its rules, the account totals
 * and a database upgrade. Helpers click views by id and read the results from started intents,
 * alert dialogs and toasts. Server replies arrive on other threads, so the tests wait with waitFor
 * rather than asserting at once. Each test relies on AppTestBase to reset the seed data and the
 * Constant log-in fields beforehand.
 */
package com.braritia.distribute;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ComponentCaller;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.braritia.distribute.act.FrameActivity;
import com.braritia.distribute.act.LoginAct;
import com.braritia.distribute.act.MyAccountAct;
import com.braritia.distribute.act.MyCenterAct;
import com.braritia.distribute.act.MyftourActivity;
import com.braritia.distribute.act.PasswordManageAct;
import com.braritia.distribute.act.Protocol;
import com.braritia.distribute.act.RechargeAct;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.Guide;
import com.braritia.distribute.dao.DBHelper;
import com.braritia.distribute.utils.ISharedPref;
import com.braritia.distribute.view.CustomToast;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 个人中心、修改密码、我的账户 */
public class AccountTest extends AppTestBase {

	/**
	 * The personal centre as a tab of the frame (it casts getParent() to FrameActivity), for the
	 * user log-in remembered. No screen of the app opens it, so the test hosts it in the frame.
	 */
	private static MyCenterAct centre() {
		// loggedIn sets the Constant fields; the stored user_name is what the centre's username
		// field is expected to show.
		loggedIn();
		ISharedPref.getPref(RuntimeEnvironment.getApplication()).putStringValue("user_name", "zhangsan");
		FrameActivity frame = start(FrameActivity.class, new Intent());
		frame.updateBodyUI(MyCenterAct.class, true);
		// The frame's current local activity is the tab that updateBodyUI has just shown.
		return (MyCenterAct) frame.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * getNextStartedActivity takes the intent off the queue, so each call checks a fresh start. A
	 * click that starts nothing leaves intent null, and the test fails on getComponent.
	 */
	private static Intent clickOpens(Activity a, int id, Class<?> next) {
		a.findViewById(id).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Polls until the latest alert dialog carries exactly this message. A dialog with other text
	 * keeps it waiting until waitFor gives up after 1000 rounds.
	 */
	static AlertDialog dialogSaying(String message) {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void confirm(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle runs whatever the click queued on the main looper, so the test sees its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fills the three fields, submits and returns the toast (CustomToast shows one per 2.5 s). */
	private static String submit(PasswordManageAct a, String old, String neu, String again) {
		// Zeroing the gate lets each submit show its own toast when several submits follow within
		// 2.5 s, as in passwordRules.
		ReflectionHelpers.setStaticField(CustomToast.class, "oldTimeMillis", 0L);
		((EditText) a.findViewById(R.id.passwordmanager_et_oldpsd)).setText(old);
		((EditText) a.findViewById(R.id.passwordmanager_et_newpsd)).setText(neu);
		((EditText) a.findViewById(R.id.passwordmanager_et_newpsd1)).setText(again);
		a.findViewById(R.id.passwordmanager_btn_submit).performClick();
		// Local checks have shown their toast by now. A check that needs the server, the old
		// password, shows it later, which is why passwordRules waits for that toast on its own.
		return lastToast();
	}

	/** Logs in again as the seed's first user: the screen it opens, or null when refused. */
	private static Intent logIn(Intent intent, String password) {
		// Clearing the toasts first keeps a refusal toast from an earlier attempt from ending the
		// wait at once.
		ShadowToast.reset();
		ReflectionHelpers.setStaticField(CustomToast.class, "oldTimeMillis", 0L);
		LoginAct login = start(LoginAct.class, intent);
		((EditText) login.findViewById(R.id.login_et_username)).setText("zhangsan");
		((EditText) login.findViewById(R.id.login_et_password)).setText(password);
		login.findViewById(R.id.login_btn_login).performClick();
		// Ends when either a screen is started or the refusal toast appears; for a refusal
		// getNextStartedActivity then returns null.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || "用户名或密码错误".equals(lastToast()));
		return shadowOf(login).getNextStartedActivity();
	}

	@Test
	public void centreShowsUserAndOpensItsScreens() {
		// Raising the server's reseller_version above the shown v_1.0 makes the version check
		// offer an update.
		server.store.table("versions").getJSONObject(0).put("reseller_version", "1.1");
		MyCenterAct centre = centre();
		assertEquals("zhangsan", text(centre, R.id.myaccount_tv_username));
		assertEquals("v_1.0", text(centre, R.id.version));
		assertEquals(R.drawable.touxiang,
				shadowOf(((ImageView) centre.findViewById(R.id.myaccount_ci_userimg)).getDrawable())
						.getCreatedFromResId());
		centre.findViewById(R.id.myaccount_tv_check_version).performClick();
		dialogSaying("发现新版本v1.1，是否更新？");
		clickOpens(centre, R.id.account_myaccount, MyAccountAct.class);
		// Protocol is started from the intent the click produced, and its WebView must have loaded
		// Constant.PROTOCOL.
		Protocol protocol = start(Protocol.class, clickOpens(centre, R.id.myaccount_tv_aboutme, Protocol.class));
		assertEquals(Constant.PROTOCOL,
				shadowOf((WebView) protocol.findViewById(R.id.webview)).getLastLoadedUrl());
		// -1 as the default shows whether the source extra was missing; log-out sends 0.
		assertEquals(0, clickOpens(centre, R.id.myaccount_tv_logout, LoginAct.class).getIntExtra("source", -1));
		// a tab's finish() closes its frame
		assertTrue(centre.getParent().isFinishing());
	}

	@Test
	public void passwordChangeAsksToLogInAgain() throws Exception {
		MyCenterAct centre = centre();
		FrameActivity frame = (FrameActivity) centre.getParent();
		PasswordManageAct password = start(PasswordManageAct.class,
				clickOpens(centre, R.id.myaccount_tv_changepawword, PasswordManageAct.class));
		submit(password, "123456", "abcdef", "abcdef");
		confirm(dialogSaying("密码修改成功，为了确保您的账户安全，请重新登录！"));
		assertTrue(password.isFinishing());
		// the frame hands the result to its tab
		Method dispatch = Activity.class.getDeclaredMethod("dispatchActivityResult", String.class, int.class, int.class,
				Intent.class, ComponentCaller.class, String.class);
		dispatch.setAccessible(true);
		dispatch.invoke(frame, MyCenterAct.class.getName(), 10, shadowOf(password).getResultCode(), null, null, "test");
		// The tab's handling of that result is expected to start the login screen from the frame.
		Intent login = shadowOf((Activity) frame).getNextStartedActivity();
		assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
		// After the change the old password is refused, and the new one opens a FrameActivity
		// whose first tab is MyftourActivity.
		assertEquals(null, logIn(login, "123456"));
		Intent next = logIn(login, "abcdef");
		assertEquals(FrameActivity.class.getName(), next.getComponent().getClassName());
		FrameActivity again = start(FrameActivity.class, next);
		assertTrue(again.getLocalActivityManager().getCurrentActivity() instanceof MyftourActivity);
	}

	@Test
	public void passwordRules() {
		loggedIn();
		PasswordManageAct a = start(PasswordManageAct.class, new Intent());
		// Three local checks in turn: an empty new password, two new passwords that differ, and
		// one shorter than six characters.
		assertEquals("请检查输入！", submit(a, "123456", "", "abcdef"));
		assertEquals("两次输入的新密码不一致", submit(a, "123456", "abcdef", "abcdeg"));
		assertEquals("密码位数太短，不小于 6位", submit(a, "123456", "abcde", "abcde"));
		// A wrong old password passes the local checks and is refused by the server, so the stored
		// password stays 123456.
		submit(a, "654321", "abcdef", "abcdef");
		waitFor(() -> "原密码错误".equals(lastToast()));
		assertEquals("123456", server.store.find("resellers", "resellerID", "101").getString("password"));
	}

	@Test
	public void accountShowsTotalsAndOpensRecharge() {
		loggedIn();
		MyAccountAct a = start(MyAccountAct.class, new Intent());
		// The fields fill only after the server answers, so the wait keys on the username becoming
		// non-empty.
		waitFor(() -> !text(a, R.id.myaccount_username).isEmpty());
		assertEquals("张三", text(a, R.id.myaccount_username));
		assertEquals("5000.00", text(a, R.id.myaccount_monery));
		assertEquals("50.00", text(a, R.id.myaccount_youhui));
		assertEquals("900.00", text(a, R.id.myaccount_checkmenory));
		assertEquals("60.00", text(a, R.id.myaccount_returnmenory));
		Intent recharge = clickOpens(a, R.id.recharge_tv_gopay, RechargeAct.class);
		// The recharge intent must carry the account as a Serializable extra.
		assertNotNull(recharge.getSerializableExtra("account"));
		a.findViewById(R.id.myaccount_tv_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void raisingTheDatabaseVersionKeepsTheGuideTable() throws Exception {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		// Runs onUpgrade from CURRENT_VERSION to the next version on a newly created database. The
		// Guide table must still exist and be empty afterwards, or countOf throws.
		db.onUpgrade(db.getWritableDatabase(), db.getConnectionSource(), DBHelper.CURRENT_VERSION, DBHelper.CURRENT_VERSION + 1);
		assertEquals(0, db.getDaoI(Guide.class).countOf());
	}
}

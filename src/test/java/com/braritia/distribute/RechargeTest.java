/*
 * Tests the recharge screen with the stub server and PayService. recharge opens RechargeAct
 * carrying account 101 as a Bizaccount extra, and pay types an amount and taps pay. payResult then
 * hands the activity that PayService starts back to the same screen through newIntent. PayService
 * reports a payment as made only after payNextForTest, so the paid and unpaid runs differ by that
 * one call; balances are read back from the server's accounts table.
 */
package com.braritia.distribute;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.braritia.distribute.act.RechargeAct;
import com.braritia.distribute.base.Config;
import com.braritia.distribute.bean.Bizaccount;
import com.braritia.distribute.view.CustomToast;
import com.qmoney.third.OrderInfo;
import com.qmoney.tools.FusionField;
import com.qmoney.ui.PayService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 充值：快钱支付的替身只在测试自己要求时回答已支付 */
public class RechargeTest extends AppTestBase {
	/**
	 * Kept so that payResult and the repeated report deliver newIntent to the same running screen.
	 */
	private ActivityController<RechargeAct> controller;

	/** The recharge screen as 我的账户 opens it, with the account the server gave. */
	private RechargeAct recharge() {
		loggedIn();
		// The stored JSON is parsed into a Bizaccount, the type the screen expects in its
		// "account" extra.
		Bizaccount account = JSON.parseObject(server.store.find("accounts", "resellerID", "101").toJSONString(),
				Bizaccount.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeAct.class);
		intent.putExtra("account", account);
		controller = Robolectric.buildActivity(RechargeAct.class, intent).setup();
		return controller.get();
	}

	/** Types the amount and pays: the toast, if any. */
	private static String pay(RechargeAct a, String amount) {
		// Resetting CustomToast.oldTimeMillis before each pay lets consecutive attempts in one
		// test each produce their toast, as amountRules needs.
		ReflectionHelpers.setStaticField(CustomToast.class, "oldTimeMillis", 0L);
		((EditText) a.findViewById(R.id.recharge_tv_chongzhi)).setText(amount);
		a.findViewById(R.id.recharge_tv_gopay).performClick();
		return lastToast();
	}

	/** What the payment service hands back to the screen. */
	private Intent payResult(RechargeAct a) {
		// Waiting with peek leaves the intent in place for getNextStartedActivity to take; it must
		// name RechargeAct.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent back = shadowOf(a).getNextStartedActivity();
		assertEquals(RechargeAct.class.getName(), back.getComponent().getClassName());
		// newIntent delivers the reply to the running screen rather than starting a new one.
		controller.newIntent(back);
		return back;
	}

	private static String balance() {
		return server.store.find("accounts", "resellerID", "101").getString("avaBalance");
	}

	@Test
	public void paidRechargeRaisesTheBalanceOnce() {
		RechargeAct a = recharge();
		assertEquals("张三", text(a, R.id.recharge_tv_guidename));
		assertEquals("5000.00", text(a, R.id.recharge_tv_guideyue));
		// Without this call the payment is reported as not paid, as unpaidLeavesTheBalance shows.
		PayService.payNextForTest();
		pay(a, "200");
		Intent back = payResult(a);
		assertEquals("1", back.getStringExtra("payResult"));
		AlertDialog done = AccountTest.dialogSaying("充值成功！");
		assertEquals("5200.00", balance());
		// the same payment reported again adds nothing
		ReflectionHelpers.setStaticField(CustomToast.class, "oldTimeMillis", 0L);
		// Delivering the same paid intent again must toast "该充值订单已入账" and keep 5200.00.
		controller.newIntent(back);
		waitFor(() -> "该充值订单已入账".equals(lastToast()));
		assertEquals("5200.00", balance());
		AccountTest.confirm(done);
		assertTrue(a.isFinishing());
	}

	@Test
	public void amountRules() {
		RechargeAct a = recharge();
		assertEquals("请输入充值金额！", pay(a, ""));
		// Neither refused amount may create a recharge record.
		assertEquals("请确认充值金额是否正确！", pay(a, "0"));
		assertTrue(server.store.table("recharges").isEmpty());
	}

	@Test
	public void unpaidLeavesTheBalance() throws Exception {
		RechargeAct a = recharge();
		pay(a, "50");
		// Unpaid: no success dialog and no balance change, although a recharge record of 50
		// exists.
		assertTrue(!"1".equals(payResult(a).getStringExtra("payResult")));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AlertDialog
				&& "充值成功！".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));
		assertEquals("5000.00", balance());
		assertEquals("50", server.store.table("recharges").getJSONObject(0).getString("orderAmount"));
		// the order handed to the payment service is signed with the key the public half verifies
		OrderInfo order = FusionField.orderInfo;
		Signature check = Signature.getInstance("SHA1withRSA");
		check.initVerify(publicHalf());
		check.update(PayService.generateOrderSignSrc(order).getBytes("UTF-8"));
		assertTrue(check.verify(Base64.getDecoder().decode(order.getOrderSign())));
	}

	private static PublicKey publicHalf() throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(Config.PRIVATE_KEY_PATH)) {
			// Strips the PEM header and footer lines and all whitespace, leaving base64 PKCS#8
			// bytes.
			String pem = new String(in.readAllBytes(), "UTF-8").replaceAll("-----[A-Z ]+-----|\\s", "");
			KeyFactory rsa = KeyFactory.getInstance("RSA");
			RSAPrivateCrtKey key = (RSAPrivateCrtKey) rsa.generatePrivate(
					new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
			// A CRT private key carries the modulus and public exponent, which rebuild the
			// matching public key.
			return rsa.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
		}
	}
}

/*
 * Shared setup and helpers of the ticket and order tests. Before every test it logs in and empties
 * the static caches the app keeps across screens, so tests can run in any order. The helpers read
 * toasts, collect row texts from list adapters and drive a date picker to a day relative to today.
 * They also confirm alert dialogs and look records up in the stub server's store, where tests
 * check what a purchase, payment or cancellation wrote.
 */
package com.braritia.distribute;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.Orders;
import com.braritia.distribute.bean.Suppliers;
import com.braritia.distribute.utils.ContextUtil;
import com.braritia.distribute.view.CustomToast;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the ticket and order tests: toasts, list rows, date pickers, the server's records. */
public abstract class TicketTestBase extends AppTestBase {

	@Before
	public void logIn() {
		// Logging in comes first, so every screen a test starts has a current user.
		loggedIn();
		// 全局缓存不带到下一个测试
		Constant.MYORDERFLAG = "";
		Orders.getorderList().clear();
		Suppliers.getCartTicketsList().clear();
	}

	/** Runs a user action and returns the toast it leads to (toasts are rate-limited, so the limit is reset). */
	static String toast(Runnable action) {
		// ShadowToast.reset clears the toasts already recorded, so the wait below ends only on a
		// toast that the action itself caused.
		ReflectionHelpers.setStaticField(CustomToast.class, "oldTimeMillis", 0L);
		ShadowToast.reset();
		action.run();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return lastToast();
	}

	/** The texts of a view id in every data row of a list. */
	static List<String> rows(ListView list, int textId) {
		// Idling first lets pending adapter notifications land before the count is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with no recycled view builds each row fresh, so rows scrolled out of sight
			// are read too.
			View row = list.getAdapter().getView(i, null, list);
			// Items without the text view, such as list headers and footers, are skipped; a
			// header, three spots and a footer give three texts.
			if (row != null && row.findViewById(textId) != null) {
				texts.add(text(row, textId));
			}
		}
		return texts;
	}

	/** Clicks the view that opens a date picker and picks today plus offset days. */
	static void pickDate(Activity a, int id, int offset) {
		// The static lastClickTime is zeroed before the click that opens the picker and again
		// before the positive button, since both come within moments of the previous click.
		ReflectionHelpers.setStaticField(ContextUtil.class, "lastClickTime", 0L);
		a.findViewById(id).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.add rolls over month and year ends, so offset 1 on the last day of a month
		// gives the first of the next.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		// Calendar months are zero-based like DatePicker's, so the month passes through unchanged.
		dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		ReflectionHelpers.setStaticField(ContextUtil.class, "lastClickTime", 0L);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static JSONObject order(String orderId) {
		return server.store.find("orders", "orderId", orderId);
	}

	static JSONObject account(String resellerId) {
		return server.store.find("accounts", "resellerID", resellerId);
	}

	/** A product's stock row on today plus offset days (the seed's rows and those buying wrote). */
	static int stock(String productId, int offset) {
		// Matches on the product id and on the date string Store.day builds for the offset, then
		// takes the first match; with no match, get(0) throws IndexOutOfBoundsException.
		return server.store.where("stock", x -> x.getString("productId").equals(productId)
				&& x.getString("date").equals(Store.day(offset))).get(0).getIntValue("inventory");
	}

	/** Waits for a dialog that is no progress dialog, clicks its positive button and returns its message. */
	static String confirm() {
		// A ProgressDialog is also an AlertDialog, so the loading spinner is excluded; isShowing
		// skips a dialog that was already dismissed.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message is read before the click, which may dismiss the dialog.
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}
}

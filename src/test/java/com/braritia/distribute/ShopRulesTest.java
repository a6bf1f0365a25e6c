/*
 * Tests of the rules behind the home tabs: message paging and pull refresh, the notice details
 * button, the traffic search, shop filtering through the popup menu and select screen, and the
 * add-shop field checks. Tabs are opened through FrameTabsTest's static helpers. The same helpers
 * find lists and rows, catch a started screen and hand a result back to its caller. The two local
 * helpers are toastOf, which clicks a view and reads the toast it causes, and pull, which drags a
 * list downward to refresh it.
 */
package com.braritia.distribute;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.braritia.distribute.act.AddWeidianActivity;
import com.braritia.distribute.act.FlowStatisticsActivity;
import com.braritia.distribute.act.MessageListActivity;
import com.braritia.distribute.act.MsgDetailsActivity;
import com.braritia.distribute.act.WeidianActivity;
import com.braritia.distribute.act.WeidianSelectActivity;
import com.braritia.distribute.view.CustomToast;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static com.braritia.distribute.FrameTabsTest.deliver;
import static com.braritia.distribute.FrameTabsTest.list;
import static com.braritia.distribute.FrameTabsTest.opened;
import static com.braritia.distribute.FrameTabsTest.row;
import static com.braritia.distribute.FrameTabsTest.rows;
import static com.braritia.distribute.FrameTabsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Rules the tabs rest on: paging, search and filters, the add-shop checks. */
public class ShopRulesTest extends AppTestBase {

	/** The toast a click shows (CustomToast shows one per 2.5 s, so its clock is reset first). */
	static String toastOf(View v) {
		// With the limiter's clock zeroed, each of several checks made within milliseconds still
		// shows its own toast; otherwise lastToast could still hold the previous one.
		ReflectionHelpers.setStaticField(CustomToast.class, "oldTimeMillis", 0L);
		v.performClick();
		return lastToast();
	}

	static void pull(ListView lv) {
		long t = SystemClock.uptimeMillis();
		// Feeds the list's own onTouchEvent, skipping dispatch and parent interception: down at
		// the top, one move 400 pixels lower, then up there, all at one timestamp.
		lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 400, 0));
		lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 400, 0));
	}

	@Test
	public void noticesLoadMoreUntilTheTotalAndRefreshFromPageOne() {
		MessageListActivity msgs = tab(R.id.home_rl_reserve, MessageListActivity.class);
		// The footer is part of the last adapter item, so it is found inside the row at count - 1
		// rather than by id on the activity.
		View footer = row(msgs, list(msgs).getAdapter().getCount() - 1).findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		// Load more adds a second page of two notices; reaching the total hides the footer.
		waitFor(() -> rows(msgs) == 12);
		assertEquals(View.GONE, footer.getVisibility());
		pull(list(msgs));
		// The pull reloads from page one, ten notices, and paging is open again.
		waitFor(() -> rows(msgs) == 10);
		assertEquals(View.VISIBLE, footer.getVisibility());
	}

	@Test
	public void noticeWithoutLinkHasNoDetailsButton() {
		MessageListActivity msgs = tab(R.id.home_rl_reserve, MessageListActivity.class);
		// A null view is passed; position 2 is the notice whose link is empty.
		list(msgs).performItemClick(null, 2, 2);
		MsgDetailsActivity details = opened(msgs, MsgDetailsActivity.class);
		assertEquals("系统升级公告", text(details, R.id.tv_title));
		// Without a link the details screen hides its details button.
		assertEquals(View.GONE, details.findViewById(R.id.bt_details).getVisibility());
	}

	@Test
	public void trafficSearchNeedsTextAndNarrowsTheList() {
		FlowStatisticsActivity flow = tab(R.id.home_rl_flow, FlowStatisticsActivity.class);
		EditText search = (EditText) flow.findViewById(R.id.et_flow_search);
		// An empty search is refused with a toast.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("搜索内容不能为空", lastToast());
		search.setText("故宫");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Searching narrows the traffic list to the two matching rows.
		waitFor(() -> rows(flow) == 2);
		assertEquals("故宫门票", text(row(flow, 2), R.id.tv_title));
	}

	@Test
	public void shopFilterBySearchAndCreationDateAndOrder() {
		WeidianActivity shops = tab(R.id.home_rl_weidian, WeidianActivity.class);
		EditText search = (EditText) shops.findViewById(R.id.et_flow_search);
		search.setText("长城");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The name search alone leaves a single shop.
		waitFor(() -> rows(shops) == 1);
		shops.findViewById(R.id.tv_quit).performClick();
		// tv_quit opens a popup menu, and the first item of that menu opens the select screen.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) menu.findViewById(R.id.lv_pop_menu_more)).performItemClick(null, 0, 0);
		WeidianSelectActivity select = opened(shops, WeidianSelectActivity.class);
		select.findViewById(R.id.bt_start_time).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 4 shows as 5 in the button text, which also
		// has no leading zeros.
		picker.updateDate(2014, 4, 1);
		picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
		// Idling runs the date callback that writes the chosen day into the button.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2014-5-1", text(select, R.id.bt_start_time));
		// bt_order_0 picks a sort order; tv_quit on the select screen is clicked before its
		// outcome is handed back.
		select.findViewById(R.id.bt_order_0).performClick();
		select.findViewById(R.id.tv_quit).performClick();
		// deliver gives the select screen's outcome to the shop list under request code 10001, and
		// the list then reloads.
		deliver(shops, 10001, select);
		waitFor(() -> rows(shops) == 2);
		// The filtered list holds two shops, in the order that the chosen sort gives.
		assertEquals("票之家长城专卖", text(row(shops, 1), R.id.tv_title));
		assertEquals("票之家海滨店", text(row(shops, 2), R.id.tv_title));
	}

	@Test
	public void addShopChecksItsFields() {
		// loggedIn runs first; the shop count below is taken for company 201.
		loggedIn();
		AddWeidianActivity add = start(AddWeidianActivity.class, new Intent());
		View ok = add.findViewById(R.id.login_btn_add);
		// The checks run in a fixed order, one toast per click: title, then mobile present, then
		// mobile format, then phone.
		assertEquals("微店标题不能为空！", toastOf(ok));
		((EditText) add.findViewById(R.id.et_name)).setText("新店");
		assertEquals("手机号不能为空！", toastOf(ok));
		((EditText) add.findViewById(R.id.et_mobile)).setText("1391234567");
		// Ten digits fail the mobile check; the eleven-digit number below passes it, and the next
		// missing field is reported.
		assertEquals("手机号输入错误！", toastOf(ok));
		((EditText) add.findViewById(R.id.et_mobile)).setText("13912345678");
		assertEquals("电话号码不能为空！", toastOf(ok));
		// Company 201 still has its three shops and the screen stays open, so no failed check
		// saved anything.
		assertEquals(3, server.store.where("weidians", w -> "201".equals(w.getString("companyId"))).size());
		assertFalse(add.isFinishing());
	}
}

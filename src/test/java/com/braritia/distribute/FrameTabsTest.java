/*
 * Drives the frame's traffic, profit, micro-shop and notice tabs under Robolectric against the
 * stub server held by the test base. Each test goes through tab(), which logs in, starts the
 * frame, taps a tab and waits for that tab's list to fill. It then taps rows and buttons and
 * checks the rows or the intents the screen started. A filter or add screen is built from the
 * intent the tab fired, via opened(). The result it finishes with reaches the tab only through
 * deliver(), because the tab is hosted inside the frame. The list helpers all read the list with
 * id lv_msg.
 */
package com.braritia.distribute;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ComponentCaller;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.braritia.distribute.act.AddWeidianActivity;
import com.braritia.distribute.act.FlowSelectActivity;
import com.braritia.distribute.act.FlowStatisticsActivity;
import com.braritia.distribute.act.FrameActivity;
import com.braritia.distribute.act.MessageListActivity;
import com.braritia.distribute.act.MsgDetailsActivity;
import com.braritia.distribute.act.ProfitListActivity;
import com.braritia.distribute.act.ProfitSelectActivity;
import com.braritia.distribute.act.WebActivity;
import com.braritia.distribute.act.WeidianActivity;
import com.braritia.distribute.act.WeidianDetailActivity;
import com.braritia.distribute.widget.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The frame's traffic, profit, micro-shop and notice tabs and the screens they open. */
public class FrameTabsTest extends AppTestBase {

	/** Logs in, opens the frame and taps a tab; the tab's activity once its list arrived. */
	static <T extends Activity> T tab(int tabId, Class<T> c) {
		// The log-in must come before the frame starts; without it the frame's first request ends
		// in the time-out dialog that FrameTest checks.
		loggedIn();
		FrameActivity frame = start(FrameActivity.class, new Intent());
		frame.findViewById(tabId).performClick();
		// The frame's LocalActivityManager keys each embedded tab by its class name, and deliver()
		// addresses the tab by the same key. A null here means the tapped tab hosts some other
		// class.
		T a = c.cast(frame.getLocalActivityManager().getActivity(c.getName()));
		// Waiting for at least one row means the first page has arrived, so callers can count rows
		// without racing the load.
		waitFor(() -> rows(a) > 0);
		return a;
	}

	static XListView list(Activity a) {
		return (XListView) a.findViewById(R.id.lv_msg);
	}

	/** Rows of a tab's adapter (the profit list's summary header counts as one). */
	static int rows(Activity a) {
		// getAdapter() returns the HeaderViewListAdapter that XListView wraps around the screen's
		// adapter. Unwrapping it leaves out the header and footer views. On the notice tab this
		// gives 10, while the wrapping adapter also holds the header at 0 and the footer at 11.
		return ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter().getCount();
	}

	/** The view of list position p (position 0 is XListView's header). */
	static View row(Activity a, int p) {
		return list(a).getAdapter().getView(p, null, list(a));
	}

	/** The screen the last tap opened, started from its intent. */
	static <T extends Activity> T opened(Activity from, Class<T> c) {
		// getNextStartedActivity removes the intent it returns, so each call sees the next started
		// screen. The class is checked before the screen is started from that intent.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), next.getComponent().getClassName());
		return start(c, next);
	}

	/** Hands what a screen opened for a result finished with to the tab that opened it (through the frame). */
	static void deliver(Activity tab, int requestCode, Activity finished) {
		ShadowActivity s = shadowOf(finished);
		// Calls the frame's dispatchActivityResult reflectively, with the tab's class name as the
		// embedded id and the code and intent the finished screen passed to setResult. The
		// argument list has to match the platform method's signature exactly, or ReflectionHelpers
		// cannot find the method.
		ReflectionHelpers.callInstanceMethod(tab.getParent(), "dispatchActivityResult",
				ClassParameter.from(String.class, tab.getClass().getName()), ClassParameter.from(int.class, requestCode),
				ClassParameter.from(int.class, s.getResultCode()), ClassParameter.from(Intent.class, s.getResultIntent()),
				ClassParameter.from(ComponentCaller.class, null), ClassParameter.from(String.class, "test"));
	}

	static AlertDialog dialog() {
		// This is the newest dialog in the whole application, possibly left over from an earlier
		// step, so callers also check isShowing().
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void trafficFilteredByShopOpensAPage() {
		FlowStatisticsActivity flow = tab(R.id.home_rl_flow, FlowStatisticsActivity.class);
		// Unfiltered, the traffic tab lists seven rows.
		assertEquals(7, rows(flow));
		flow.findViewById(R.id.tv_quit).performClick();
		FlowSelectActivity select = opened(flow, FlowSelectActivity.class);
		// The click is repeated on every poll, so the wait ends as soon as one click produces a
		// showing dialog, even if earlier clicks produced none.
		waitFor(() -> {
			select.findViewById(R.id.bt_weidian).performClick();
			return dialog() != null && dialog().isShowing();
		});
		// Item 0, 不限, stands for no shop, so clickOnItem(1) picks the first named shop.
		assertArrayEquals(new CharSequence[] { "不限", "票之家北京店", "票之家长城专卖", "票之家海滨店" }, shadowOf(dialog()).getItems());
		shadowOf(dialog()).clickOnItem(1);
		((EditText) select.findViewById(R.id.et_key)).setText("门票");
		select.findViewById(R.id.bt_order_0).performClick();
		select.findViewById(R.id.tv_quit).performClick();
		// The list reloads only after the selection is handed back. That is why the test waits on
		// the new count: from seven rows down to four for one shop and the keyword.
		deliver(flow, 10001, select);
		waitFor(() -> rows(flow) == 4);
		// Position 0 is the XListView header, so position 1 is the first filtered row.
		assertEquals("天坛门票", text(row(flow, 1), R.id.tv_title));
		list(flow).performItemClick(null, 2, 2);
		Intent web = shadowOf(flow).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://shop.example/w/1/p/11", web.getStringExtra("url"));
		assertEquals("故宫门票", web.getStringExtra("title"));
	}

	@Test
	public void profitsShowSumsAndRefilterByShopAndType() {
		ProfitListActivity profit = tab(R.id.home_rl_cart, ProfitListActivity.class);
		// Three rows: the summary header counts as one and sits in front of two orders, which
		// matches the "2" below.
		waitFor(() -> rows(profit) == 3);
		// Position 1 is the summary row, and the order rows follow from position 2 on.
		View head = row(profit, 1);
		assertEquals("80.00", text(head, R.id.tv_menPiaoOrderNumber));
		assertEquals("900.00", text(head, R.id.tv_jiPiaoOrderNumber));
		assertEquals("2", text(head, R.id.tv_allOrderNumber));
		assertEquals("33.00", text(head, R.id.tv_allOrderTotal));
		assertEquals("北京-上海机票", text(row(profit, 2), R.id.tv_title));
		profit.findViewById(R.id.tv_quit).performClick();
		ProfitSelectActivity select = opened(profit, ProfitSelectActivity.class);
		waitFor(() -> {
			select.findViewById(R.id.bt_weidian).performClick();
			return dialog() != null && dialog().isShowing();
		});
		shadowOf(dialog()).clickOnItem(1);
		select.findViewById(R.id.bt_order_1).performClick();
		select.findViewById(R.id.tv_quit).performClick();
		deliver(profit, 10001, select);
		// After the shop and type filter, two rows remain: the summary and one order, matching the
		// count of "1" checked below.
		waitFor(() -> rows(profit) == 2);
		assertEquals("故宫门票", text(row(profit, 2), R.id.tv_title));
		assertEquals("120.00", text(row(profit, 1), R.id.tv_menPiaoOrderNumber));
		assertEquals("1", text(row(profit, 1), R.id.tv_allOrderNumber));
	}

	@Test
	public void profitsFromTheDashboardGoBack() {
		loggedIn();
		// Started on its own rather than as a frame tab; the isBack extra is what shows the back
		// control.
		ProfitListActivity profit = start(ProfitListActivity.class, new Intent().putExtra("isBack", true));
		assertEquals(View.VISIBLE, profit.findViewById(R.id.mydata_tv_back).getVisibility());
		profit.findViewById(R.id.mydata_tv_back).performClick();
		assertEquals(true, profit.isFinishing());
	}

	@Test
	public void microShopsAddSwitchAndDetail() {
		WeidianActivity shops = tab(R.id.home_rl_weidian, WeidianActivity.class);
		assertEquals(3, rows(shops));
		shops.findViewById(R.id.tv_quit).performClick();
		// The menu is a PopupWindow, not an activity, so it is taken from the application shadow;
		// item 1 opens the add screen.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) menu.findViewById(R.id.lv_pop_menu_more)).performItemClick(null, 1, 1);
		AddWeidianActivity add = opened(shops, AddWeidianActivity.class);
		((EditText) add.findViewById(R.id.et_name)).setText("票之家新店");
		((EditText) add.findViewById(R.id.et_mobile)).setText("13912345678");
		((EditText) add.findViewById(R.id.et_phone)).setText("01066668888");
		add.findViewById(R.id.login_btn_add).performClick();
		// The result is handed over only after the save has finished the screen, because before
		// that its result code is not yet set.
		waitFor(add::isFinishing);
		deliver(shops, 10002, add);
		waitFor(() -> rows(shops) == 4);
		// The new shop appears first, at position 1 right after the header.
		assertEquals("票之家新店", text(row(shops, 1), R.id.tv_title));

		// 海滨店 is stopped: its mark shows until the switch
		View stopped = row(shops, 2);
		assertEquals(View.VISIBLE, stopped.findViewById(R.id.tv_status).getVisibility());
		// The long-click listener is called directly; the fourth argument is the same list
		// position.
		list(shops).getOnItemLongClickListener().onItemLongClick(list(shops), stopped, 2, 2);
		assertEquals("是否更改微店状态？", shadowOf(dialog()).getMessage());
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The row is rebuilt on every poll because each call to row() makes a new view.
		waitFor(() -> row(shops, 2).findViewById(R.id.tv_status).getVisibility() == View.GONE);

		// Position 4 is the fourth shop row; the detail screen opened from it shows the stats
		// checked below.
		list(shops).performItemClick(null, 4, 4);
		WeidianDetailActivity detail = opened(shops, WeidianDetailActivity.class);
		// Waits until both fields are filled before reading any of the figures.
		waitFor(() -> !text(detail, R.id.tv_jiPiaoProfitTotal).isEmpty() && !text(detail, R.id.tv_websit_all).isEmpty());
		assertEquals("1", text(detail, R.id.tv_websit_yesterday));
		assertEquals("2", text(detail, R.id.tv_websit_today));
		assertEquals("4", text(detail, R.id.tv_websit_all));
		assertEquals("3", text(detail, R.id.tv_vip_all));
		assertEquals("1", text(detail, R.id.tv_order_today));
		assertEquals("120.00", text(detail, R.id.tv_menPiaoOrderTotal));
		assertEquals("25.00", text(detail, R.id.tv_jiPiaoProfitTotal));
		assertEquals("0", text(detail, R.id.tv_jiuDianOrderNumber));
		detail.findViewById(R.id.bt_web).performClick();
		Intent web = shadowOf(detail).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://shop.example/w/1", web.getStringExtra("url"));
	}

	@Test
	public void noticeOpensDetailsAndItsLink() {
		MessageListActivity msgs = tab(R.id.home_rl_reserve, MessageListActivity.class);
		// The first notice page holds ten rows.
		assertEquals(10, rows(msgs));
		list(msgs).performItemClick(null, 1, 1);
		MsgDetailsActivity details = opened(msgs, MsgDetailsActivity.class);
		assertEquals("春节门票优惠通知", text(details, R.id.tv_title));
		assertEquals("票之家运营部", text(details, R.id.tv_puser));
		assertEquals(View.VISIBLE, details.findViewById(R.id.bt_details).getVisibility());
		details.findViewById(R.id.bt_details).performClick();
		Intent web = shadowOf(details).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://notice.example/n/1", web.getStringExtra("url"));
	}

	@Test
	public void noticesLoadTheNextPageAgainAfterAFailedOne() {
		MessageListActivity msgs = tab(R.id.home_rl_reserve, MessageListActivity.class);
		// nothing listens on port 1: the second page fails, then is asked for again
		String up = System.getProperty("distribute.server");
		System.setProperty("distribute.server", "http://127.0.0.1:1");
		// With the header at 0 and the ten rows at 1 to 10, position 11 is the load-more footer.
		row(msgs, 11).findViewById(R.id.xlistview_footer_content).performClick();
		// The failed request has to finish before the server property is put back, or it could
		// reach the stub server after all.
		settle(msgs, 2);
		System.setProperty("distribute.server", up);
		row(msgs, 11).findViewById(R.id.xlistview_footer_content).performClick();
		// The retry adds the second page to the first ten rows.
		waitFor(() -> rows(msgs) == 12);
	}
}

/*
 * Checks the frame activity and its first tab, the dashboard, against the stub server. Tab
 * switching is read through the frame's LocalActivityManager. Dashboard figures are checked after
 * dashboard() waits for them to load. The pop-up menu is driven through the latest PopupWindow.
 * Some tests change rows in server.store before refreshing, to show that the screens fetch again
 * rather than keep old data. The time-out test leaves out the log-in on purpose.
 */
package com.braritia.distribute;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braritia.distribute.act.FlowStatisticsActivity;
import com.braritia.distribute.act.FrameActivity;
import com.braritia.distribute.act.LoginAct;
import com.braritia.distribute.act.MessageListActivity;
import com.braritia.distribute.act.MyftourActivity;
import com.braritia.distribute.act.ProfitListActivity;
import com.braritia.distribute.act.WebActivity;
import com.braritia.distribute.act.WeidianActivity;
import com.braritia.distribute.view.SelectPicPopupWindow;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The frame with its five tabs, and the dashboard (its first tab). */
public class FrameTest extends AppTestBase {

	private static Activity tab(FrameActivity frame) {
		// This is whichever embedded tab is showing; a newly started frame shows the dashboard.
		return frame.getLocalActivityManager().getCurrentActivity();
	}

	private static MyftourActivity dashboard() {
		loggedIn();
		// The frame opens on the dashboard tab, so the current activity is a MyftourActivity.
		MyftourActivity dashboard = (MyftourActivity) tab(start(FrameActivity.class, new Intent()));
		// A non-empty total-traffic field is taken as the sign that the dashboard's figures have
		// arrived.
		waitFor(() -> text(dashboard, R.id.tv_allFlow).length() > 0);
		return dashboard;
	}

	@Test
	public void eachTabOpensItsScreenAndIsHighlighted() {
		loggedIn();
		FrameActivity frame = start(FrameActivity.class, new Intent());
		int[] tabs = {R.id.home_rl_myftour, R.id.home_rl_flow, R.id.home_rl_cart, R.id.home_rl_weidian, R.id.home_rl_reserve};
		int[] labels = {R.id.home_myfoutr_tv, R.id.home_flow_tv, R.id.home_cart_tv, R.id.home_weidian_tv, R.id.home_reserve_tv};
		Class<?>[] screens = {MyftourActivity.class, FlowStatisticsActivity.class, ProfitListActivity.class,
				WeidianActivity.class, MessageListActivity.class};
		// The loop walks from the last tab down, so every tap moves away from the tab shown before
		// it. That also holds for the dashboard, which is already current when the frame starts.
		for (int i = tabs.length - 1; i >= 0; i--) {
			frame.findViewById(tabs[i]).performClick();
			assertEquals(screens[i], tab(frame).getClass());
			for (int j = 0; j < labels.length; j++) {
				// Exactly one label, the tapped tab's, takes the bule colour; the other four stay
				// somber.
				assertEquals(frame.getResources().getColor(i == j ? R.color.bule : R.color.somber),
						((TextView) frame.findViewById(labels[j])).getCurrentTextColor());
			}
		}
	}

	@Test
	public void backAsksWhetherToLeave() {
		loggedIn();
		FrameActivity frame = start(FrameActivity.class, new Intent());
		// Both the down and the up event are sent, as a real key press would send them.
		frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("是否退出应用？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The back key only asks; the frame keeps running until the dialog is answered.
		assertFalse(frame.isFinishing());
	}

	@Test
	public void dashboardShowsTheCompanysFiguresAndShops() {
		MyftourActivity dashboard = dashboard();
		assertEquals("zhangsan", text(dashboard, R.id.tv_username));
		// company 201: 3 of its 7 shop visits and 1 of its 4 orders are today's
		assertEquals("3", text(dashboard, R.id.tv_todayFlow));
		assertEquals("7", text(dashboard, R.id.tv_allFlow));
		assertEquals("1", text(dashboard, R.id.tv_todayOrder));
		assertEquals("4", text(dashboard, R.id.tv_allOrder));
		// The profit figures are formatted with two decimal places.
		assertEquals("12.00", text(dashboard, R.id.tv_todayProfit));
		assertEquals("83.00", text(dashboard, R.id.tv_allProfit));
		// The dashboard shows the company's first two shops in ll_weidian_item and
		// ll_weidian_item_1.
		assertEquals("票之家北京店", text(dashboard.findViewById(R.id.ll_weidian_item), R.id.tv_title));
		assertEquals("4", text(dashboard.findViewById(R.id.ll_weidian_item), R.id.tv_allFlow));
		assertEquals("票之家长城专卖", text(dashboard.findViewById(R.id.ll_weidian_item_1), R.id.tv_title));

		dashboard.findViewById(R.id.ll_weidian_item).performClick();
		Intent web = nextStarted();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://shop.example/w/1", web.getStringExtra("url"));
		// The title extra is read as a CharSequence, matching the way the dashboard puts it.
		assertEquals("票之家北京店", web.getCharSequenceExtra("title").toString());
		assertEquals("票之家北京店", text(start(WebActivity.class, web), R.id.tv_titleName));

		// Both "more" links share the id tv_more, so each lookup is scoped to its include.
		dashboard.findViewById(R.id.include_operate_data).findViewById(R.id.tv_more).performClick();
		assertEquals(ProfitListActivity.class.getName(), nextStarted().getComponent().getClassName());
		dashboard.findViewById(R.id.include_weidian).findViewById(R.id.tv_more).performClick();
		assertEquals(WeidianActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void menuRefreshesAndLogsOut() {
		MyftourActivity dashboard = dashboard();
		// Moving visit 7 to today raises today's traffic from 3 to 4 after a refresh.
		server.store.find("flows", "id", "7").put("time", server.store.day(0) + " 07:00:00");
		menu(dashboard, 0);
		waitFor(() -> "4".equals(text(dashboard, R.id.tv_todayFlow)));
		// a refresh that brings one shop hides the second shop's row
		server.store.find("weidians", "id", "2").put("companyId", "202");
		server.store.find("weidians", "id", "3").put("companyId", "202");
		menu(dashboard, 0);
		// settle is used because hiding a row gives no count to wait on.
		settle(dashboard, 3);
		assertEquals(View.GONE, dashboard.findViewById(R.id.ll_weidian_item_1).getVisibility());

		menu(dashboard, 1);
		Intent quit = nextStarted();
		assertEquals(SelectPicPopupWindow.class.getName(), quit.getComponent().getClassName());
		// The same intent starts two separate instances, so both the cancel and the log-out
		// buttons can be tried.
		SelectPicPopupWindow cancel = start(SelectPicPopupWindow.class, quit);
		cancel.findViewById(R.id.btn_cancel).performClick();
		assertTrue(cancel.isFinishing());
		SelectPicPopupWindow logout = start(SelectPicPopupWindow.class, quit);
		logout.findViewById(R.id.btn_take_quit).performClick();
		assertEquals(LoginAct.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(logout.isFinishing());
		// Logging out finishes the frame as well, not only the confirmation screen.
		assertTrue(dashboard.getParent().isFinishing());
	}

	private static void menu(MyftourActivity dashboard, int item) {
		dashboard.findViewById(R.id.tv_quit).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = menu.getContentView().findViewById(R.id.lv_pop_menu_more);
		// The shadow's performItemClick takes a list position.
		shadowOf(items).performItemClick(item);
	}

	@Test
	public void aTimedOutSessionLeadsBackToLogIn() {
		// the process lost its log-in (companyID null): the server answers 7777
		FrameActivity frame = start(FrameActivity.class, new Intent());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("登录超时，请重新登录", shadowOf(dialog).getMessage().toString());
		// The positive button is what leads to the log-in screen and finishes the frame.
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(LoginAct.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(frame.isFinishing());
	}
}

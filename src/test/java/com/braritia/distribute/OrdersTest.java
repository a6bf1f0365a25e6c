/*
 * Walks the order screens against the stub server's orders table: the list by state after a
 * purchase, search, details and refund, paying or cancelling an unpaid order, the paged list by
 * type and the open-API list. The static helpers are shared: orderList opens the list as a
 * purchase does, pickType chooses in the popup a view opens, listState switches state and waits
 * for the rows, clickRow opens a row's screen and comeBack replays pause and resume. Assertions
 * read both the screens and the server store.
 */
package com.braritia.distribute;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.act.MyOrderAct;
import com.braritia.distribute.act.OrderListActivity;
import com.braritia.distribute.act.OrderSearchAct;
import com.braritia.distribute.act.OrderTicketInfoAct;
import com.braritia.distribute.act.OrderTypeActivity;
import com.braritia.distribute.act.PayActivity;
import com.braritia.distribute.bean.Orders;
import com.braritia.distribute.bean.Ticket;
import com.braritia.distribute.utils.ContextUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders: the list by state, search, details and refund, unpaid orders, orders by type, the open-API list. */
public class OrdersTest extends TicketTestBase {

	static ListView orders(MyOrderAct a) {
		return (ListView) a.findViewById(R.id.myorder_lv_orderlist);
	}

	/** The order list as the frame shows it after a purchase: the issued orders. */
	static MyOrderAct orderList() {
		MyOrderAct a = start(MyOrderAct.class, new Intent().putExtra("source", "buy"));
		// The adapter count is two more than the order rows; here there are two issued orders, so
		// 2 + 2.
		waitFor(() -> orders(a).getAdapter().getCount() == 2 + 2);
		return a;
	}

	/** Picks an entry of the order-type popup that the view opens. */
	static void pickType(View opener, int position) {
		// The click opens the popup; its list is clicked by position with no row view.
		opener.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView().findViewById(R.id.querytype_lv_type)).performItemClick(null, position, 0);
	}

	/** Picks a state in the list's popup and waits for the list of that state. */
	static String listState(MyOrderAct a, int position, String rows) {
		pickType(a.findViewById(R.id.myorder_tv_checkorder), position);
		// Changing state reloads from the server, so the wait is on the ticket names; the returned
		// label is the state then shown.
		waitFor(() -> rows(orders(a), R.id.myorder_tv_ticket_name).toString().equals(rows));
		return text(a, R.id.myorder_tv_checkorder);
	}

	/** The list comes back to the front after the screen it opened (onPause, then onResume). */
	static void comeBack(MyOrderAct a) {
		// Pause must come before resume to replay a return from another screen, which the tests
		// use to reload the list.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
	}

	static Intent clickRow(MyOrderAct a, int i) {
		// Callers count order rows only; the ListView's header count is added to get its position.
		orders(a).performItemClick(null, i + orders(a).getHeaderViewsCount(), 0);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void theOrderListByState() {
		MyOrderAct a = orderList();
		assertEquals("已出票订单", text(a, R.id.myorder_tv_checkorder));
		assertEquals("[灵隐寺门票, 故宫门票]", rows(orders(a), R.id.myorder_tv_ticket_name).toString());
		assertEquals("[￥30.0, ￥108.0]", rows(orders(a), R.id.myorder_tv_ticket_menory).toString());
		// Row 1 is order 100001, opened in OrderTicketInfoAct with ticket TK100001 and flag "1"
		// for issued orders.
		Intent info = clickRow(a, 1);
		assertEquals(OrderTicketInfoAct.class.getName(), info.getComponent().getClassName());
		assertEquals("TK100001", info.getStringExtra("TicketId"));
		assertEquals("1", info.getStringExtra("flag"));

		// Popup positions used: 0 checked, 1 issued, 2 unpaid, 3 cancelled, 4 refunded.
		assertEquals("已检票订单", listState(a, 0, "[八达岭长城门票]"));
		assertEquals("已取消订单", listState(a, 3, "[西湖游船票]"));
		assertEquals("已退票订单", listState(a, 4, "[乌镇东栅门票]"));
		// 只有自己的未支付订单
		assertEquals("未支付订单", listState(a, 2, "[八达岭长城门票]"));
		// An unpaid row opens PayActivity with flag 3 and its index in the list.
		Intent pay = clickRow(a, 0);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(3, pay.getIntExtra("flag", 0));
		assertEquals(0, pay.getIntExtra("index", -1));

		// 刷新：服务器上的变化重新读出
		server.store.find("orders", "orderId", "100001").put("orderState", "0");
		a.findViewById(R.id.myorder_tv_refersh).performClick();
		waitFor(() -> orders(a).getAdapter().getCount() == 2 + 2);
	}

	@Test
	public void searchOrders() {
		OrderSearchAct s = start(OrderSearchAct.class, new Intent());
		View submit = s.findViewById(R.id.search_order_btn_submit);
		// Submit without a type is refused; so is a start date one day after the end date, offsets
		// 0 and -1.
		assertEquals("请输入查询类型", toast(submit::performClick));
		pickType(s.findViewById(R.id.search_order_tv_ticketstype), 1);
		assertEquals("已出票订单", text(s, R.id.search_order_tv_ticketstype));
		pickDate(s, R.id.search_order_tv_starttime, 0);
		pickDate(s, R.id.search_order_tv_endtime, -1);
		assertEquals("开始时间不能大于结束时间！", toast(submit::performClick));
		// Reset must clear the type and both dates.
		s.findViewById(R.id.search_order_btn_reset).performClick();
		assertEquals("", text(s, R.id.search_order_tv_ticketstype) + text(s, R.id.search_order_tv_starttime)
				+ text(s, R.id.search_order_tv_endtime));

		pickType(s.findViewById(R.id.search_order_tv_ticketstype), 0);
		pickDate(s, R.id.search_order_tv_starttime, -5);
		pickDate(s, R.id.search_order_tv_endtime, 0);
		((EditText) s.findViewById(R.id.search_order_tv_scenic)).setText("八达岭");
		// A valid search finishes with result code 20, queryType "3" for popup position 0 and the
		// start date five days back.
		submit.performClick();
		assertTrue(s.isFinishing());
		Intent result = shadowOf(s).getResultIntent();
		assertEquals(20, shadowOf(s).getResultCode());
		assertEquals("3", result.getStringExtra("queryType"));
		assertEquals(Store.day(-5), result.getStringExtra("startTime"));

		// 购买后打开的订单列表：搜索结果回来后不被已出票订单替换
		MyOrderAct a = orderList();
		a.findViewById(R.id.myorder_tv_search).performClick();
		// The result is delivered before comeBack, as the platform calls onActivityResult before
		// onResume.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 20, result);
		comeBack(a);
		assertEquals("已检票订单", text(a, R.id.myorder_tv_checkorder));
		waitFor(() -> rows(orders(a), R.id.myorder_tv_ticket_name).toString().equals("[八达岭长城门票]"));
	}

	static OrderTicketInfoAct info(Intent intent) {
		OrderTicketInfoAct i = start(OrderTicketInfoAct.class, intent);
		waitFor(() -> text(i, R.id.orderinfo_tv_order_id).length() > 0);
		return i;
	}

	static void refund(OrderTicketInfoAct i) {
		// Clears ContextUtil.lastClickTime, so an earlier click in the same test cannot affect
		// this one.
		ReflectionHelpers.setStaticField(ContextUtil.class, "lastClickTime", 0L);
		i.findViewById(R.id.orderdetails_tv_cancelorder).performClick();
	}

	@Test
	public void orderDetailsAndRefund() {
		MyOrderAct a = orderList();
		listState(a, 1, "[灵隐寺门票, 故宫门票]");
		OrderTicketInfoAct i = info(clickRow(a, 1));
		assertEquals("已出票信息", text(i, R.id.orderinfo_tv_ordertype));
		assertEquals("100001", text(i, R.id.orderinfo_tv_order_id));
		assertEquals("王五", text(i, R.id.orderinfo_tv_bearer));
		assertEquals(Store.day(2) + "(当日有效)", text(i, R.id.orderinfo_tv_vailddate));
		assertEquals("成人票\t\t0/2", text(i, R.id.orderinfo_tv_ticketzhonglei));
		assertEquals("4.00 （以实际检票数为准）", text(i, R.id.orderinfo_tv_subsidy));
		assertEquals("108.00", text(i, R.id.orderinfo_tv_realitymonery));
		// Refund asks for confirmation twice. Afterwards order 100001 is state "9" with
		// refundAmount 108.00, account 101 goes from 5000.00 to 5108.00, and the static Orders
		// list keeps only TK100007.
		refund(i);
		assertEquals("是否确定退票？", confirm());
		assertEquals("退票提交成功！", confirm());
		assertTrue(i.isFinishing());
		assertEquals(100, shadowOf(i).getResultCode());
		assertEquals("9", order("100001").getString("orderState"));
		assertEquals("108.00", order("100001").getString("refundAmount"));
		assertEquals("5108.00", account("101").getString("avaBalance"));
		assertEquals(1, Orders.getorderList().size());
		assertEquals("TK100007", Orders.getorderList().get(0).getTicketId());
		// 退掉的订单不再列出
		comeBack(a);
		assertEquals("[灵隐寺门票]", rows(orders(a), R.id.myorder_tv_ticket_name).toString());
	}

	@Test
	public void checkedTicketsAreNotRefunded() {
		OrderTicketInfoAct checked = info(new Intent().putExtra("TicketId", "TK100002").putExtra("flag", "3"));
		assertEquals("已检票", text(checked, R.id.orderinfo_tv_orderstate));
		assertEquals(View.GONE, checked.findViewById(R.id.orderdetails_tv_cancelorder).getVisibility());

		// 已出票但部分已检
		server.store.find("orders", "orderId", "100001").getJSONArray("details").getJSONObject(0).put("checkAmount", "1");
		OrderTicketInfoAct i = info(new Intent().putExtra("TicketId", "TK100001").putExtra("flag", "1"));
		refund(i);
		assertEquals("此票已检票，不可退！", toast(() -> assertEquals("是否确定退票？", confirm())));
		assertEquals("1", order("100001").getString("orderState"));
		assertEquals("5000.00", account("101").getString("avaBalance"));

		// 订单详情没查到：退票不弹确认，也不崩溃
		OrderTicketInfoAct none = start(OrderTicketInfoAct.class, new Intent().putExtra("TicketId", "TK0").putExtra("flag", "1"));
		settle(none, 1);
		refund(none);
		assertEquals(false, ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void anUnpaidOrderFromTheList() {
		MyOrderAct a = orderList();
		listState(a, 2, "[八达岭长城门票]");
		// The intent from the unpaid row is started directly as the pay screen.
		PayActivity p = start(PayActivity.class, clickRow(a, 0));
		waitFor(() -> text(p, R.id.payorder_tv_order_id).equals("100003"));
		assertEquals("未支付", text(p, R.id.orderinfo_tv_orderstate));
		assertEquals("80.00", text(p, R.id.orderinfo_tv_amount1));
		p.findViewById(R.id.pay_tv_paycancel).performClick();
		// Cancelling sets order 100003 to "-1" and empties the static order list; back on the list
		// no unpaid row is left, 2 + 0.
		assertEquals("订单取消成功！", confirm());
		assertEquals("-1", order("100003").getString("orderState"));
		assertEquals(0, Orders.getorderList().size());
		// 回到列表：取消的订单不再列出
		comeBack(a);
		assertEquals(2 + 0, orders(a).getAdapter().getCount());
	}

	@Test
	public void ordersByTypeLoadMoreAtTheEnd() {
		// 25 copies of 100001, dated ten days back with ids 200001 to 200025, push the issued list
		// past one page.
		for (int n = 1; n <= 25; n++) {
			JSONObject o = (JSONObject) order("100001").clone();
			o.put("orderId", String.valueOf(200000 + n));
			o.put("ticketId", "TK" + (200000 + n));
			o.put("buyTicketTime", Store.day(-10) + " 10:00:00");
			server.store.table("orders").add(o);
		}
		OrderTypeActivity t = start(OrderTypeActivity.class, new Intent().putExtra("queryType", "1")
				.putExtra("startTime", "").putExtra("endTime", "").putExtra("scenicName", ""));
		ListView list = (ListView) t.findViewById(R.id.ordertype_lv_orderlist);
		// The first page holds 20 rows, led by the two existing orders. Selecting row 19 reaches
		// the end and loads the rest: 2 + 25 = 27, with TK200025 last.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
		assertEquals("[灵隐寺, 故宫博物院]", rows(list, R.id.myorder_tv_scenic).subList(0, 2).toString());
		list.setSelection(19);// 滑到底部
		waitFor(() -> list.getAdapter().getCount() == 27);
		assertEquals("TK200025", ((Ticket) list.getAdapter().getItem(26)).getTicketId());
	}

	@Test
	public void theOpenApiOrderList() {
		OrderListActivity a = start(OrderListActivity.class, new Intent());
		ListView list = (ListView) a.findViewById(R.id.lv_msg);
		waitFor(() -> list.getAdapter().getCount() == 2 + 1);// 已检票的订单
		assertEquals("订单", text(a, R.id.tv_titleName));
	}
}

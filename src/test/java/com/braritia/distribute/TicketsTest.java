/*
 * End-to-end tests of the scenic-ticket path: finding a spot by region or name, paging the spot
 * and ticket lists, the ticket-order screen and its checks, paying or cancelling on the pay
 * screen, the result hand-back through the frame, and buying from the cart. Each screen is started
 * on its own with the extras its caller would pass. A screen it opens is checked through the next
 * started intent. Purchases, payments and cancellations are checked against the stub server's
 * orders, accounts and stock rows, while cart contents are put straight into the static cart list.
 */
package com.braritia.distribute;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.act.FrameActivity;
import com.braritia.distribute.act.MyOrderAct;
import com.braritia.distribute.act.MyftourAct;
import com.braritia.distribute.act.PayActivity;
import com.braritia.distribute.act.ScenicTicketAct;
import com.braritia.distribute.act.TicketDetailShoppingAct;
import com.braritia.distribute.act.TicketDetailsAct;
import com.braritia.distribute.base.Constant;
import com.braritia.distribute.bean.CartTickets;
import com.braritia.distribute.bean.Supplier;
import com.braritia.distribute.bean.Suppliers;
import com.braritia.distribute.bean.TicketPrices;
import com.braritia.distribute.utils.ISharedPref;
import com.braritia.distribute.widget.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scenic-spot tickets: finding a spot, its tickets, ordering, paying or cancelling, the cart. */
public class TicketsTest extends TicketTestBase {

	/**
	 * Types the name and fires the keyboard's search action, as a user would.
	 */
	static void search(MyftourAct a, String name) {
		EditText et = (EditText) a.findViewById(R.id.history_et_search);
		et.setText(name);
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	static XListView spots(MyftourAct a) {
		return (XListView) a.findViewById(R.id.myftour_lv_productlist);
	}

	static ListView popupList(int id) {
		// The region picker is a popup window; the province and city lists both live in the latest
		// popup's content view.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return (ListView) popup.getContentView().findViewById(id);
	}

	@Test
	public void findASpotByRegionOrName() {
		MyftourAct a = start(MyftourAct.class, new Intent());
		// An empty name is refused with a toast.
		assertEquals("搜索内容不能为空", toast(() -> search(a, "")));

		a.findViewById(R.id.myftour_tv_whereloaction).performClick();
		popupList(R.id.whereLocation_lv_province).performItemClick(null, 4, 4);// 浙江省
		ListView cities = popupList(R.id.wherelocation_lv_city);
		// Picking a province that has cities shows the city list.
		assertEquals(View.VISIBLE, cities.getVisibility());
		cities.performItemClick(null, 0, 0);// 杭州市
		// The adapter count includes two items besides the three spots.
		waitFor(() -> spots(a).getAdapter().getCount() == 2 + 3);
		assertEquals("杭州市", text(a, R.id.myftour_tv_whereloaction));
		// Names and levels come back in server order; a spot with no A level shows 非A景区.
		assertEquals("[西湖, 灵隐寺, 小河公园]", rows(spots(a), R.id.product_item_iv_name).toString());
		assertEquals("[5A景区, 4A景区, 非A景区]", rows(spots(a), R.id.product_item_tv_level).toString());
		// 再开的页面：弹窗预选保存的浙江省，不点省份直接点城市
		MyftourAct b = start(MyftourAct.class, new Intent());
		b.findViewById(R.id.myftour_tv_whereloaction).performClick();
		popupList(R.id.wherelocation_lv_city).performItemClick(null, 0, 0);
		assertEquals("杭州市", text(b, R.id.myftour_tv_whereloaction));
		waitFor(() -> spots(b).getAdapter().getCount() == 2 + 3);

		// 直辖市直接查询
		a.findViewById(R.id.myftour_tv_whereloaction).performClick();
		popupList(R.id.whereLocation_lv_province).performItemClick(null, 0, 0);// 北京市
		// Waits until a name from the new region appears rather than on the count, as both regions
		// have three spots.
		waitFor(() -> rows(spots(a), R.id.product_item_iv_name).contains("颐和园"));
		assertEquals("[故宫博物院, 八达岭长城, 颐和园]", rows(spots(a), R.id.product_item_iv_name).toString());

		// A name search replaces the region results with the single match.
		search(a, "乌镇");
		waitFor(() -> rows(spots(a), R.id.product_item_iv_name).toString().equals("[乌镇]"));
		// The clear button empties the search box.
		a.findViewById(R.id.history_et_clear).performClick();
		assertEquals("", text(a, R.id.history_et_search));
	}

	@Test
	public void theSpotListPagesOn() {
		// Adds 25 spots whose names share 测试, more than one page of 20.
		for (int i = 1; i <= 25; i++) {
			JSONObject spot = new JSONObject();
			spot.put("supplierId", "t" + i);
			spot.put("supplierName", "测试景区" + i);
			spot.put("supplierLevel", "AAA");
			server.store.table("suppliers").add(spot);
		}
		MyftourAct a = start(MyftourAct.class, new Intent());
		// 先选了地区再按名称搜索：加载更多也不带那个地区
		a.findViewById(R.id.myftour_tv_whereloaction).performClick();
		popupList(R.id.whereLocation_lv_province).performItemClick(null, 4, 4);// 浙江省
		popupList(R.id.wherelocation_lv_city).performItemClick(null, 0, 0);// 杭州市
		waitFor(() -> spots(a).getAdapter().getCount() == 2 + 3);
		search(a, "测试");
		// The first page shows 20 spots plus the two extra items.
		waitFor(() -> spots(a).getAdapter().getCount() == 2 + 20);
		// The footer content is read from the list's footerContent field by reflection.
		View more = ReflectionHelpers.getField(spots(a), "footerContent");
		assertEquals(View.VISIBLE, more.getVisibility());
		// Pointing distribute.server at a closed local port makes this one load fail; the footer
		// hint going back to 查看更多 shows that the page can be asked for again.
		System.setProperty("distribute.server", "http://127.0.0.1:1");// 这次加载更多失败
		more.performClick();
		waitFor(() -> text(a, R.id.xlistview_footer_hint_textview).equals("查看更多"));
		// The real server address is restored before the retry.
		System.setProperty("distribute.server", server.url());
		more.performClick();
		// The retry fetches the second page, bringing 20 + 5 = 25 spots, none lost or doubled by
		// the failed try.
		waitFor(() -> spots(a).getAdapter().getCount() == 2 + 25);
		// Index 24 is the 25th data row, the last spot added.
		assertEquals("测试景区25", rows(spots(a), R.id.product_item_iv_name).get(24));
		// A third request comes back empty, which hides the footer and leaves the count at 27.
		more.performClick();// 空页：不再有更多
		waitFor(() -> more.getVisibility() == View.GONE);
		assertEquals(2 + 25, spots(a).getAdapter().getCount());
	}

	/** Searches a spot by name and clicks it: the intent of the ticket list, or null with a toast. */
	static Intent openSpot(String name) {
		MyftourAct a = start(MyftourAct.class, new Intent());
		search(a, name);
		// One matching spot plus the two extra items.
		waitFor(() -> spots(a).getAdapter().getCount() == 3);
		// Toasts are cleared so the wait below ends on this click's result only.
		ShadowToast.reset();
		spots(a).performItemClick(null, spots(a).getHeaderViewsCount(), 0);
		// peekNextStartedActivity leaves the intent in place for getNextStartedActivity, which
		// returns null when only a toast appeared.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void aSpotOpensItsTickets() {
		ShadowToast.reset();
		// A spot without tickets opens nothing.
		assertEquals(null, openSpot("小河"));
		assertEquals("该景区暂未发布相关门票！", lastToast());

		Intent intent = openSpot("故宫");
		assertEquals(ScenicTicketAct.class.getName(), intent.getComponent().getClassName());
		ScenicTicketAct t = start(ScenicTicketAct.class, intent);
		// The title adds the short level in parentheses.
		assertEquals("故宫博物院(5A)", text(t, R.id.scenic_ticket_tv_suppername));
		ListView list = (ListView) t.findViewById(R.id.scenic_ticket_lv);
		assertEquals("[故宫门票, 故宫珍宝馆联票]", rows(list, R.id.scenic_ticket_scenicname).toString());
		// Prices are shown whole with the ￥ sign.
		assertEquals("[￥27, ￥90]", rows(list, R.id.scenic_ticket_singleprice).toString());
		// Validity is the product's start and end day joined by 至; the seed runs from 30 days ago
		// to 60 days ahead.
		assertEquals(Store.day(-30) + "至" + Store.day(60), rows(list, R.id.scenic_ticket_effectivedate).get(0));
	}

	@Test
	public void theTicketListLoadsMoreAtItsEnd() {
		for (int i = 1; i <= 25; i++) {
			// Clones product 91 under ids 9101 to 9125, so the spot has 26 tickets; cloning leaves
			// the seed row untouched.
			JSONObject p = (JSONObject) server.store.find("products", "productId", "91").clone();
			p.put("productId", "9" + (100 + i));
			p.put("productName", "鼓浪屿套票" + i);
			server.store.table("products").add(p);
		}
		ScenicTicketAct t = start(ScenicTicketAct.class, openSpot("鼓浪屿"));
		ListView list = (ListView) t.findViewById(R.id.scenic_ticket_lv);
		// The first page holds 20 tickets.
		assertEquals(20, rows(list, R.id.scenic_ticket_scenicname).size());
		// Selecting the 20th row scrolls to the end, which asks for the next page.
		list.setSelection(19);// 滑到底部
		// All 26 tickets plus one extra item.
		waitFor(() -> list.getAdapter().getCount() == 26 + 1);
		// Index 25 is the 26th ticket, the last clone.
		assertEquals("鼓浪屿套票25", rows(list, R.id.scenic_ticket_scenicname).get(25));
		// The paging flag reads false again once the second page has landed.
		assertEquals(false, (boolean) ReflectionHelpers.getField(t, "isPaging_price"));
	}

	/** The ticket-order screen of a product, as the ticket list starts it. */
	static TicketDetailsAct details(String pid, String supplierId) {
		// The supplier row is turned into a Supplier bean by a JSON round trip and passed with the
		// product id, as the ticket list would pass them.
		Supplier supplier = JSON.parseObject(server.store.find("suppliers", "supplierId", supplierId).toJSONString(),
				Supplier.class);
		Intent intent = new Intent().putExtra("pid", pid).putExtra("supplier", supplier);
		TicketDetailsAct d = start(TicketDetailsAct.class, intent);
		// Waits until the product name is filled, which shows that the product details have
		// loaded.
		waitFor(() -> text(d, R.id.details_tv_name).length() > 0);
		return d;
	}

	static View typeRow(Activity a, int listId, int i) {
		// Idles so the type list is laid out; i counts visible children, not adapter positions.
		shadowOf(Looper.getMainLooper()).idle();
		return ((ListView) a.findViewById(listId)).getChildAt(i);
	}

	static void setNum(Activity a, int listId, int i, String num) {
		((EditText) typeRow(a, listId, i).findViewById(R.id.ticket_tv_price_num)).setText(num);
	}

	/**
	 * Clicks, waits for the screen the click starts, then consumes its intent.
	 */
	static Intent buy(Activity a, int buttonId) {
		a.findViewById(buttonId).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void orderTickets() {
		TicketDetailsAct d = details("21", "2");
		assertEquals("八达岭长城门票", text(d, R.id.details_tv_name));
		assertEquals("八达岭长城", text(d, R.id.details_tv_location));
		assertEquals(Store.day(-30) + "至" + Store.day(60), text(d, R.id.details_tv_valid));
		// The purchase notice starts hidden, and a touch-down on its title reveals it.
		View notice = d.findViewById(R.id.details_tv_notifaction);
		assertEquals(View.GONE, notice.getVisibility());
		d.findViewById(R.id.etv_title_notifaction).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(View.VISIBLE, notice.getVisibility());
		assertEquals("请携带身份证", text(d, R.id.details_tv_notifaction));

		// Day 61 lies after the validity end at day 60, and day 1 is sold out, which the remaining
		// label shows as 售罄.
		assertEquals("请在有效期内购买！", toast(() -> pickDate(d, R.id.details_tv_choosedate, 61)));
		assertEquals("当日票已售完！", toast(() -> pickDate(d, R.id.details_tv_choosedate, 1)));
		assertEquals("售罄", text(d, R.id.details_shengyukucun));

		// Day 3 has 100 tickets left.
		pickDate(d, R.id.details_tv_choosedate, 3);
		waitFor(() -> text(d, R.id.details_shengyukucun).equals("100"));
		assertEquals("[成人票, 儿童票]", rows((ListView) d.findViewById(R.id.details_choose_type_date), R.id.ticket_tv_name).toString());
		View adult = typeRow(d, R.id.details_choose_type_date, 0);
		adult.findViewById(R.id.ticket_tv_price_add).performClick();
		adult.findViewById(R.id.ticket_tv_price_add).performClick();
		// Two adults at 40 each give 80.00 on the row.
		assertEquals("80.00", text(adult, R.id.ticket_tv_price_total));
		// One child ticket is entered in the second row.
		setNum(d, R.id.details_choose_type_date, 1, "1");
		// 成人票的行视图复用给儿童票：显示儿童票的数量，清空、改写它不碰成人票
		ListView types = (ListView) d.findViewById(R.id.details_choose_type_date);
		// getView is called directly with the adult row's view as the recycled view for position
		// 1.
		types.getAdapter().getView(1, adult, types);
		assertEquals("1", text(adult, R.id.ticket_tv_price_num));
		((EditText) adult.findViewById(R.id.ticket_tv_price_num)).setText("");
		((EditText) adult.findViewById(R.id.ticket_tv_price_num)).setText("1");
		((EditText) d.findViewById(R.id.et_buy_name)).setText("王五");
		((EditText) d.findViewById(R.id.et_buy_phone)).setText("13800001111");
		// Buying opens the pay screen with flag 1 and the new order's id.
		Intent pay = buy(d, R.id.details_tv_buynow);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(1, pay.getIntExtra("flag", 0));
		JSONObject o = order(pay.getStringExtra("orderId"));
		assertEquals("0", o.getString("orderState"));
		// 2 × 40 + 1 × 20 = 100.00, and the new order is unpaid, state 0.
		assertEquals("100.00", o.getString("orderAmount"));
		assertEquals("王五", o.getString("buyerName"));
		// The three tickets leave 100 - 3 = 97 on day 3.
		assertEquals(97, stock("21", 3));
		// 支付完成后逐层关闭
		shadowOf(d).receiveResult(pay, 90, null);
		// Result 90 from the pay screen finishes this screen with the same code.
		assertTrue(d.isFinishing());
		assertEquals(90, shadowOf(d).getResultCode());
	}

	@Test
	public void buyerAndStockChecks() {
		TicketDetailsAct d = details("21", "2");
		// Buying before a date and a type are chosen is refused.
		assertEquals("请选择购买日期及类型", toast(() -> d.findViewById(R.id.details_tv_buynow).performClick()));
		pickDate(d, R.id.details_tv_choosedate, 2);
		// Day 2 has three tickets left.
		waitFor(() -> text(d, R.id.details_shengyukucun).equals("3"));
		Runnable buy = () -> d.findViewById(R.id.details_tv_buynow).performClick();
		// The checks run one per click in this order: quantity zero, quantity over stock, buyer
		// name, phone or ID, ID format, phone format.
		assertEquals("请选择正确的数量购买！", toast(buy));
		setNum(d, R.id.details_choose_type_date, 0, "4");
		assertEquals("库存不足，最多可购买3张", toast(buy));
		setNum(d, R.id.details_choose_type_date, 0, "2");
		assertEquals("请输入购票人姓名", toast(buy));
		((EditText) d.findViewById(R.id.et_buy_name)).setText("王五");
		assertEquals("请输入购票人手机号或者身份证号", toast(buy));
		((EditText) d.findViewById(R.id.et_buy_card)).setText("1101011990");
		// A ten-character ID fails; an 18-character one passes, and a seven-digit phone then fails
		// its own check.
		assertEquals("身份证号格式错误", toast(buy));
		((EditText) d.findViewById(R.id.et_buy_card)).setText("11010119900101123X");
		((EditText) d.findViewById(R.id.et_buy_phone)).setText("1380000");
		assertEquals("手机号格式错误", toast(buy));
		((EditText) d.findViewById(R.id.et_buy_phone)).setText("");
		// An empty phone is accepted once a valid ID is given, and the order keeps the ID as
		// buyerId.
		Intent pay = buy(d, R.id.details_tv_buynow);
		assertEquals("11010119900101123X", order(pay.getStringExtra("orderId")).getString("buyerId"));
		// Two tickets leave 3 - 2 = 1 on day 2.
		assertEquals(1, stock("21", 2));
		// 改选有效期外的日期：不再按先前的票种下单
		assertEquals("请在有效期内购买！", toast(() -> pickDate(d, R.id.details_tv_choosedate, -1)));
		assertEquals("请选择购买日期及类型", toast(buy));
	}

	static PayActivity payScreen(String orderId) {
		// Flag 1 opens the pay screen for paying; the wait ends when the order has loaded.
		PayActivity p = start(PayActivity.class, new Intent().putExtra("orderId", orderId).putExtra("flag", 1));
		waitFor(() -> text(p, R.id.payorder_tv_order_id).equals(orderId));
		return p;
	}


	@Test
	public void payAnOrderWithTheSubsidy() {
		PayActivity p = payScreen("100003");
		assertEquals("孙七", text(p, R.id.payorder_tv_user));
		// The valid text is the use day followed by a same-day note.
		assertEquals(Store.day(1) + "（当日有效）", text(p, R.id.payorder_tv_valid));
		assertEquals("散票", text(p, R.id.payorder_tv_ticket_type));
		assertEquals("成人票\t\t0/2", text(p, R.id.pay_tv_ticket_type));
		assertEquals("80.00", text(p, R.id.orderinfo_tv_amount1));
		((CheckBox) p.findViewById(R.id.pay_tv_usebutie)).setChecked(true);
		// With the subsidy ticked, the coupon covers part of the 80.00.
		p.findViewById(R.id.pay_tv_paysubmit).performClick();
		assertEquals("支付成功！", confirm());
		assertTrue(p.isFinishing());
		assertEquals(90, shadowOf(p).getResultCode());
		assertEquals("1", order("100003").getString("orderState"));
		// The 50.00 coupon covers 50 of the 80.00, so 30.00 is paid from the balance: 5000 - 30 =
		// 4970.00, and the coupon drops to 0.00.
		assertEquals("30.00", order("100003").getString("paidAmount"));
		assertEquals("4970.00", account("101").getString("avaBalance"));
		assertEquals("0.00", account("101").getString("avaCoupon"));
	}

	@Test
	public void paymentTakesTheBalanceAndIsRefusedWhenShort() {
		// Without the subsidy the full 80.00 comes from the balance, 5000 - 80 = 4920.00, and the
		// 50.00 coupon is kept.
		payScreen("100003").findViewById(R.id.pay_tv_paysubmit).performClick();
		confirm();
		assertEquals("4920.00", account("101").getString("avaBalance"));
		assertEquals("50.00", account("101").getString("avaCoupon"));

		// Constant.oid switches the paying account to 102, whose 100.00 is too little for order
		// 100008.
		Constant.oid = "102";
		PayActivity p = payScreen("100008");
		assertEquals("账户余额不足，请先充值！", toast(() -> p.findViewById(R.id.pay_tv_paysubmit).performClick()));
		// A refused payment leaves the order unpaid and the balance as it was.
		assertEquals("0", order("100008").getString("orderState"));
		assertEquals("100.00", account("102").getString("avaBalance"));
	}

	@Test
	public void cancelAnOrderGivesItsStockBack() {
		// 以取消订单（flag 0）打开也载入订单
		PayActivity c = start(PayActivity.class, new Intent().putExtra("orderId", "100003").putExtra("flag", 0));
		waitFor(() -> text(c, R.id.payorder_tv_order_id).equals("100003"));
		PayActivity p = payScreen("100003");
		// Confirming the success dialog ends the screen with result code 2.
		p.findViewById(R.id.pay_tv_paycancel).performClick();
		assertEquals("订单取消成功！", confirm());
		assertEquals(2, shadowOf(p).getResultCode());
		// A cancelled order has state -1, and its tickets return to tomorrow's stock row, which
		// then reads 2.
		assertEquals("-1", order("100003").getString("orderState"));
		assertEquals(2, stock("21", 1));
	}

	@Test
	public void afterPayingTheFrameShowsTheIssuedOrders() throws Exception {
		FrameActivity frame = start(FrameActivity.class, new Intent());
		// updateBodyUI puts MyftourAct into the frame's body, hosted by its LocalActivityManager.
		frame.updateBodyUI(MyftourAct.class, true);
		Activity myftour = frame.getLocalActivityManager().getCurrentActivity();
		assertTrue(myftour instanceof MyftourAct);
		// 门票列表转来的支付结果（forResult 90）交给框架里的MyftourAct
		for (Method m : Activity.class.getDeclaredMethods()) {
			if (m.getName().equals("dispatchActivityResult") && m.getParameterTypes().length == 6) {
				m.setAccessible(true);
				m.invoke(frame, MyftourAct.class.getName(), 90, 90, null, null, "test");
			}
		}
		// The result makes the frame switch its body to the order list, with MYORDERFLAG set to
		// buy.
		MyOrderAct list = (MyOrderAct) frame.getLocalActivityManager().getCurrentActivity();
		assertEquals("buy", Constant.MYORDERFLAG);
		waitFor(() -> rows((ListView) list.findViewById(R.id.myorder_lv_orderlist), R.id.myorder_tv_ticket_name).size() == 2);
		// Two orders are listed under the issued-orders heading.
		assertEquals("已出票订单", text(list, R.id.myorder_tv_checkorder));
	}

	/** A package in the cart: 八达岭 on the given day, with its two ticket types. */
	static void cart(int dayOffset, int maxNum) {
		// Replaces the cart with one package. maxNum is the stock the cart screen checks locally.
		// The prices are the server's rows for product 21, turned into TicketPrices beans.
		CartTickets c = new CartTickets();
		c.setProductId("21");
		c.setTicketName("八达岭长城门票");
		c.setSecnicName("八达岭长城");
		c.setUseDate(Store.day(dayOffset));
		c.setMAXnum(maxNum);
		List<TicketPrices> prices = new ArrayList<TicketPrices>();
		for (JSONObject x : server.store.where("prices", x -> x.getString("productId").equals("21"))) {
			prices.add(JSON.parseObject(x.toJSONString(), TicketPrices.class));
		}
		c.setTicketPrices(prices);
		Suppliers.getCartTicketsList().clear();
		Suppliers.getCartTicketsList().add(c);
		// 上次下单保存的购票人
		ISharedPref.getPref(RuntimeEnvironment.getApplication()).putStringValue("buyerName", "王五");
	}

	static TicketDetailShoppingAct cartScreen() {
		// position indexes the cart list, here its only package.
		return start(TicketDetailShoppingAct.class, new Intent().putExtra("position", 0));
	}

	@Test
	public void buyFromTheCart() {
		// A very large maximum keeps the local stock check out of the way; the screen shows it as
		// 充足.
		cart(3, 99999999);
		TicketDetailShoppingAct s = cartScreen();
		assertEquals("八达岭长城门票", text(s, R.id.detailsshopping_tv_name));
		assertEquals("充足", text(s, R.id.detailsshopping_tv_remaining_qty));
		View adult = typeRow(s, R.id.detailsshopping_lv, 0);
		adult.findViewById(R.id.ticket_tv_price_add).performClick();
		adult.findViewById(R.id.ticket_tv_price_add).performClick();
		Intent pay = buy(s, R.id.detailsshopping_tv_buynow);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		JSONObject o = order(pay.getStringExtra("orderId"));
		// Two adults at 40.00 make 80.00, and the buyer name comes from the saved preference.
		assertEquals("80.00", o.getString("orderAmount"));
		assertEquals("王五", o.getString("buyerName"));
		// A package that was bought leaves the cart.
		assertEquals(0, Suppliers.getCartTicketsList().size());
	}

	@Test
	public void theCartChecksTheStock() {
		// A maximum of 0 is refused as sold out.
		cart(2, 0);
		TicketDetailShoppingAct s = cartScreen();
		assertEquals("当日票已售完,无法购买！", toast(() -> s.findViewById(R.id.detailsshopping_tv_buynow).performClick()));

		cart(2, 2);
		TicketDetailShoppingAct s2 = cartScreen();
		setNum(s2, R.id.detailsshopping_lv, 0, "3");
		// Three tickets against a maximum of 2 are refused locally.
		assertEquals("购买数量超出最大库存量,无法购买！", toast(() -> s2.findViewById(R.id.detailsshopping_tv_buynow).performClick()));

		// 服务器上当日只剩3张
		cart(2, 99999999);
		TicketDetailShoppingAct s3 = cartScreen();
		setNum(s3, R.id.detailsshopping_lv, 0, "4");
		// With the local limit lifted, four tickets fail the server's check against its three, and
		// the package stays in the cart.
		assertEquals("库存不足，最多可购买3张", toast(() -> s3.findViewById(R.id.detailsshopping_tv_buynow).performClick()));
		assertEquals(1, Suppliers.getCartTicketsList().size());
	}
}

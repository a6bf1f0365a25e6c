/*
 * Robolectric tests of the scenic-ticket flow: the scene list with paging and pull-to-refresh, the
 * scene detail screen with its photo pager and product list, and the buy screen that saves an
 * order. Each test starts one activity through AppTestBase.start. It then polls with waitFor until
 * the asynchronous load from the test server has filled the views, and reads them back with text.
 * A tap that leaves the screen is checked through the next started intent and its extras, without
 * running the next activity, so each screen is tested on its own. The buy tests check both the
 * toast and the rows the server's store ends up holding.
 */
package com.braritia.distribute;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.act.OrderTicketActivity;
import com.braritia.distribute.act.TicketBuyActivity;
import com.braritia.distribute.act.TicketDetailActivity;
import com.braritia.distribute.request.bean.SaveOrderReqData;
import com.braritia.distribute.widget.XListView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 订门票：景区列表、景区详情、下单 */
public class SceneTest extends AppTestBase {

	/**
	 * Counts data rows only, since the adapter count also includes the list's header and footer
	 * views; for example a header, ten scenes and a footer give 12 - 1 - 1 = 10.
	 */
	private static int rows(XListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * Runs the main-looper tasks that fall due within the next 100 ms, so posted layout and
	 * adapter work is done before children are read with getChildAt.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void sceneListShowsScenesAndARowOpensTheDetails() {
		OrderTicketActivity act = start(OrderTicketActivity.class, new Intent());
		XListView list = (XListView) act.findViewById(R.id.xlv_scene_list);
		// The first page holds ten scenes; idling afterwards lays the rows out so getChildAt has
		// views to return.
		waitFor(() -> rows(list) == 10);
		idle();
		// The first scene row sits right after the header views, so its child index and its click
		// position are both the header count.
		View row = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("故宫博物院", text(row, R.id.tv_title));
		assertEquals("北京", text(row, R.id.tv_city));
		assertEquals("5A景区", text(row, R.id.tv_sceneLevel));
		assertEquals("58元", text(row, R.id.tv_retail_price));
		// The retail price carries the currency suffix while the selling price is shown as the
		// bare number.
		assertEquals("55", text(row, R.id.tv_price));
		list.performItemClick(row, list.getHeaderViewsCount(), 0);
		// getNextStartedActivity both returns and removes the intent that the row click recorded.
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(TicketDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("sceneId"));
	}

	@Test
	public void loadMoreStopsWhenTheServerHasNoMoreAndPullingRefreshes() {
		OrderTicketActivity act = start(OrderTicketActivity.class, new Intent());
		XListView list = (XListView) act.findViewById(R.id.xlv_scene_list);
		waitFor(() -> rows(list) == 10);
		View more = act.findViewById(R.id.xlistview_footer_content);
		// The footer stays visible while the server may still have another page.
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		// The second page brings only two scenes, 10 + 2 = 12, which ends paging and hides the
		// footer.
		waitFor(() -> rows(list) == 12);
		assertEquals(View.GONE, more.getVisibility());
		// 下拉松手刷新：回到第一页
		long t = SystemClock.uptimeMillis();
		// The touches go through dispatchTouchEvent like real input: down at y = 10, moves at y =
		// 30, 80 and so on up to 380, then up at 400, a drag long enough for the pull header to
		// start a refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 30; y <= 400; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
		// The refresh replaces both pages with page one, so the count drops back to ten and the
		// footer shows again.
		waitFor(() -> rows(list) == 10);
		assertEquals(View.VISIBLE, more.getVisibility());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp") // 常见手机屏幕，产品列表有地方显示
	public void detailsShowTheSceneSlidePhotosAndOrderAProduct() {
		TicketDetailActivity act = start(TicketDetailActivity.class, new Intent().putExtra("sceneId", "1"));
		ExpandableListView products = (ExpandableListView) act.findViewById(R.id.elv_product_list);
		// Waits on both the title and the product adapter, since the checks below read the scene
		// fields and the product groups.
		waitFor(() -> "故宫博物院".equals(text(act, R.id.tv_title)) && products.getExpandableListAdapter() != null);
		// City and level are joined with two spaces.
		assertEquals("北京  AAAAA", text(act, R.id.tv_city));
		assertEquals("北京市东城区景山前街4号", text(act, R.id.tv_address));
		// 两张图，两个圆点，翻页后第二个圆点高亮
		ViewPager pager = (ViewPager) act.findViewById(R.id.viewPager);
		LinearLayout dots = (LinearLayout) act.findViewById(R.id.dotLayout);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, dots.getChildCount());
		pager.setCurrentItem(1);
		// The dots are plain ColorDrawable backgrounds, so the highlight is checked by comparing
		// colour values taken from resources.
		assertEquals(act.getResources().getColor(R.color.bule), ((ColorDrawable) dots.getChildAt(1).getBackground()).getColor());
		assertEquals(act.getResources().getColor(R.color.somber), ((ColorDrawable) dots.getChildAt(0).getBackground()).getColor());
		// 门票预订：展开产品，子项显示价格和预订按钮
		idle();
		// Two product groups come back for this scene; before any group is expanded, child 0 is
		// the first group's header.
		assertEquals(2, products.getExpandableListAdapter().getGroupCount());
		assertEquals("故宫成人票", text(products.getChildAt(0), R.id.tv_group));
		// Clicking the group at flat position 0 expands it; after the idle, child 1 is the first
		// ticket row under that group.
		products.performItemClick(products.getChildAt(0), 0, products.getItemIdAtPosition(0));
		idle();
		View child = products.getChildAt(1);
		// The price is printed from a float, hence the single decimal in ¥60.0.
		assertEquals("¥60.0", text(child, R.id.tv_price_sence_pro));
		// The order button passes the chosen product and price to the buy screen as one
		// serializable SaveOrderReqData extra.
		child.findViewById(R.id.btn_order).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(TicketBuyActivity.class.getName(), next.getComponent().getClassName());
		SaveOrderReqData sord = (SaveOrderReqData) next.getSerializableExtra("SaveOrderReqData");
		assertEquals("501", sord.getProductID());
		assertEquals("9001", sord.getPriceId());
		assertEquals(60f, sord.getPrice(), 0f);
		// 景区介绍
		act.findViewById(R.id.tv_scene_introduce).performClick();
		// Switching to the introduction shows its text and hides the product list.
		assertEquals(View.VISIBLE, act.findViewById(R.id.tv_introduce).getVisibility());
		assertEquals(View.GONE, products.getVisibility());
		assertEquals("明清两代的皇家宫殿，世界上现存规模最大、保存最完整的木质结构古建筑群。", text(act, R.id.tv_introduce));
	}

	/**
	 * Builds the SaveOrderReqData extra as the buy screen receives it from the details screen:
	 * product id, price id and unit price, with isAuth set to "1".
	 */
	private static SaveOrderReqData product(String productId, String priceId, float price) {
		SaveOrderReqData sord = new SaveOrderReqData();
		sord.setProductID(productId);
		sord.setPriceId(priceId);
		sord.setPrice(price);
		sord.setIsAuth("1");
		return sord;
	}

	@Test
	public void orderIsSavedForTheProductPriceAndCountAndTheUserIsTold() {
		TicketBuyActivity act = start(TicketBuyActivity.class,
				new Intent().putExtra("SaveOrderReqData", product("502", "9002", 20f)));
		// No ticket count is entered, so the order goes out for one ticket.
		act.findViewById(R.id.btn_go_order).performClick();
		// Saving is asynchronous, and its toast marks the end.
		waitFor(() -> lastToast() != null);
		// The order number is 1 because this is the first row in a sceneOrders table that was
		// empty before.
		assertEquals("下单成功，订单号：1", lastToast());
		assertEquals(1, server.store.table("sceneOrders").size());
		JSONObject order = server.store.table("sceneOrders").getJSONObject(0);
		assertEquals("502", order.getString("productID"));
		assertEquals("9002", order.getString("priceId"));
		assertEquals(20f, order.getFloatValue("price"), 0f);
		assertEquals(1, order.getIntValue("ticketNum"));
		// amount is the unit price times the count with two decimals: 20 × 1 gives 20.00.
		assertEquals("20.00", order.getString("amount"));
	}

	@Test
	public void orderForAProductNoLongerOnSaleIsRefused() {
		// Product 999 is not in the server's data, so the server refuses the order.
		TicketBuyActivity act = start(TicketBuyActivity.class,
				new Intent().putExtra("SaveOrderReqData", product("999", "9999", 20f)));
		act.findViewById(R.id.btn_go_order).performClick();
		waitFor(() -> lastToast() != null);
		assertEquals("门票产品不存在", lastToast());
		// A refused order adds nothing to sceneOrders.
		assertEquals(0, server.store.table("sceneOrders").size());
	}
}

/*
 * Covers the hotel screens against the stub server. The booking entry's date strip, city and
 * calendar pickers lead into the hotel list; the list leads to details; a room leads to the
 * booking screen and the order it stores. The city and calendar pickers are also tested alone.
 * Picker results are fed to the calling screen with receiveResult. Some tests change server.store
 * tables mid-test to show that a new search fetches again. Dates come from Store.day, so expected
 * texts follow the clock.
 */
package com.braritia.distribute;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.act.CalendarActivity;
import com.braritia.distribute.act.CitySelectActivity;
import com.braritia.distribute.act.HotelDetailsActivity;
import com.braritia.distribute.act.HotelListActivity;
import com.braritia.distribute.act.OrderHotelActivity;
import com.braritia.distribute.act.PredetermineHotelActivity;
import com.braritia.distribute.dao.CityDao;
import com.braritia.distribute.dao.MyDBHelper;
import com.braritia.distribute.widget.XListView;
import com.tianshicoffeeom.app.imgscroll.MyImgScroll;

import org.junit.Test;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HotelTest extends AppTestBase {

	@Test
	public void bookingEntryTakesTheDateCityAndOpensTheList() {
		// Started without extras, the screen defaults to today's date.
		OrderHotelActivity a = start(OrderHotelActivity.class, new Intent());
		assertEquals(Store.day(0), text(a, R.id.tv_date));
		// 16 days, 4 a page, one dot a page
		ViewPager strip = (ViewPager) a.findViewById(R.id.myvp_0);
		LinearLayout dots = (LinearLayout) a.findViewById(R.id.vb_0);
		// 16 days at 4 a page gives 4 pages, so 4 dots.
		assertEquals(4, dots.getChildCount());
		strip.setCurrentItem(strip.getCurrentItem() + 1);
		assertTrue(shows(dots.getChildAt(1).findViewById(R.id.ad_item_v), R.drawable.dot_focused));
		assertTrue(shows(dots.getChildAt(0).findViewById(R.id.ad_item_v), R.drawable.dot_normal));
		// Days 0 to 3 fill the first page, so Store.day(4) is the first cell of the second page.
		View cell = firstCellOf(strip, Store.day(4));
		cell.performClick();
		assertEquals(Store.day(4), text(a, R.id.tv_date));
		// The tapped cell also shows the pressed background, not only the date label.
		assertTrue(shows(cell, R.drawable.shape_bg_hui_pressed));

		a.findViewById(R.id.rl_order_hotel_city).performClick();
		Intent city = shadowOf(a).getNextStartedActivity();
		assertEquals(CitySelectActivity.class.getName(), city.getComponent().getClassName());
		shadowOf(a).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("country_name", "杭州"));
		assertEquals("杭州", text(a, R.id.tv_city));

		// a strip from late December goes on into the next year, not further
		a.findViewById(R.id.rl_order_hotel_date).performClick();
		// From the 29th, the first page holds the 29th, 30th, 31st and the 1st, so the second page
		// starts on the 2nd of January of the following year. That page is as far as this check
		// looks.
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("Calendar_date", year + "-12-29"));
		// Idling the main looper lets the strip rebuild its pages from the new date before they
		// are searched.
		shadowOf(Looper.getMainLooper()).idle();
		firstCellOf(strip, (year + 1) + "-01-02").performClick();
		assertEquals((year + 1) + "-01-02", text(a, R.id.tv_date));

		a.findViewById(R.id.rl_order_hotel_date).performClick();
		Intent date = shadowOf(a).getNextStartedActivity();
		assertEquals(CalendarActivity.class.getName(), date.getComponent().getClassName());
		shadowOf(a).receiveResult(date, Activity.RESULT_OK, new Intent().putExtra("Calendar_date", Store.day(20)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Store.day(20), text(a, R.id.tv_date));
		// the strip now starts at the picked date
		firstCellOf(strip, Store.day(20)).performClick();
		assertEquals(Store.day(20), text(a, R.id.tv_date));

		a.findViewById(R.id.bt_check_hotel).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(HotelListActivity.class.getName(), next.getComponent().getClassName());
		HotelListActivity hotels = start(HotelListActivity.class, next);
		XListView list = (XListView) hotels.findViewById(R.id.xlv_hotel_list);
		// The stub server holds one hotel in 杭州.
		waitFor(() -> rows(list) == 1);
		assertEquals("杭州", text(hotels, R.id.tv_city_select));
		assertEquals("杭州西湖国宾馆", text(list.getAdapter().getView(1, null, list), R.id.tv_title));
	}

	/** The hotel list as 查询 opens it: the city, and today as the arrival date. */
	private static HotelListActivity hotelList(String city) {
		return start(HotelListActivity.class, new Intent().putExtra("cityName", city).putExtra("arrivaldate", Store.day(0)));
	}

	@Test
	public void hotelListShowsHotelsAndOpensDetails() {
		HotelListActivity a = hotelList("北京");
		XListView list = (XListView) a.findViewById(R.id.xlv_hotel_list);
		// The first page holds ten 北京 hotels.
		waitFor(() -> rows(list) == 10);
		// The first data row comes after the list's header views.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("北京王府井酒店", text(row, R.id.tv_title));
		assertEquals("三星级", text(row, R.id.tv_start));
		assertEquals("359", text(row, R.id.tv_money));
		assertEquals("北京市东城区王府井大街57号", text(row, R.id.tv_address));
		// The image loader's tag holds the URL the row's picture is waiting for.
		assertEquals(server.url() + "/hotel/h1.png", row.findViewById(R.id.iv_preview).getTag(R.id.tag_imageLoader));

		// A refresh replaces the first page instead of adding to it, so the count stays at 10.
		a.onRefresh();
		settle(a, 2);
		assertEquals(10, rows(list));

		// a city picked on the list searches that city
		a.findViewById(R.id.tv_city_select).performClick();
		Intent city = shadowOf(a).getNextStartedActivity();
		assertEquals(CitySelectActivity.class.getName(), city.getComponent().getClassName());
		shadowOf(a).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("country_name", "上海"));
		// The stub server holds two hotels in 上海.
		waitFor(() -> rows(list) == 2);
		// so does a date picked on it (a hotel added meanwhile shows)
		server.store.table("hotels").add(((JSONObject) server.store.find("hotels", "hotelId", "00302001").clone())
				.fluentPut("hotelId", "00302003").fluentPut("hotelImage", ""));
		a.findViewById(R.id.ll_start_date).performClick();
		Intent date = shadowOf(a).getNextStartedActivity();
		assertEquals(CalendarActivity.class.getName(), date.getComponent().getClassName());
		shadowOf(a).receiveResult(date, Activity.RESULT_OK, new Intent().putExtra("Calendar_date", Store.day(2)));
		waitFor(() -> rows(list) == 3);
		// the first row, reused for that hotel without a picture, no longer waits for the first hotel's picture
		list.getAdapter().getView(list.getHeaderViewsCount() + 2, row, list);
		assertNull(row.findViewById(R.id.iv_preview).getTag(R.id.tag_imageLoader));

		// Position +1 is the second 上海 hotel; the intent carries the date picked on the list, not
		// the one the list opened with.
		list.performItemClick(row, list.getHeaderViewsCount() + 1, 1);
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(HotelDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("00302002", details.getStringExtra("hotelId"));
		assertEquals(Store.day(2), details.getStringExtra("arrivaldate"));
	}

	@Test
	public void hotelDetailsShowPhotosAndRooms() {
		HotelDetailsActivity a = start(HotelDetailsActivity.class, new Intent().putExtra("hotelId", "00301064")
				.putExtra("arrivaldate", Store.day(0)));
		ListView rooms = (ListView) a.findViewById(R.id.lv_room_list);
		// Waits for both the two rooms and the hotel name, since both are read below.
		waitFor(() -> rooms.getAdapter().getCount() == 2 && text(a, R.id.tv_hotel_name).length() > 0);
		assertEquals("北京王府井酒店", text(a, R.id.tv_hotel_name));
		assertEquals("北京市东城区王府井大街57号", text(a, R.id.tv_address));
		assertEquals("010-65120000", text(a, R.id.tv_phone));

		MyImgScroll photos = (MyImgScroll) a.findViewById(R.id.myvp);
		photos.setCurrentItem(2);
		photos.getChildAt(0).performClick();
		// A photo tap toasts the index of the page shown.
		assertEquals("点击了:2", lastToast());

		// This plain ListView has no header, so position 1 is the second room.
		View row = rooms.getAdapter().getView(1, null, rooms);
		assertEquals("大床房", text(row, R.id.tv_title));
		row.findViewById(R.id.bt_order).performClick();
		Intent book = shadowOf(a).getNextStartedActivity();
		assertEquals(PredetermineHotelActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("00301064", book.getStringExtra("hotelId"));
		assertEquals("0002", book.getStringExtra("roomTypeId"));
		// The rate plan id is put as an int, so it is read with getIntExtra.
		assertEquals(5693, book.getIntExtra("ratePlanId", 0));
		assertEquals(Store.day(0), book.getStringExtra("arrivaldate"));
	}

	@Test
	public void bookingCreatesTheOrderForTheChosenRoom() {
		PredetermineHotelActivity a = start(PredetermineHotelActivity.class, booking("00301065", "0002", 5695));
		a.findViewById(R.id.bt_pay).performClick();
		waitFor(() -> lastToast() != null);
		assertEquals("预订成功，订单号：H10001", lastToast());
		JSONObject order = server.store.table("hotelOrders").getJSONObject(0);
		assertEquals("00301065", order.getString("hotelId"));
		assertEquals("0002", order.getString("roomTypeId"));
		assertEquals(5695, order.getIntValue("ratePlanId"));
		assertEquals("大床房", order.getString("roomName"));
		// The total price is checked as the string the stub stored.
		assertEquals("1059.00", order.getString("totalPrice"));
		// One night: departure is the day after the arrival date that booking() puts.
		assertEquals("2015-01-01", order.getString("departureDate"));
	}

	@Test
	public void aRatePlanOfAnotherHotelIsNotBooked() {
		// Rate plan 5695 belongs to hotel 00301065, as the previous test shows, so pairing it with
		// 00301064 must be refused and no order stored.
		PredetermineHotelActivity a = start(PredetermineHotelActivity.class, booking("00301064", "0002", 5695));
		a.findViewById(R.id.bt_pay).performClick();
		waitFor(() -> lastToast() != null);
		assertEquals("该酒店没有这个房型或价格计划", lastToast());
		assertTrue(server.store.table("hotelOrders").isEmpty());
	}

	@Test
	public void loadMoreAddsPagesWhileTheServerHasMore() {
		HotelListActivity a = hotelList("北京");
		XListView list = (XListView) a.findViewById(R.id.xlv_hotel_list);
		waitFor(() -> rows(list) == 10);
		// The footer is a view inside the list, so findViewById reaches it.
		View more = list.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		// The second page brings only 2 hotels, fewer than a full page, so the footer hides.
		waitFor(() -> rows(list) == 12);
		assertEquals(View.GONE, more.getVisibility());
		// after a refresh, load-more asks for page 2 again
		a.onRefresh();
		// settle is used because the count returns to the value it had before, 10, so there is no
		// change to wait on.
		settle(a, 3);
		assertEquals(10, rows(list));
		more.performClick();
		// Load-more asks for page 2 again after the refresh rather than page 3.
		waitFor(() -> rows(list) == 12);
	}

	@Test
	public void citySelectFillsCityDbOnceAndReturnsTheCity() {
		CitySelectActivity a = start(CitySelectActivity.class, new Intent());
		// The first start writes city.db into APP_DIR.
		assertTrue(new File(CitySelectActivity.APP_DIR, "city.db").exists());
		start(CitySelectActivity.class, new Intent());
		// A second start must not add the cities again, so the database still holds 10.
		assertEquals(10, new CityDao(new MyDBHelper()).getAllCities().size());
		ListView cities = (ListView) a.findViewById(R.id.mListView);
		assertEquals(10, cities.getAdapter().getCount());
		// Position 6 is 上海; picking it sets RESULT_OK with the city as country_name.
		View row = cities.getAdapter().getView(6, null, cities);
		assertEquals("上海", text(row, R.id.tv_city_name));
		cities.performItemClick(row, 6, 6);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("上海", shadowOf(a).getResultIntent().getStringExtra("country_name"));
	}

	@Test
	public void calendarReturnsThePickedDayFromTodayOn() {
		CalendarActivity a = start(CalendarActivity.class, new Intent());
		Calendar day = Calendar.getInstance();
		String month = (day.get(Calendar.MONTH) + 1) + "月";
		assertEquals(month, text(a, R.id.tv_cal_month));
		// button1 does not move the calendar before the current month.
		a.findViewById(android.R.id.button1).performClick();
		assertEquals(month, text(a, R.id.tv_cal_month));
		GridView grid = (GridView) a.findViewById(android.R.id.list);
		// The leading blank cells are the grid count minus the days in the month, which holds only
		// when the grid has no trailing cells.
		int blanks = grid.getAdapter().getCount() - day.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Day 10 after 3 blanks sits at index 12.
		int today = blanks + day.get(Calendar.DAY_OF_MONTH) - 1;
		assertTrue(grid.getAdapter().isEnabled(today));
		assertFalse(grid.getAdapter().isEnabled(today - 1));
		grid.performItemClick(null, today - 1, today - 1);
		// Tapping a day before today sets no result.
		assertNull(shadowOf(a).getResultIntent());

		a.findViewById(android.R.id.button2).performClick();
		day.set(Calendar.DAY_OF_MONTH, 1);
		day.add(Calendar.MONTH, 1);
		assertEquals(day.get(Calendar.YEAR) + "年", text(a, R.id.tv_cal_year));
		// Blanks before the 1st: a month starting on Wednesday (DAY_OF_WEEK 4) has 3, so cell 3 +
		// 14 is the 15th.
		blanks = day.get(Calendar.DAY_OF_WEEK) - 1;
		grid.performItemClick(null, blanks + 14, blanks + 14);
		day.set(Calendar.DAY_OF_MONTH, 15);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()),
				shadowOf(a).getResultIntent().getStringExtra("Calendar_date"));
	}

	/** The extras the room row's 预订 button puts. */
	private static Intent booking(String hotelId, String roomTypeId, int ratePlanId) {
		return new Intent().putExtra("hotelId", hotelId).putExtra("roomTypeId", roomTypeId)
				.putExtra("ratePlanId", ratePlanId).putExtra("customerType", "Chinese").putExtra("currencyCode", "RMB")
				.putExtra("arrivaldate", "2014-12-31");
	}

	private static int rows(XListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The first day cell of the strip page that starts on this date (yyyy-MM-dd). */
	private static View firstCellOf(ViewPager strip, String date) {
		// Only pages the ViewPager currently holds as children are searched.
		for (int i = 0; i < strip.getChildCount(); i++) {
			View page = strip.getChildAt(i);
			// Pages are matched on month and day labels only, so those labels must read exactly as
			// the date's last two fields do, and the year is never compared.
			if (date.endsWith("-" + text(page, R.id.tv_month_1) + "-" + text(page, R.id.tv_day_1))) {
				return page.findViewById(R.id.ll_1);
			}
		}
		throw new AssertionError("no page starts on " + date);
	}

	private static boolean shows(View v, int drawable) {
		// getDrawable returns a new instance each time, so the comparison uses the shared constant
		// state.
		return v.getBackground().getConstantState() == v.getContext().getDrawable(drawable).getConstantState();
	}
}

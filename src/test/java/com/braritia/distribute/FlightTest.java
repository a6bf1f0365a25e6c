/*
 * Robolectric tests for flight booking against the stub server's seed: the search entry, the
 * PlaneListActivity results with their expandable seat rows, refresh, seats left and placing an
 * order. Helpers reach the XListView's flights through its HeaderViewListAdapter and lay the list
 * out tall enough that every row is a child. They tap rows to open their seats and click a seat's
 * book button to capture the PlaneTicketBuyActivity intent. The order tests then check the record
 * the server stored in flightOrders.
 */
package com.braritia.distribute;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.act.OrderPlaneActivity;
import com.braritia.distribute.act.PlaneListActivity;
import com.braritia.distribute.act.PlaneTicketBuyActivity;
import com.braritia.distribute.widget.XListView;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FlightTest extends AppTestBase {

	/** The results screen once the server answered. */
	private static PlaneListActivity results() {
		PlaneListActivity a = start(PlaneListActivity.class, new Intent());
		// The list fills only after the server answers, so this waits for at least one flight.
		waitFor(() -> count(a) > 0);
		return a;
	}

	/** How many flights the list shows. */
	private static int count(PlaneListActivity a) {
		XListView list = (XListView) a.findViewById(R.id.xlv_plane_list);
		// The wrapped adapter counts only flights; the list's own count also includes XListView's
		// header and footer.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The row of the n-th flight (from 0), laid out. */
	private static View row(PlaneListActivity a, int n) {
		XListView list = (XListView) a.findViewById(R.id.xlv_plane_list);
		// A 4000 px tall layout keeps every seed row on screen, so getChildAt can reach it.
		list.layout(0, 0, 480, 4000);
		// Child index is the flight index plus the header rows minus the first visible position:
		// with one header and the top showing, flight 0 is child 1.
		return list.getChildAt(n + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** Taps the n-th flight's row. */
	private static void tap(PlaneListActivity a, int n) {
		XListView list = (XListView) a.findViewById(R.id.xlv_plane_list);
		// Adapter positions count the header rows too, so flight n sits at n plus the header
		// count.
		int position = n + list.getHeaderViewsCount();
		list.performItemClick(row(a, n), position, list.getItemIdAtPosition(position));
	}

	/** The k-th seat view shown under the n-th flight. */
	private static View seat(PlaneListActivity a, int n, int k) {
		return ((LinearLayout) row(a, n).findViewById(R.id.ll_seatitems_list)).getChildAt(k);
	}

	/** Books the k-th seat of the n-th flight: the intent 预定 starts. */
	private static Intent book(PlaneListActivity a, int n, int k) {
		// The tap opens the row's seats so that the seat's book button can be clicked.
		tap(a, n);
		seat(a, n, k).findViewById(R.id.btn_predetermine).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	private static List<JSONObject> orders() {
		// Holds every stored order; the seed has two, so a new order is the third, at index 2.
		return server.store.where("flightOrders", o -> true);
	}

	@Test
	public void checkPlaneOpensTheResults() {
		OrderPlaneActivity entry = start(OrderPlaneActivity.class, new Intent());
		assertEquals("订机票", text(entry, R.id.tv_titleName));
		entry.findViewById(R.id.bt_check_plane).performClick();
		assertEquals(PlaneListActivity.class.getName(),
				shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resultsShowFlightsAndTheirSeats() {
		PlaneListActivity a = results();
		View first = row(a, 0);
		assertEquals("08:30", text(first, R.id.tv_start_time));
		assertEquals("10:40", text(first, R.id.tv_arr_time));
		assertEquals("CA1501", text(first, R.id.tv_flight_no));
		assertEquals("首都T3", text(first, R.id.tv_start_airport));
		assertEquals("虹桥T2", text(first, R.id.tv_arr_airport));
		View seats = first.findViewById(R.id.ll_seatitems_list);
		// Seats start hidden, and the first tap shows them.
		assertEquals(View.GONE, seats.getVisibility());
		tap(a, 0);
		assertEquals(View.VISIBLE, seats.getVisibility());
		View m = seat(a, 0, 2);
		// Seat 2 of CA1501 is its M cabin, as the order test confirms through cabinCode.
		assertEquals("经济舱7.5折", text(m, R.id.tv_seatmsg));
		assertEquals("¥930", text(m, R.id.tv_parprice));
		Intent next = book(a, 1, 0);
		assertEquals(PlaneTicketBuyActivity.class.getName(), next.getComponent().getClassName());
		// The booking intent carries the flight number and the seat code as extras; the first seat
		// of MU5102 is Y.
		assertEquals("MU5102", next.getStringExtra("flightNo"));
		assertEquals("Y", next.getStringExtra("seatCode"));
		// book opened row 1, so tapping it again closes it.
		tap(a, 1);
		assertEquals(View.GONE, row(a, 1).findViewById(R.id.ll_seatitems_list).getVisibility());
	}

	@Test
	public void refreshReloadsTheFlightsOfItsDay() {
		PlaneListActivity a = results();
		assertEquals(3, count(a));
		a.onRefresh();
		// Two requests have run: the first search and the refresh.
		settle(a, 2);
		// the refresh asks for the same day (2014-11-21): HO1252, flown from 2014-11-20 on, is still listed
		assertEquals(3, count(a));
		assertEquals("HO1252", text(row(a, 2), R.id.tv_flight_no));
	}

	@Test
	public void seatsShownAreTheFlightsWithWhatIsLeft() {
		PlaneListActivity a = results();
		LinearLayout mu = (LinearLayout) row(a, 1).findViewById(R.id.ll_seatitems_list);
		// Only seats with tickets left are listed, so MU5102 shows two.
		assertEquals(2, mu.getChildCount());
		assertEquals("经济舱5折", text(mu.getChildAt(1), R.id.tv_seatmsg));
		assertEquals("剩1张", text(mu.getChildAt(1), R.id.tv_status));
		// one seat of CA1501's M is sold on 2014-11-21 in the seed
		assertEquals("剩4张", text(seat(a, 0, 2), R.id.tv_status));
		assertEquals("充足", text(seat(a, 0, 1), R.id.tv_status));
	}

	@Test
	public void orderCarriesTheChosenSeatAndPolicy() {
		// Books CA1501's third seat, the M cabin, and submits the buy screen without changes.
		PlaneTicketBuyActivity buy = start(PlaneTicketBuyActivity.class, book(results(), 0, 2));
		buy.findViewById(R.id.bt_buy).performClick();
		waitFor(() -> lastToast() != null);
		// Order number 3 follows the seed's two orders.
		assertEquals("下单成功，订单号：3，金额：¥1040.00", lastToast());
		assertEquals(3, orders().size());
		JSONObject order = orders().get(2);
		assertEquals("CA1501", order.getString("flightNo"));
		assertEquals("2014-11-21 08:30:00", order.getString("deptTime"));
		assertEquals("M", order.getString("cabinCode"));
		// The policy fields stored with the order must be those of the seat chosen in the list.
		assertEquals("P1002", order.getString("policyId"));
		assertEquals("B2B", order.getString("ticketType"));
		assertEquals("2", order.getString("policyType"));
		assertEquals("2.5", order.getString("custompoint"));
		assertEquals("测试用户", order.getJSONArray("passengers").getJSONObject(0).getString("paxName"));
		// the seat sold shows on the next search
		assertEquals("剩3张", text(seat(results(), 0, 2), R.id.tv_status));
	}

	@Test
	public void unknownSeatIsRefused() {
		// The intent comes from a real seat, but its seatCode is swapped for Z, which no cabin of
		// the flight uses.
		Intent intent = book(results(), 0, 1).putExtra("seatCode", "Z");
		start(PlaneTicketBuyActivity.class, intent).findViewById(R.id.bt_buy).performClick();
		waitFor(() -> lastToast() != null);
		assertEquals("该航班没有此舱位", lastToast());
		// The refused order is not stored, and only the seed's two orders remain.
		assertEquals(2, orders().size());
	}
}

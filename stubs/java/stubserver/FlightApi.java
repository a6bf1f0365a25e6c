package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.List;

/**
 * Flights (/openflight, multiplexed by "method", Base64 JSON "data"). Tables (seed/flight.json):
 * flights (a daily flight between two airports, flown from "from" to "to", with its seats: cabin,
 * price, number of seats and the policy they are sold under), policies, flightOrders (the orders
 * made, one a flight, day and cabin, with their passengers).
 */
public class FlightApi {

	static void register(StubServer s) {
		Store db = s.store;
		db.load("flight");
		s.on("/openflight", "queryAvailableFlight", req -> {
			JSONObject q = req.data();
			String date = q.getString("deptDate");
			JSONArray flights = new JSONArray();
			for (JSONObject f : flights(db, q.getString("deptAirportCode"), q.getString("arrvAirportCode"), date)) {
				flights.add(flight(db, f, date));
			}
			JSONObject item = new JSONObject();
			item.put("deptDate", date);
			item.put("flights", flights);
			JSONArray data = new JSONArray();
			data.add(item);
			return StubServer.okData(data);
		});
		s.on("/openflight", "createOrderByPassenger", req -> createOrder(db, req.data()));
	}

	/** The flights between two airports flown on the day, by departure time. */
	static List<JSONObject> flights(Store db, String org, String dst, String date) {
		List<JSONObject> rows = db.where("flights", f -> f.getString("orgCity").equals(org)
				&& f.getString("dstCity").equals(dst) && date != null
				&& date.compareTo(f.getString("from")) >= 0 && date.compareTo(f.getString("to")) <= 0);
		rows.sort((a, b) -> a.getString("depTime").compareTo(b.getString("depTime")));
		return rows;
	}

	/** A flight as the list shows it: its fields and its seats with what is left of them that day. */
	private static JSONObject flight(Store db, JSONObject f, String date) {
		JSONObject row = new JSONObject();
		for (String key : new String[] { "flightNo", "planeType", "orgCity", "dstCity", "orgJetquay", "dstJetquay",
				"depTime", "arriTime", "fuelTax", "airportTax" }) {
			row.put(key, f.getString(key));
		}
		JSONArray seats = new JSONArray();
		for (Object o : f.getJSONArray("seats")) {
			JSONObject seat = (JSONObject) o;
			JSONObject item = new JSONObject();
			item.put("seatCode", seat.getString("seatCode"));
			item.put("seatMsg", seat.getString("seatMsg"));
			item.put("discount", seat.getString("discount"));
			item.put("parPrice", seat.getString("parPrice"));
			item.put("flightNo", f.getString("flightNo"));
			int left = left(db, f, seat, date);
			item.put("seatStatus", left == 0 ? "售完" : left < 10 ? "剩" + left + "张" : "充足");
			JSONObject policy = (JSONObject) db.find("policies", "policyId", seat.getString("policyId")).clone();
			item.put("policyData", policy);
			seats.add(item);
		}
		row.put("seatItems", seats);
		return row;
	}

	/** Seats of a cabin not yet sold for the day. */
	private static int left(Store db, JSONObject f, JSONObject seat, String date) {
		int sold = 0;
		for (JSONObject o : db.where("flightOrders", o -> o.getString("flightNo").equals(f.getString("flightNo"))
				&& o.getString("deptDate").equals(date) && o.getString("cabinCode").equals(seat.getString("seatCode")))) {
			sold += o.getJSONArray("passengers").size();
		}
		return Math.max(0, seat.getIntValue("count") - sold);
	}

	/** Stores the order of a seat of a flight the server has, for its passengers. */
	static JSONObject createOrder(Store db, JSONObject d) {
		String deptTime = d.getString("deptTime");
		String date = deptTime == null ? null : deptTime.substring(0, 10);
		JSONObject flight = null;
		for (JSONObject f : flights(db, d.getString("deptAirportCode"), d.getString("arrvAirportCode"), date)) {
			flight = f.getString("flightNo").equals(d.getString("flightNo")) ? f : flight;
		}
		if (flight == null) {
			return StubServer.fail("2001", "没有该航班");
		}
		JSONObject seat = null;
		for (Object o : flight.getJSONArray("seats")) {
			seat = ((JSONObject) o).getString("seatCode").equals(d.getString("cabinCode")) ? (JSONObject) o : seat;
		}
		if (seat == null) {
			return StubServer.fail("2002", "该航班没有此舱位");
		}
		JSONArray passengers = d.getJSONArray("order");
		if (left(db, flight, seat, date) < passengers.size()) {
			return StubServer.fail("2003", "该舱位余票不足");
		}
		JSONObject order = new JSONObject();
		order.put("orderId", String.valueOf(db.nextId("flightOrders", "orderId")));
		order.put("flightNo", flight.getString("flightNo"));
		order.put("deptDate", date);
		for (String key : new String[] { "deptAirportCode", "arrvAirportCode", "deptTime", "arrvTime", "cabinCode",
				"policyId", "policyType", "ticketType", "custompoint", "linkMan", "linkPhone", "linkTel", "customerId",
				"microShopId" }) {
			order.put(key, d.getString(key));
		}
		// price and taxes as the server keeps them
		order.put("price", seat.getString("parPrice"));
		order.put("fuelTax", flight.getString("fuelTax"));
		order.put("arptTax", flight.getString("airportTax"));
		order.put("passengers", passengers);
		BigDecimal each = new BigDecimal(seat.getString("parPrice")).add(new BigDecimal(flight.getString("fuelTax")))
				.add(new BigDecimal(flight.getString("airportTax")));
		order.put("totalPrice", each.multiply(new BigDecimal(passengers.size())).setScale(2).toPlainString());
		order.put("status", "待支付");
		order.put("createTime", Store.now());
		db.table("flightOrders").add(order);
		return StubServer.okData(order);
	}
}

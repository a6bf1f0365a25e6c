package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Hotels on the multiplexed /openhotel path (method + Base64 JSON data). Tables (seed/hotel.json):
 * hotels (by cityName), rooms (room types of a hotel, each with its rate plans), hotelOrders (the
 * bookings made, empty at first).
 */
public class HotelApi {

	static void register(StubServer s) {
		Store db = s.store;
		db.load("hotel");
		s.on("/openhotel", "hotelList", req -> {
			JSONObject q = req.data();
			if (nights(q.getString("arrivaldate"), q.getString("departuredate")) <= 0) {
				return StubServer.fail("3003", "离店日期须晚于入住日期");
			}
			String city = q.getString("cityName");
			int pageIndex = q.getIntValue("pageIndex") > 0 ? q.getIntValue("pageIndex") : 1;
			int pageSize = q.getIntValue("pageSize") > 0 ? q.getIntValue("pageSize") : 10;
			List<JSONObject> hotels = db.where("hotels", h -> h.getString("cityName").equals(city));
			JSONArray list = new JSONArray();
			for (Object h : Store.page(hotels, pageIndex, pageSize)) {
				JSONObject row = (JSONObject) ((JSONObject) h).clone();
				row.put("lowRate", lowRate(db, row.getString("hotelId")));
				list.add(row);
			}
			JSONObject data = new JSONObject();
			data.put("currentPage", pageIndex);
			data.put("pageCount", (hotels.size() + pageSize - 1) / pageSize);
			data.put("totalRecord", hotels.size());
			data.put("hotel_list", list);
			return StubServer.okData(data);
		});
		s.on("/openhotel", "getHotelBaseInfo", req -> {
			JSONObject h = db.find("hotels", "hotelId", req.data().getString("hotelId"));
			if (h == null) {
				return StubServer.fail("3001", "酒店不存在");
			}
			JSONObject data = new JSONObject();
			data.put("hotelName", h.getString("name"));
			data.put("introEditor", h.getString("introEditor"));
			data.put("address", h.getString("address"));
			data.put("starRate", h.getString("starRate"));
			data.put("phone", h.getString("phone"));
			data.put("ImgUrl", h.getString("hotelImage"));
			return StubServer.okData(data);
		});
		s.on("/openhotel", "getAllHotelRoom", req -> {
			String hotelId = req.data().getString("hotelId");
			if (db.find("hotels", "hotelId", hotelId) == null) {
				return StubServer.fail("3001", "酒店不存在");
			}
			JSONArray rooms = new JSONArray();
			rooms.addAll(db.where("rooms", r -> r.getString("hotelId").equals(hotelId)));
			return StubServer.okData(rooms);
		});
		s.on("/openhotel", "createOrder", req -> createOrder(db, req.data()));
	}

	/** The lowest average rate among a hotel's rate plans. */
	static int lowRate(Store db, String hotelId) {
		int low = 0;
		for (JSONObject room : db.where("rooms", r -> r.getString("hotelId").equals(hotelId))) {
			for (Object p : room.getJSONArray("ratePlans")) {
				int rate = ((JSONObject) p).getIntValue("averageRate");
				low = low == 0 ? rate : Math.min(low, rate);
			}
		}
		return low;
	}

	/** Books the room type and rate plan asked for; the price is the plan's rate per room and night. */
	static JSONObject createOrder(Store db, JSONObject q) {
		JSONObject hotel = db.find("hotels", "hotelId", q.getString("hotelId"));
		if (hotel == null) {
			return StubServer.fail("3001", "酒店不存在");
		}
		JSONObject room = null;
		JSONObject plan = null;
		for (JSONObject r : db.where("rooms", r -> r.getString("hotelId").equals(hotel.getString("hotelId")))) {
			for (Object p : r.getJSONArray("ratePlans")) {
				JSONObject rp = (JSONObject) p;
				if (rp.getString("ratePlanId").equals(q.getString("ratePlanId"))
						&& rp.getString("roomTypeId").equals(q.getString("roomTypeId"))) {
					room = r;
					plan = rp;
				}
			}
		}
		if (plan == null) {
			return StubServer.fail("3002", "该酒店没有这个房型或价格计划");
		}
		long nights = nights(q.getString("arrivalDate"), q.getString("departureDate"));
		if (nights <= 0) {
			return StubServer.fail("3003", "离店日期须晚于入住日期");
		}
		int rooms = q.getIntValue("numberOfRooms") > 0 ? q.getIntValue("numberOfRooms") : 1;
		JSONObject order = new JSONObject();
		order.put("orderId", "H" + (10000 + db.table("hotelOrders").size() + 1));
		order.put("hotelId", hotel.getString("hotelId"));
		order.put("hotelName", hotel.getString("name"));
		order.put("roomTypeId", plan.getString("roomTypeId"));
		order.put("roomName", room.getString("name"));
		order.put("ratePlanId", plan.getIntValue("ratePlanId"));
		for (String key : new String[] { "arrivalDate", "departureDate", "customerType", "customernames", "contact",
				"mobile" }) {
			order.put(key, q.getString(key));
		}
		order.put("numberOfRooms", rooms);
		order.put("currencyCode", plan.getString("currencyCode"));
		order.put("totalPrice", new BigDecimal(plan.getIntValue("averageRate")).multiply(new BigDecimal(nights * rooms))
				.setScale(2).toPlainString());
		order.put("createTime", Store.day(0));
		db.table("hotelOrders").add(order);
		return StubServer.okData(order);
	}

	private static long nights(String arrival, String departure) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			return arrival == null || departure == null ? 0
					: Math.round((f.parse(departure).getTime() - f.parse(arrival).getTime()) / 86400000.0);
		} catch (ParseException e) {
			return 0;
		}
	}
}

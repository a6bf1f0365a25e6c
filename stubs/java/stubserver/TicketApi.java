package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.function.BiFunction;

/**
 * Scenic-spot tickets and their orders (/mobile/reseller/*, keyed by oid). Tables (seed/tickets.json):
 * suppliers (scenic spots with province and city), products (tickets of a supplier with their sale period,
 * dailyStock: -1 unlimited, and coupon: the subsidy per ticket), prices (ticket types of a product),
 * stock (a product's inventory on one date, overriding dailyStock), orders (with their details rows).
 * Buying uses stock, paying and refunding move the balance in core's accounts table. Also the order
 * list, the refund and /openPzj queryOrders (orderType read as the order state; no reseller is named).
 */
public class TicketApi {
	static final int PAGE = 20;

	static void register(StubServer s) {
		Store db = s.store;
		db.load("tickets");
		on(s, "querySupplier", (req, r) -> {
			List<JSONObject> rows = db.where("suppliers", x -> same(req.p("province"), x.getString("province"))
					&& same(req.p("city"), x.getString("city"))
					&& (req.p("query") == null || x.getString("supplierName").contains(req.p("query"))));
			return StubServer.ok(Store.page(rows, req.i("start_num", 1), PAGE));
		});
		on(s, "queryProductList", (req, r) -> {
			JSONArray rows = new JSONArray();
			for (Object p : Store.page(db.where("products", x -> x.getString("supplierId").equals(req.p("sid"))),
					req.i("start_num", 1), PAGE)) {
				rows.add(product(db, (JSONObject) p));
			}
			return StubServer.ok(rows);
		});
		on(s, "queryProduct", (req, r) -> {
			JSONObject p = db.find("products", "productId", req.p("product_id"));
			return p == null ? StubServer.fail("1001", "门票不存在") : StubServer.ok(product(db, p));
		});
		on(s, "queryTicketByDate", (req, r) -> {
			JSONObject p = db.find("products", "productId", req.p("product_id"));
			String date = req.p("use_date");
			if (p == null || !onSale(p, date)) {
				return StubServer.fail("1058", "请在有效期内购买！");
			}
			JSONObject msg = new JSONObject();
			msg.put("inventory", stock(db, p, date));
			msg.put("is_auth", "1");
			JSONArray prices = new JSONArray();
			for (JSONObject x : db.where("prices", x -> x.getString("productId").equals(p.getString("productId")))) {
				JSONObject price = (JSONObject) x.clone();
				price.remove("productId");
				price.put("num", 0);
				prices.add(price);
			}
			JSONObject reply = StubServer.ok(prices);
			reply.put("message", msg.toJSONString());
			return reply;
		});
		on(s, "generateOrder", (req, r) -> generateOrder(db, req, r));
		registerOrders(s);
		on(s, "queryOrdersDetail", (req, r) -> {
			JSONObject o = order(db, r, req.p("ticket_id"));
			return o == null ? StubServer.fail("1001", "订单不存在") : StubServer.ok(detail(o));
		});
		on(s, "orderPayment", (req, r) -> pay(db, r, order(db, r, req.p("orderid")), "3".equals(req.p("paymentType"))));
		on(s, "cancelOrder", (req, r) -> {
			JSONObject o = order(db, r, req.p("orderId"));
			if (o == null || !"0".equals(o.getString("orderState"))) {
				return StubServer.fail("1001", "只能取消未支付的订单");
			}
			o.put("orderState", "-1");
			JSONObject p = db.find("products", "productId", o.getString("productId"));
			String date = o.getString("startTime").substring(0, 10);
			int left = stock(db, p, date);
			if (left != -1) {
				setStock(db, p, date, left + tickets(o));// 库存退回
			}
			return StubServer.ok(null);
		});
	}

	/** The order list, the refund and the open-API order list. */
	static void registerOrders(StubServer s) {
		Store db = s.store;
		on(s, "queryOrdersList", (req, r) -> {
			String state = req.p("orderState"), from = req.p("startTime"), to = req.p("endTime");
			List<JSONObject> rows = db.where("orders", o -> o.getString("resellerID").equals(r.getString("resellerID"))
					&& (state == null || "99".equals(state) || state.equals(o.getString("orderState")))
					&& (req.p("supplierName") == null || o.getString("supplierName").contains(req.p("supplierName")))
					&& (req.p("productName") == null || o.getString("productName").contains(req.p("productName")))
					&& same(req.p("qrCode"), o.getString("qrCode"))
					&& (from == null || o.getString("buyTicketTime").substring(0, 10).compareTo(from) >= 0)
					&& (to == null || o.getString("buyTicketTime").substring(0, 10).compareTo(to) <= 0));
			rows.sort((a, b) -> b.getString("buyTicketTime").compareTo(a.getString("buyTicketTime")));
			JSONArray page = new JSONArray();
			for (Object o : Store.page(rows, req.i("start_num", 1), PAGE)) {
				page.add(row((JSONObject) o));
			}
			return StubServer.ok(page);
		});
		// 已出票且未检票的退票，退款回到余额
		on(s, "refundOrder", (req, r) -> {
			JSONObject o = order(db, r, req.p("orderId"));
			if (o == null || !"1".equals(o.getString("orderState")) && !"3".equals(o.getString("orderState"))) {
				return StubServer.fail("1001", "该订单不能退票");
			}
			int checked = 0;
			for (Object d : o.getJSONArray("details")) {
				checked += ((JSONObject) d).getIntValue("checkAmount");
			}
			if ("3".equals(o.getString("orderState")) || checked > 0) {
				return StubServer.fail("8888", "此票已检票，不可退！");
			}
			JSONObject account = db.find("accounts", "resellerID", r.getString("resellerID"));
			o.put("orderState", "9");
			o.put("refundAmount", o.getString("paidAmount"));
			account.put("avaBalance", money(account.getBigDecimal("avaBalance").add(o.getBigDecimal("paidAmount"))));
			account.put("totalRefund", money(account.getBigDecimal("totalRefund").add(o.getBigDecimal("paidAmount"))));
			return StubServer.ok(null);
		});
		// 开放接口：按订单状态（orderType）分页，data是Base64的分页信息
		s.on("/openPzj", "queryOrders", req -> {
			JSONObject q = req.data();
			int size = q.getIntValue("pageSize") > 0 ? q.getIntValue("pageSize") : 10;
			List<JSONObject> rows = db.where("orders", o -> same(q.getString("orderType"), o.getString("orderState")));
			JSONArray page = new JSONArray();
			for (Object o : Store.page(rows, q.getIntValue("page") > 0 ? q.getIntValue("page") : 1, size)) {
				page.add(row((JSONObject) o));
			}
			JSONObject data = new JSONObject();
			data.put("pageCount", (rows.size() + size - 1) / size);
			data.put("totalRecord", rows.size());
			JSONObject reply = StubServer.ok(page);
			reply.put("data", Base64.getEncoder().encodeToString(data.toJSONString().getBytes(StandardCharsets.UTF_8)));
			return reply;
		});
	}

	/** A /mobile/reseller call for the reseller of its oid; nobody logged in as it gets the session timeout. */
	static void on(StubServer s, String op, BiFunction<Req, JSONObject, JSONObject> f) {
		s.on("/mobile/reseller/" + op, req -> {
			JSONObject r = CoreApi.reseller(s.store, req);
			return r == null ? CoreApi.sessionTimeout() : f.apply(req, r);
		});
	}

	private static boolean same(String wanted, String value) {
		return wanted == null || wanted.equals(value);
	}

	/** A product as the lists show it, with maxAndMinprice from its prices ("50-80", or "60"). */
	static JSONObject product(Store db, JSONObject p) {
		JSONObject row = (JSONObject) p.clone();
		BigDecimal min = null, max = null;
		for (JSONObject x : db.where("prices", x -> x.getString("productId").equals(p.getString("productId")))) {
			BigDecimal price = x.getBigDecimal("price");
			min = min == null || price.compareTo(min) < 0 ? price : min;
			max = max == null || price.compareTo(max) > 0 ? price : max;
		}
		row.put("maxAndMinprice", min == null ? "" : min.compareTo(max) == 0 ? plain(min) : plain(min) + "-" + plain(max));
		return row;
	}

	private static String plain(BigDecimal d) {
		return d.stripTrailingZeros().toPlainString();
	}

	static String money(BigDecimal d) {
		return d.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** Whether the date lies in the product's sale period and is not past. */
	static boolean onSale(JSONObject p, String date) {
		return date != null && date.compareTo(Store.day(0)) >= 0
				&& date.compareTo(p.getString("saleStartTime").substring(0, 10)) >= 0
				&& date.compareTo(p.getString("saleEndTime").substring(0, 10)) <= 0;
	}

	/** The product's inventory on a date: -1 unlimited, 0 sold out. */
	static int stock(Store db, JSONObject p, String date) {
		List<JSONObject> rows = db.where("stock", x -> x.getString("productId").equals(p.getString("productId"))
				&& x.getString("date").equals(date));
		return rows.isEmpty() ? p.getIntValue("dailyStock") : rows.get(0).getIntValue("inventory");
	}

	static void setStock(Store db, JSONObject p, String date, int inventory) {
		List<JSONObject> rows = db.where("stock", x -> x.getString("productId").equals(p.getString("productId"))
				&& x.getString("date").equals(date));
		JSONObject row = rows.isEmpty() ? new JSONObject() : rows.get(0);
		row.put("productId", p.getString("productId"));
		row.put("date", date);
		row.put("inventory", inventory);
		if (rows.isEmpty()) {
			db.table("stock").add(row);
		}
	}

	/** The reseller's order with this ticket id or order id. */
	static JSONObject order(Store db, JSONObject reseller, String id) {
		List<JSONObject> rows = db.where("orders", o -> o.getString("resellerID").equals(reseller.getString("resellerID"))
				&& (o.getString("orderId").equals(id) || o.getString("ticketId").equals(id)));
		return rows.isEmpty() ? null : rows.get(0);
	}

	static int tickets(JSONObject o) {
		int n = 0;
		for (Object d : o.getJSONArray("details")) {
			n += ((JSONObject) d).getIntValue("ticketAmount");
		}
		return n;
	}

	/** An order as the lists show it: its fields without the details, with sumAmount. */
	static JSONObject row(JSONObject o) {
		JSONObject row = (JSONObject) o.clone();
		row.remove("details");
		row.put("sumAmount", o.getString("orderAmount"));
		return row;
	}

	/** The reply of queryOrdersDetail: order_info and one ticket with its ticket types. */
	static JSONObject detail(JSONObject o) {
		JSONObject info = new JSONObject();
		for (String key : new String[] { "orderId", "payTime", "checkTime", "gainCouponAmount", "orderAmount",
				"paidAmount", "checkAmount", "refundAmount", "resellerDiscount" }) {
			info.put(key, o.get(key));
		}
		JSONArray details = new JSONArray();
		for (Object d : o.getJSONArray("details")) {
			JSONObject detail = new JSONObject();
			detail.put("priceName", ((JSONObject) d).getString("priceName"));
			detail.put("ticketAmount", ((JSONObject) d).getString("ticketAmount"));
			detail.put("checkAmount", ((JSONObject) d).getString("checkAmount"));
			details.add(detail);
		}
		JSONObject tickets = new JSONObject();
		tickets.put("ticket", row(o));
		tickets.put("ticket_detail_list", details);
		JSONArray ticketList = new JSONArray();
		ticketList.add(tickets);
		JSONObject body = new JSONObject();
		body.put("order_info", info);
		body.put("ticket_list", ticketList);
		return body;
	}

	/** Checks the buyer, the sale period, the ticket types and the day's stock; takes the stock; an unpaid order. */
	static JSONObject generateOrder(Store db, Req req, JSONObject reseller) {
		JSONObject p = db.find("products", "productId", req.p("product_id"));
		String date = req.p("use_date");
		if (req.p("buy_name") == null) {
			return StubServer.fail("1058", "请输入购票人姓名");
		}
		if (p == null || !onSale(p, date)) {
			return StubServer.fail("1058", "请在有效期内购买！");
		}
		JSONArray details = new JSONArray();
		BigDecimal amount = BigDecimal.ZERO;
		int num = 0;
		for (Object x : JSON.parseArray(req.p("ticket_data") == null ? "[]" : req.p("ticket_data"))) {
			JSONObject t = (JSONObject) x;
			JSONObject price = db.find("prices", "priceId", t.getString("priceId"));
			int count = t.getIntValue("count");
			if (price == null || !price.getString("productId").equals(p.getString("productId")) || count <= 0) {
				return StubServer.fail("1058", "票种不存在");
			}
			JSONObject d = new JSONObject();
			d.put("priceId", price.getString("priceId"));
			d.put("priceName", price.getString("ticketTypeName"));
			d.put("price", price.getString("price"));
			d.put("ticketAmount", String.valueOf(count));
			d.put("checkAmount", "0");
			details.add(d);
			amount = amount.add(price.getBigDecimal("price").multiply(BigDecimal.valueOf(count)));
			num += count;
		}
		if (num == 0) {
			return StubServer.fail("1058", "请选择正确的数量购买！");
		}
		int left = stock(db, p, date);
		if (left == 0) {
			return StubServer.fail("1054", "当日票已售完！");
		}
		if (left != -1 && num > left) {
			return StubServer.fail("1054", "库存不足，最多可购买" + left + "张");
		}
		if (left != -1) {
			setStock(db, p, date, left - num);
		}
		JSONObject supplier = db.find("suppliers", "supplierId", p.getString("supplierId"));
		String orderId = String.valueOf(db.nextId("orders", "orderId"));
		JSONObject o = new JSONObject();
		o.put("orderId", orderId);
		o.put("ticketId", "TK" + orderId);
		o.put("resellerID", reseller.getString("resellerID"));
		o.put("resellerName", reseller.getString("name"));
		o.put("supplierId", supplier.getString("supplierId"));
		o.put("supplierName", supplier.getString("supplierName"));
		o.put("productId", p.getString("productId"));
		o.put("productName", p.getString("productName"));
		o.put("picName", p.getString("picName"));
		o.put("buyerName", req.p("buy_name"));
		o.put("buyerId", req.p("buy_card") == null ? "" : req.p("buy_card"));
		o.put("buyerMobile", req.p("buy_phone") == null ? "" : req.p("buy_phone"));
		o.put("startTime", date + " 00:00:00");
		o.put("expTime", date + " 00:00:00");
		o.put("buyTicketTime", Store.now());
		o.put("isGroup", p.getString("isGroup"));
		o.put("qrCode", "QR" + orderId);
		o.put("orderState", "0");
		o.put("orderAmount", money(amount));
		o.put("paidAmount", "0.00");
		o.put("resellerDiscount", "0.00");
		o.put("gainCouponAmount", money(p.getBigDecimal("coupon").multiply(BigDecimal.valueOf(num))));
		o.put("payTime", "");
		o.put("checkAmount", "0.00");
		o.put("refundAmount", "0.00");
		o.put("details", details);
		db.table("orders").add(o);
		JSONObject body = new JSONObject();
		body.put("orderId", orderId);
		return StubServer.ok(body);
	}

	/** Pays an unpaid order from the balance; with the subsidy the account's coupon pays first. */
	static JSONObject pay(Store db, JSONObject reseller, JSONObject o, boolean subsidy) {
		if (o == null || !"0".equals(o.getString("orderState"))) {
			return StubServer.fail("1001", "订单不是未支付状态");
		}
		JSONObject account = db.find("accounts", "resellerID", reseller.getString("resellerID"));
		BigDecimal amount = o.getBigDecimal("orderAmount").add(o.getBigDecimal("resellerDiscount"));
		BigDecimal coupon = subsidy ? amount.min(account.getBigDecimal("avaCoupon")) : BigDecimal.ZERO;
		BigDecimal cash = amount.subtract(coupon);
		if (account.getBigDecimal("avaBalance").compareTo(cash) < 0) {
			return StubServer.fail("1060", "账户余额不足，请先充值！");
		}
		account.put("avaBalance", money(account.getBigDecimal("avaBalance").subtract(cash)));
		account.put("avaCoupon", money(account.getBigDecimal("avaCoupon").subtract(coupon)));
		account.put("totalSale", money(account.getBigDecimal("totalSale").add(amount)));
		o.put("orderState", "1");
		o.put("paidAmount", money(cash));
		o.put("payTime", Store.now());
		return StubServer.ok(null);
	}
}

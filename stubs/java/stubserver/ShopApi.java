package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The frame's tabs: traffic (/api/flowlist), profits (/api/getStatistic), micro-shops (/api/weidian,
 * switchStatus, addWebsite, weiDianCount, getWeiDianProfit) and notices (/api/notice). Over the core
 * tables weidians, flows and profits, plus seed/shop.json: notices (of a company) and members (who
 * joined a shop). Every call is for the company named by companyId.
 */
public class ShopApi {
	private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");

	static void register(StubServer s) {
		Store db = s.store;
		db.load("shop");
		s.on("/api/weidian", req -> CoreApi.company(db, req) == null ? CoreApi.sessionTimeout() : weidians(db, req));
		s.on("/api/switchStatus", req -> {
			if (CoreApi.company(db, req) == null) {
				return CoreApi.sessionTimeout();
			}
			JSONObject shop = shop(db, req, "id");
			if (shop == null) {
				return StubServer.fail("9999", "微店不存在");
			}
			shop.put("status", !shop.getBooleanValue("status"));
			return StubServer.ok(shop.getBooleanValue("status"));
		});
		s.on("/api/addWebsite", req -> {
			if (CoreApi.company(db, req) == null) {
				return CoreApi.sessionTimeout();
			}
			if (req.p("title") == null) {
				return StubServer.fail("9999", "微店标题不能为空！");
			}
			String id = String.valueOf(db.nextId("weidians", "id"));
			JSONObject shop = new JSONObject();
			shop.put("id", id);
			shop.put("companyId", req.p("companyId"));
			shop.put("title", req.p("title"));
			shop.put("pageUrl", "http://shop.example/w/" + id);
			shop.put("tel", req.p("tel"));
			shop.put("mob", req.p("mob"));
			shop.put("createTime", Store.now());
			shop.put("status", true);
			db.table("weidians").add(shop);
			return StubServer.ok(id);
		});
		s.on("/api/weiDianCount", req -> {
			if (CoreApi.company(db, req) == null) {
				return CoreApi.sessionTimeout();
			}
			JSONObject shop = shop(db, req, "websiteId");
			if (shop == null) {
				return StubServer.fail("9999", "微店不存在");
			}
			String id = shop.getString("id");
			JSONObject body = new JSONObject();
			body.put("webSiteNumber", byDay(db.where("flows", f -> id.equals(f.getString("weidianId"))), "time"));
			body.put("customerNumber", byDay(db.where("members", m -> id.equals(m.getString("weidianId"))), "joinTime"));
			body.put("orderNumber", byDay(db.where("profits", p -> id.equals(p.getString("microShop_Id"))), "create_Time"));
			return StubServer.ok(body);
		});
		s.on("/api/getWeiDianProfit", req -> {
			if (CoreApi.company(db, req) == null) {
				return CoreApi.sessionTimeout();
			}
			JSONObject shop = shop(db, req, "weiDianId");
			if (shop == null) {
				return StubServer.fail("9999", "微店不存在");
			}
			String id = shop.getString("id");
			return StubServer.ok(summary(db.where("profits", p -> id.equals(p.getString("microShop_Id")))));
		});
		s.on("/api/getStatistic", req -> CoreApi.company(db, req) == null ? CoreApi.sessionTimeout() : statistic(db, req));
		s.on("/api/flowlist", req -> CoreApi.company(db, req) == null ? CoreApi.sessionTimeout() : flows(db, req));
		s.on("/api/notice", req -> {
			if (CoreApi.company(db, req) == null) {
				return CoreApi.sessionTimeout();
			}
			List<JSONObject> rows = db.where("notices", n -> req.p("companyId").equals(n.getString("companyId")));
			rows.sort(Comparator.comparing((JSONObject n) -> n.getString("addtime")).reversed());
			return StubServer.ok(list(rows, req));
		});
	}

	/** The company's shop whose id is the parameter key, or null. */
	private static JSONObject shop(Store db, Req req, String key) {
		for (JSONObject shop : CoreApi.shops(db, req.p("companyId"))) {
			if (shop.getString("id").equals(req.p(key))) {
				return shop;
			}
		}
		return null;
	}

	/** The company's shops: title containing name, created from start to end, by creation time (order 1 up, 2 down). */
	private static JSONObject weidians(Store db, Req req) {
		String name = req.p("name");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject shop : CoreApi.shops(db, req.p("companyId"))) {
			if ((name == null || shop.getString("title").contains(name))
					&& within(shop.getString("createTime"), req.p("start"), req.p("end"))) {
				rows.add(CoreApi.shopRow(db, shop));
			}
		}
		sort(rows, "createTime", req.i("order", 1));
		return StubServer.ok(list(rows, req));
	}

	/** Visits of the company's shops (or of shop weidianId): page title containing name, from start to end, by time. */
	private static JSONObject flows(Store db, Req req) {
		List<String> ids = new ArrayList<String>();
		for (JSONObject shop : CoreApi.shops(db, req.p("companyId"))) {
			ids.add(shop.getString("id"));
		}
		String weidianId = req.p("weidianId");
		String name = req.p("name");
		List<JSONObject> rows = db.where("flows", f -> ids.contains(f.getString("weidianId"))
				&& (weidianId == null || weidianId.equals(f.getString("weidianId")))
				&& (name == null || f.getString("pageTitle").contains(name))
				&& within(f.getString("time"), req.p("start"), req.p("end")));
		sort(rows, "time", req.i("order", 2));
		return StubServer.ok(list(rows, req));
	}

	/** The company's orders from startTime to endTime, of orderType and shop microShopId ("-1" = all), newest first, with their sums. */
	private static JSONObject statistic(Store db, Req req) {
		String type = req.p("orderType");
		String shopId = req.p("microShopId");
		List<JSONObject> rows = db.where("profits", p -> req.p("companyId").equals(p.getString("companyid"))
				&& (type == null || "-1".equals(type) || type.equals(p.getString("order_Type")))
				&& (shopId == null || "-1".equals(shopId) || shopId.equals(p.getString("microShop_Id")))
				&& within(p.getString("create_Time"), req.p("startTime"), req.p("endTime")));
		sort(rows, "create_Time", 2);
		JSONObject orders = new JSONObject();
		orders.put("totalRecord", rows.size());
		orders.put("data", Store.page(rows, req.i("page", 1), req.i("pageSize", 10)));
		JSONObject data = summary(rows);
		data.put("orderListArray", orders);
		JSONObject body = new JSONObject();
		body.put("data", data);
		return StubServer.ok(body);
	}

	/** Counts, amounts and profits of orders: men piao = order_Type 1, jiu dian = 2, ji piao = 3. */
	private static JSONObject summary(List<JSONObject> rows) {
		List<JSONObject> men = ofType(rows, "1");
		List<JSONObject> jiu = ofType(rows, "2");
		List<JSONObject> ji = ofType(rows, "3");
		JSONObject num = new JSONObject();
		num.put("menPiaoOrderNumber", String.valueOf(men.size()));
		num.put("jiuDianOrderNumber", String.valueOf(jiu.size()));
		num.put("jiPiaoOrderNumber", String.valueOf(ji.size()));
		num.put("allOrderNumber", String.valueOf(rows.size()));
		JSONObject total = new JSONObject();
		total.put("menPiaoOrderTotal", CoreApi.sum(men, "order_Amount"));
		total.put("jiuDianOrderTotal", CoreApi.sum(jiu, "order_Amount"));
		total.put("jipiaoOrderTotal", CoreApi.sum(ji, "order_Amount"));
		total.put("allOrderTotal", CoreApi.sum(rows, "order_Amount"));
		JSONObject profit = new JSONObject();
		profit.put("menPiaoProfitTotal", CoreApi.sum(men, "profit"));
		profit.put("jiuDianProfitTotal", CoreApi.sum(jiu, "profit"));
		profit.put("jiPiaoProfitTotal", CoreApi.sum(ji, "profit"));
		profit.put("allProfitTotal", CoreApi.sum(rows, "profit"));
		JSONObject o = new JSONObject();
		o.put("orderNumArray", num);
		o.put("orderTotalArray", total);
		o.put("orderProfitArray", profit);
		return o;
	}

	private static List<JSONObject> ofType(List<JSONObject> rows, String type) {
		List<JSONObject> of = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			if (type.equals(row.getString("order_Type"))) {
				of.add(row);
			}
		}
		return of;
	}

	/** How many records fell yesterday, today and ever (as text). */
	private static JSONObject byDay(List<JSONObject> rows, String key) {
		int yesterday = 0;
		int today = 0;
		for (JSONObject row : rows) {
			String time = row.getString(key);
			yesterday += time.startsWith(Store.day(-1)) ? 1 : 0;
			today += time.startsWith(Store.day(0)) ? 1 : 0;
		}
		JSONObject o = new JSONObject();
		o.put("yesterday", String.valueOf(yesterday));
		o.put("today", String.valueOf(today));
		o.put("entire", String.valueOf(rows.size()));
		return o;
	}

	/** totalCount and the page pageNo of pageSize rows (all rows when no pageSize is given). */
	private static JSONObject list(List<JSONObject> rows, Req req) {
		int size = req.i("pageSize", Math.max(rows.size(), 1));
		JSONObject o = new JSONObject();
		o.put("totalCount", rows.size());
		o.put("list", Store.page(rows, req.i("pageNo", 1), size));
		return o;
	}

	/** Order 1 ascending by key, otherwise descending. */
	private static void sort(List<JSONObject> rows, String key, int order) {
		Comparator<JSONObject> c = Comparator.comparing((JSONObject r) -> r.getString(key));
		rows.sort(order == 1 ? c : c.reversed());
	}

	/** Whether a time's day lies from start to end; a bound that is no date ("开始时间", "2014-x") is none. */
	private static boolean within(String time, String start, String end) {
		String day = time.substring(0, 10);
		String from = date(start);
		String to = date(end);
		return (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0);
	}

	/** "yyyy-M-d" as yyyy-MM-dd, or null when it is no date. */
	private static String date(String text) {
		Matcher m = DATE.matcher(text == null ? "" : text.trim());
		if (!m.matches()) {
			return null;
		}
		return String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
	}
}

package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.List;

/**
 * Log-in, the dashboard, the version check and the update download. Tables (seed/core.json):
 * resellers, accounts (a reseller's balance, by resellerID), weidians (micro-shops of a company),
 * flows (page visits of a shop), profits (orders sold through a shop with their profit), versions.
 */
public class CoreApi {

	static void register(StubServer s) {
		Store db = s.store;
		db.load("core");
		s.on("/openapi/login", req -> {
			JSONObject r = db.find("resellers", "username", req.p("username"));
			if (r == null || !r.getString("password").equals(req.p("password"))) {
				return StubServer.fail("1001", "用户名或密码错误");
			}
			JSONObject data = new JSONObject();
			data.put("resellerID", r.getString("resellerID"));
			data.put("companyID", r.getString("companyID"));
			data.put("username", r.getString("username"));
			return StubServer.okData(data);
		});
		s.on("/api/index", req -> company(db, req) == null ? sessionTimeout() : index(db, req.p("companyId")));
		s.on("/version/android_version.json", req -> StubServer.okData(db.table("versions").getJSONObject(0)));
		// the update package: a file named by the newest version's reseller_url
		s.onFiles("/version/", name -> {
			String url = db.table("versions").getJSONObject(0).getString("reseller_url");
			return url.endsWith("/" + name) ? Files.read("apk/" + name) : null;
		});
	}

	/** The reseller a /mobile/reseller call is made for (its oid), or null when nobody logged in as it. */
	static JSONObject reseller(Store db, Req req) {
		return db.find("resellers", "resellerID", req.p("oid"));
	}

	/** A reseller of the company an /api call is made for (its companyId), or null when there is none. */
	static JSONObject company(Store db, Req req) {
		return db.find("resellers", "companyID", req.p("companyId"));
	}

	/** The reply to a call for nobody logged in: the app sends the user back to log in. */
	static JSONObject sessionTimeout() {
		return StubServer.fail("7777", "登录超时，请重新登录");
	}

	/** Operating figures of a company, summed from its shops' visits and orders. */
	static JSONObject index(Store db, String companyId) {
		String today = Store.day(0);
		List<JSONObject> shops = shops(db, companyId);
		List<JSONObject> flows = db.where("flows", f -> ofShops(shops, f.getString("weidianId")));
		List<JSONObject> orders = db.where("profits", p -> String.valueOf(companyId).equals(p.getString("companyid")));
		List<JSONObject> todayOrders = db.where("profits", p -> orders.contains(p)
				&& p.getString("create_Time").startsWith(today));
		JSONObject body = new JSONObject();
		body.put("todayFlow", String.valueOf(db.where("flows", f -> flows.contains(f)
				&& f.getString("time").startsWith(today)).size()));
		body.put("allFlow", String.valueOf(flows.size()));
		body.put("todayOrder", String.valueOf(todayOrders.size()));
		body.put("allOrder", String.valueOf(orders.size()));
		body.put("todayTurnover", sum(todayOrders, "order_Amount"));
		body.put("allTurnover", sum(orders, "order_Amount"));
		body.put("todayProfit", sum(todayOrders, "profit"));
		body.put("allProfit", sum(orders, "profit"));
		JSONArray list = new JSONArray();
		for (JSONObject shop : shops) {
			list.add(shopRow(db, shop));
		}
		JSONObject weidianinfo = new JSONObject();
		weidianinfo.put("list", list);
		body.put("weidianinfo", weidianinfo);
		return StubServer.ok(body);
	}

	/** The micro-shops of a company, in table order. */
	static List<JSONObject> shops(Store db, String companyId) {
		return db.where("weidians", w -> String.valueOf(companyId).equals(w.getString("companyId")));
	}

	private static boolean ofShops(List<JSONObject> shops, String weidianId) {
		for (JSONObject shop : shops) {
			if (shop.getString("id").equals(weidianId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A shop as the lists show it: its stored fields plus todayFlow, allFlow, allTurnover and
	 * date (the time of its last visit).
	 */
	static JSONObject shopRow(Store db, JSONObject shop) {
		String id = shop.getString("id");
		String today = Store.day(0);
		JSONObject row = (JSONObject) shop.clone();
		List<JSONObject> flows = db.where("flows", f -> id.equals(f.getString("weidianId")));
		String last = "";
		int todayFlow = 0;
		for (JSONObject f : flows) {
			String time = f.getString("time");
			todayFlow += time.startsWith(today) ? 1 : 0;
			last = time.compareTo(last) > 0 ? time : last;
		}
		row.put("todayFlow", todayFlow);
		row.put("allFlow", flows.size());
		row.put("allTurnover", new BigDecimal(sum(db.where("profits", p -> id.equals(p.getString("microShop_Id"))),
				"order_Amount")).intValue());
		row.put("date", last);
		return row;
	}

	/** The sum of a money field, with two decimals. */
	static String sum(List<JSONObject> rows, String key) {
		BigDecimal total = BigDecimal.ZERO;
		for (JSONObject row : rows) {
			total = total.add(new BigDecimal(row.getString(key)));
		}
		return total.setScale(2).toPlainString();
	}
}

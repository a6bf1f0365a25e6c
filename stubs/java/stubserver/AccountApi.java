package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.List;

/**
 * A reseller's account, recharge, password and travel-agency links. Tables: accounts and
 * resellers (seed/core.json, by resellerID = the oid the app sends); seed/account.json: agencies
 * (travel agencies), agencyLinks (a reseller's link to an agency: workState "1" applied, "2"
 * contracted), recharges (recharge orders, paid once).
 */
public class AccountApi {

	static void register(StubServer s) {
		Store db = s.store;
		db.load("account");
		s.on("/mobile/reseller/queryResellerBizAccount", req -> {
			JSONObject r = CoreApi.reseller(db, req);
			if (r == null) {
				return CoreApi.sessionTimeout();
			}
			JSONObject body = new JSONObject();
			body.put("bizaccount", db.find("accounts", "resellerID", r.getString("resellerID")));
			return StubServer.ok(body);
		});
		s.on("/mobile/reseller/createRechargeOrder", req -> {
			JSONObject r = CoreApi.reseller(db, req);
			if (r == null) {
				return CoreApi.sessionTimeout();
			}
			String amount = req.p("orderAmount");
			if (amount == null || !amount.matches("\\d+") || new BigDecimal(amount).signum() <= 0) {
				return StubServer.fail("1002", "请确认充值金额是否正确！");
			}
			JSONObject order = new JSONObject();
			order.put("id", String.valueOf(db.nextId("recharges", "id")));
			order.put("resellerID", r.getString("resellerID"));
			order.put("orderAmount", amount);
			order.put("paid", false);
			db.table("recharges").add(order);
			return StubServer.ok(order.getString("id"));
		});
		s.on("/mobile/reseller/payRechargeAddMoney", req -> {
			JSONObject r = CoreApi.reseller(db, req);
			if (r == null) {
				return CoreApi.sessionTimeout();
			}
			JSONObject order = db.find("recharges", "id", req.p("payOrderId"));
			if (order == null || !order.getString("resellerID").equals(r.getString("resellerID"))) {
				return StubServer.fail("1003", "充值订单不存在");
			}
			if (order.getBooleanValue("paid")) {
				return StubServer.fail("1004", "该充值订单已入账");
			}
			order.put("paid", true);
			JSONObject account = db.find("accounts", "resellerID", r.getString("resellerID"));
			account.put("avaBalance", new BigDecimal(account.getString("avaBalance"))
					.add(new BigDecimal(order.getString("orderAmount"))).setScale(2).toPlainString());
			return StubServer.ok(account.getString("avaBalance"));
		});
		s.on("/mobile/reseller/modifyPassword", req -> {
			JSONObject r = CoreApi.reseller(db, req);
			if (r == null) {
				return CoreApi.sessionTimeout();
			}
			if (!r.getString("password").equals(req.p("oldpassword"))) {
				return StubServer.fail("1005", "原密码错误");
			}
			String password = req.p("newpassword");
			if (password == null) {
				return StubServer.fail("1006", "请输入新密码");
			}
			r.put("password", password);
			return StubServer.ok("密码修改成功");
		});
		// 申请与旅行社签约
		s.on("/mobile/reseller/applyContract", req -> {
			JSONObject r = CoreApi.reseller(db, req);
			if (r == null) {
				return CoreApi.sessionTimeout();
			}
			String travelId = req.p("travelId");
			if (db.find("agencies", "id", travelId) == null) {
				return StubServer.fail("1007", "旅行社不存在");
			}
			JSONObject link = link(db, r, travelId);
			if (link != null) {
				return StubServer.fail("1008", "2".equals(link.getString("workState")) ? "已与该旅行社签约"
						: "已申请，请等待旅行社审核");
			}
			link = new JSONObject();
			link.put("resellerID", r.getString("resellerID"));
			link.put("travelId", travelId);
			link.put("workState", "1");
			db.table("agencyLinks").add(link);
			return done("申请已提交，请等待旅行社审核");
		});
		// 与旅行社解约
		s.on("/mobile/reseller/operaGuideWork", req -> {
			JSONObject r = CoreApi.reseller(db, req);
			if (r == null) {
				return CoreApi.sessionTimeout();
			}
			JSONObject link = link(db, r, req.p("travelId"));
			if (link == null || !"2".equals(link.getString("workState"))) {
				return StubServer.fail("1009", "未与该旅行社签约");
			}
			db.table("agencyLinks").remove(link);
			return done("与该旅行社成功解除关系！");
		});
	}

	/** The reseller's link to the agency, or null. */
	static JSONObject link(Store db, JSONObject reseller, String travelId) {
		List<JSONObject> links = db.where("agencyLinks", l -> l.getString("travelId").equals(travelId)
				&& l.getString("resellerID").equals(reseller.getString("resellerID")));
		return links.isEmpty() ? null : links.get(0);
	}

	/** Success with code 1111, the code the screen's handler checks. */
	static JSONObject done(Object body) {
		JSONObject o = StubServer.ok(body);
		o.put("code", "1111");
		return o;
	}
}

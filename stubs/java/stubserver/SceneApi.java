package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Scene tickets on the multiplexed /openapi path: the scene list (type ALL: filtered by name,
 * level and city, paged, with the total count; type SINGLE: the one scene of sceneId), the
 * products of a scene, and saving an order for a product. Tables (seed/scene.json): scenes,
 * sceneProducts (by sceneId), sceneOrders (the saved orders).
 */
public class SceneApi {

	static void register(StubServer s) {
		Store db = s.store;
		db.load("scene");
		s.on("/openapi", "querySceneList", req -> {
			JSONObject q = req.data();
			JSONObject data = new JSONObject();
			if ("SINGLE".equals(q.getString("type"))) {
				JSONObject scene = db.find("scenes", "sceneId", q.getString("sceneId"));
				if (scene == null) {
					return StubServer.fail("2001", "景区不存在");
				}
				JSONArray one = new JSONArray();
				one.add(scene);
				data.put("count", 1);
				data.put("sceneList", one);
				return StubServer.okData(data);
			}
			List<JSONObject> scenes = db.where("scenes", r -> contains(r, "sceneName", q.getString("sceneName"))
					&& equal(r, "sceneLevel", q.getString("sceneLevel")) && equal(r, "city", q.getString("city")));
			data.put("count", scenes.size());
			data.put("sceneList", Store.page(scenes, Math.max(1, q.getIntValue("currentPage")),
					q.getIntValue("pageSize") > 0 ? q.getIntValue("pageSize") : 10));
			return StubServer.okData(data);
		});
		s.on("/openapi", "queryProducts", req -> {
			JSONObject q = req.data();
			List<JSONObject> products = db.where("sceneProducts", r -> equal(r, "sceneId", q.getString("sceneId"))
					&& contains(r, "productName", q.getString("productName")));
			JSONObject data = new JSONObject();
			data.put("count", products.size());
			data.put("productList", Store.page(products, Math.max(1, q.getIntValue("currentPage")),
					q.getIntValue("pageSize") > 0 ? q.getIntValue("pageSize") : 100));
			return StubServer.okData(data);
		});
		s.on("/openapi", "saveOrder", req -> {
			JSONObject q = req.data();
			JSONObject product = db.find("sceneProducts", "productId", q.getString("productID"));
			if (product == null) {
				return StubServer.fail("2002", "门票产品不存在");
			}
			// 按所给的产品、票价和张数保存订单
			JSONObject order = (JSONObject) q.clone();
			long orderId = db.nextId("sceneOrders", "orderId");
			order.put("orderId", orderId);
			order.put("sceneId", product.getString("sceneId"));
			order.put("productName", product.getString("productName"));
			order.put("amount", new BigDecimal(q.getString("price")).multiply(new BigDecimal(q.getIntValue("ticketNum")))
					.setScale(2, RoundingMode.HALF_UP).toPlainString());
			order.put("createTime", Store.day(0));
			db.table("sceneOrders").add(order);
			JSONArray scene = new JSONArray();
			scene.add(db.find("scenes", "sceneId", product.getString("sceneId")));
			JSONObject data = new JSONObject();
			data.put("count", scene.size());
			data.put("sceneList", scene);
			JSONObject reply = StubServer.okData(data);
			reply.put("message", "下单成功，订单号：" + orderId);
			return reply;
		});
	}

	/** An empty filter lets every record pass. */
	private static boolean equal(JSONObject r, String key, String value) {
		return value == null || value.isEmpty() || value.equals(r.getString(key));
	}

	private static boolean contains(JSONObject r, String key, String value) {
		return value == null || value.isEmpty() || r.getString(key).contains(value);
	}
}

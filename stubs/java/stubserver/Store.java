package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The replacement server's data: named tables of JSON records, read from the seed files beside
 * this class (seed/AREA.json, each an object of tables). A text "{today}" or "{today+N}" /
 * "{today-N}" in the seed becomes that date (yyyy-MM-dd), so the data fits whatever today is.
 */
public class Store {
	private static final Pattern TODAY = Pattern.compile("\\{today([+-]\\d+)?\\}");
	private final Map<String, JSONArray> tables = new HashMap<String, JSONArray>();
	private final List<String> areas = new ArrayList<String>();

	/** Adds the tables of seed/AREA.json. */
	public synchronized void load(String area) {
		areas.add(area);
		read(area);
	}

	/** Back to the seed data, as the server started. */
	public synchronized void reset() {
		tables.clear();
		for (String area : areas) {
			read(area);
		}
	}

	private void read(String area) {
		try (InputStream in = Store.class.getResourceAsStream("seed/" + area + ".json")) {
			String text = new String(StubServer.readBody(in), "UTF-8");
			Matcher m = TODAY.matcher(text);
			StringBuffer sb = new StringBuffer();
			while (m.find()) {
				m.appendReplacement(sb, day(m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""))));
			}
			m.appendTail(sb);
			JSONObject seed = JSON.parseObject(sb.toString());
			for (String name : seed.keySet()) {
				table(name).addAll(seed.getJSONArray(name));
			}
		} catch (IOException e) {
			throw new IllegalStateException("seed " + area, e);
		}
	}

	/** Today plus offset days, as yyyy-MM-dd. */
	public static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** This moment, as yyyy-MM-dd HH:mm:ss. */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
	}

	public synchronized JSONArray table(String name) {
		JSONArray t = tables.get(name);
		if (t == null) {
			t = new JSONArray();
			tables.put(name, t);
		}
		return t;
	}

	/** The records of a table that pass the test, in table order. */
	public List<JSONObject> where(String table, Predicate<JSONObject> test) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; i < table(table).size(); i++) {
			JSONObject row = table(table).getJSONObject(i);
			if (test.test(row)) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** The first record whose key has this value (compared as text), or null. */
	public JSONObject find(String table, String key, Object value) {
		List<JSONObject> rows = where(table, r -> value != null && value.toString().equals(r.getString(key)));
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** One more than the largest number under key in the table. */
	public long nextId(String table, String key) {
		long max = 0;
		for (JSONObject row : where(table, r -> true)) {
			max = Math.max(max, row.getLongValue(key));
		}
		return max + 1;
	}

	/** Page pageNo (from 1) of pageSize rows. */
	public static JSONArray page(List<JSONObject> rows, int pageNo, int pageSize) {
		JSONArray page = new JSONArray();
		for (int i = (pageNo - 1) * pageSize; i >= 0 && i < rows.size() && i < pageNo * pageSize; i++) {
			page.add(rows.get(i));
		}
		return page;
	}
}

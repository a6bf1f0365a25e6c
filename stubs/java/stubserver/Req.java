package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/** One request: the path and its parameters from the query string and the form body. */
public class Req {
	public final String path;
	private final Map<String, String> params = new HashMap<String, String>();

	Req(String path, String query, byte[] body) {
		this.path = path;
		try {
			parse(query);
			parse(new String(body, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private void parse(String form) throws UnsupportedEncodingException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** A parameter; missing, empty and the text "null" all read as null. */
	public String p(String key) {
		String v = params.get(key);
		return v == null || v.isEmpty() || "null".equals(v) ? null : v;
	}

	/** An integer parameter, or def when it is not given. */
	public int i(String key, int def) {
		String v = p(key);
		return v == null ? def : Integer.parseInt(v);
	}

	/** The Base64 JSON "data" parameter of the multiplexed paths. */
	public JSONObject data() {
		String v = p("data");
		if (v == null) {
			return new JSONObject();
		}
		v = v.trim();
		if (!v.startsWith("{")) {
			v = new String(Base64.getMimeDecoder().decode(v.replace(' ', '+').replace('-', '+').replace('_', '/')),
					java.nio.charset.StandardCharsets.UTF_8);
		}
		return JSON.parseObject(v);
	}
}

// Stand-in for the app's server (the parent's side, not rebuilt): the JDK's HTTP server on port 80
// of 127.0.0.1 and a websocket push server on port 80 of 127.0.0.2 (stubs/hosts points the
// app's host names there). It keeps accounts, devices, the parent's settings and what the child
// device sends, and computes each answer from them. The parent's side calls its static methods
// (from a test or from Main's console).
package standin;

import com.quaderel.message.xlbmessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class ParentServer {
	public static class Account {
		public String phone, pass, key;
	}

	public static class Device {
		public String key, accountKey, deviceId, name;
		public JSONObject deviceCtrl, timeSet;
		public List<JSONObject> tasks = new ArrayList<JSONObject>();
		public List<xlbmessage.StatusMessage> reports = new CopyOnWriteArrayList<xlbmessage.StatusMessage>();
	}

	public static class Upload {
		public String path, query, contentType;
		public byte[] body;
	}

	public static final Map<String, Account> accounts = new HashMap<String, Account>();
	public static final Map<String, Device> devices = new HashMap<String, Device>();
	public static final Map<String, String> smsCodes = new HashMap<String, String>();
	/** URL blacklists 0 (system) and 1 (parent): each entry {url, title} */
	public static final List<List<JSONObject>> urlBlacklists = new ArrayList<List<JSONObject>>();
	/** app blacklists 1 and 2: package names */
	public static final Map<Integer, List<String>> appBlacklists = new HashMap<Integer, List<String>>();
	public static final List<Upload> uploads = new CopyOnWriteArrayList<Upload>();
	/** files served by DownServlet, by fid */
	public static final Map<String, byte[]> files = new HashMap<String, byte[]>();
	public static String activityUrl = "0";
	public static JSONObject updateInfo;
	public static byte[] apk;
	static final Random random = new Random();
	static HttpServer http;
	static PushServer push;

	public static synchronized void start() throws IOException {
		if (http != null)
			return;
		int port = Integer.getInteger("standin.port", 80);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", ParentServer::handle);
		http.start();
		push = new PushServer(new InetSocketAddress("127.0.0.2", port));
		push.setReuseAddr(true);
		push.start();
	}

	public static synchronized void reset() {
		accounts.clear();
		devices.clear();
		smsCodes.clear();
		urlBlacklists.clear();
		urlBlacklists.add(new ArrayList<JSONObject>());
		urlBlacklists.add(new ArrayList<JSONObject>());
		appBlacklists.clear();
		appBlacklists.put(1, new ArrayList<String>());
		appBlacklists.put(2, new ArrayList<String>());
		uploads.clear();
		files.clear();
		activityUrl = "0";
		updateInfo = null;
		apk = null;
	}

	static {
		reset();
	}

	// ---- the parent's side ----

	public static synchronized Account addAccount(String phone, String md5Pass) {
		Account a = new Account();
		a.phone = phone;
		a.pass = md5Pass;
		a.key = "AK" + Math.abs(random.nextLong());
		accounts.put(phone, a);
		return a;
	}

	public static synchronized Device addDevice(Account account, String deviceId, String name) {
		Device d = new Device();
		d.key = "TK" + Math.abs(random.nextLong());
		d.accountKey = account.key;
		d.deviceId = deviceId;
		d.name = name;
		devices.put(d.key, d);
		return d;
	}

	public static synchronized void addTask(String terminalKey, String taskType, String taskInfo) throws JSONException {
		devices.get(terminalKey).tasks.add(new JSONObject().put("tasktype", taskType).put("taskinfo", taskInfo));
	}

	/** sends a push event (blockapp, unblockapp, blockurl, unblockurl, ...) to the device's connection */
	public static boolean push(String terminalKey, String eventstr) {
		return push.send(terminalKey, "{\"data\":\"{'event':0,'eventstr':'" + eventstr + "'}\"}");
	}

	public static boolean isPushLoggedIn(String terminalKey) {
		return push.logins.containsKey(terminalKey);
	}

	// ---- HTTP ----

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		byte[] body = readAll(ex.getRequestBody());
		Object reply;
		try {
			synchronized (ParentServer.class) {
				reply = route(ex, path, q, body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = "{\"error\":\"9\",\"message\":\"server error\"}";
		}
		byte[] out;
		String type;
		if (reply instanceof byte[]) {
			out = (byte[]) reply;
			type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/zip";
		} else if (reply == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		} else {
			out = reply.toString().getBytes("UTF-8");
			type = "application/json; charset=UTF-8";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	static Object route(HttpExchange ex, String path, Map<String, String> q, byte[] body) throws Exception {
		String text = new String(body, "UTF-8");
		switch (path) {
		case "/AppServer/Account/SendSMSCode": {
			JSONObject j = new JSONObject(text);
			String code = String.valueOf(100000 + random.nextInt(900000));
			smsCodes.put(j.getString("user"), code);
			System.out.println("[stand-in] SMS code for " + j.getString("user") + ": " + code);
			return ok();
		}
		case "/AppServer/Account/Register": {
			JSONObject j = new JSONObject(text);
			String phone = j.getString("user");
			if (accounts.containsKey(phone))
				return err("2", "该手机号已注册");
			if (!j.optString("verifycode").equals(smsCodes.get(phone)))
				return err("3", "验证码错误");
			smsCodes.remove(phone);
			return ok().put("key", addAccount(phone, j.getString("pass")).key);
		}
		case "/AppServer/Account/Login": {
			JSONObject j = new JSONObject(text);
			Account a = accounts.get(j.getString("user"));
			if (a == null)
				return err("1", "账号不存在");
			if (!a.pass.equals(j.getString("pass")))
				return err("2", "密码错误");
			return ok().put("key", a.key);
		}
		case "/AppServer/Account/resetpassword": {
			String phone = q.get("username");
			Account a = accounts.get(phone);
			if (a == null)
				return err("1", "账号不存在");
			if (q.get("verifycode") == null || !q.get("verifycode").equals(smsCodes.get(phone)))
				return err("3", "验证码错误");
			smsCodes.remove(phone);
			a.pass = q.get("password");
			return ok();
		}
		case "/AppServer/Account/getaccount": {
			Account a = accountByKey(q.get("key"));
			if (a == null)
				return err("1", "key error");
			return ok().put("data", new JSONObject().put("userName", a.phone).put("userPass", a.pass));
		}
		case "/AppServer/User/Bind": {
			Account a = accountByKey(q.get("key"));
			if (a == null)
				return err("1", "key error");
			JSONObject j = new JSONObject(text);
			Device d = null;
			for (Device known : devices.values())
				if (known.accountKey.equals(a.key) && known.deviceId.equals(j.optString("deviceid")))
					d = known;
			if (d == null)
				d = addDevice(a, j.optString("deviceid"), j.optString("nickname"));
			return ok().put("key", d.key).put("kidsName", d.name).put("sTime", System.currentTimeMillis());
		}
		case "/AppServer/common/doget": {
			if (!devices.containsKey(q.get("key")))
				return err("1", "key error");
			int data = Integer.parseInt(q.get("data"));
			JSONArray list = new JSONArray();
			if ("geturlblacklist".equals(q.get("cmd"))) {
				for (JSONObject o : urlBlacklists.get(data))
					list.put(o);
			} else if ("getappblacklistex".equals(q.get("cmd"))) {
				for (String p : appBlacklists.get(data))
					list.put(new JSONObject().put("packageName", p));
			} else
				return err("4", "unknown cmd");
			return new JSONObject().put("error", 0).put("list", list);
		}
		case "/AppServer/common/dopost": {
			Device d = devices.get(q.get("key"));
			JSONObject j = new JSONObject(text);
			if (d == null || !d.key.equals(j.optString("subkey")))
				return err("1", "key error");
			if (!"monitorset".equals(j.optString("cmd")))
				return err("4", "unknown cmd");
			d.timeSet = new JSONObject(j.getString("data"));
			return new JSONObject().put("error", 0);
		}
		case "/AppServer/Report/Status": {
			Device d = devices.get(q.get("key"));
			if (d == null)
				return new JSONObject().put("error", 1).put("message", "key error");
			xlbmessage.StatusMessage report = xlbmessage.StatusMessage.parseFrom(body);
			d.reports.add(report);
			// this stand-in knows one device per child: today's total is what the device reported
			JSONObject r = new JSONObject().put("error", 0).put("srvTime", System.currentTimeMillis())
					.put("tTime", report.getUseTime()).put("devTime", report.getUseTime());
			if (d.deviceCtrl != null)
				r.put("deviceCtrl", d.deviceCtrl);
			if (d.timeSet != null)
				r.put("timeSet", d.timeSet);
			r.put("tasks", new JSONArray(d.tasks));
			d.tasks.clear();
			return r;
		}
		case "/AppServer/File/Upload":
		case "/Server/File/Upload": {
			Upload u = new Upload();
			u.path = path;
			u.query = ex.getRequestURI().getRawQuery();
			u.contentType = ex.getRequestHeaders().getFirst("Content-Type");
			u.body = body;
			uploads.add(u);
			return ok();
		}
		case "/AppServer/DownServlet": {
			byte[] f = files.get(new JSONObject(text).optString("fid"));
			return f != null ? f : err("5", "文件不存在");
		}
		case "/portal/portal.php":
			return new JSONObject().put("url", activityUrl);
		case "/data/res/android/update.json":
			return updateInfo;
		case "/data/res/android/app.apk":
			return apk;
		default:
			return null;
		}
	}

	static Account accountByKey(String key) {
		for (Account a : accounts.values())
			if (a.key.equals(key))
				return a;
		return null;
	}

	static JSONObject ok() throws JSONException {
		return new JSONObject().put("error", "0");
	}

	static JSONObject err(String code, String message) throws JSONException {
		return new JSONObject().put("error", code).put("message", message);
	}

	static Map<String, String> query(String raw) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		if (raw != null)
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		return m;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	// ---- push websocket (ws://push.service.example/ws/) ----

	static class PushServer extends WebSocketServer {
		final Map<String, WebSocket> logins = new java.util.concurrent.ConcurrentHashMap<String, WebSocket>();

		PushServer(InetSocketAddress address) {
			super(address);
		}

		boolean send(String terminalKey, String message) {
			WebSocket conn = logins.get(terminalKey);
			if (conn == null || !conn.isOpen())
				return false;
			conn.send(message);
			return true;
		}

		@Override
		public void onOpen(WebSocket conn, ClientHandshake handshake) {
		}

		@Override
		public void onClose(WebSocket conn, int code, String reason, boolean remote) {
			logins.values().remove(conn);
		}

		@Override
		public void onMessage(WebSocket conn, String message) {
			JSONObject j;
			try {
				j = new JSONObject(message);
			} catch (JSONException e) {
				return;
			}
			if (j.optInt("cmd", -1) == 2) {
				String uid = j.optString("uid");
				if (devices.containsKey(uid)) {
					logins.put(uid, conn);
					conn.send("{\"rcmd\":82}");
				} else
					conn.close();
			} else if (j.optInt("cmd", -1) == 0)
				conn.send("{\"rcmd\":80}");
		}

		@Override
		public void onError(WebSocket conn, Exception ex) {
		}

		@Override
		public void onStart() {
		}
	}
}

/*
 * Stands in for the MEA conference backend (RequestDefinitions.pageURL + baseURL, "/conference/api"), which can't be
 * had here: a small working replacement on the JDK's com.sun.net.httpserver. It serves the data in
 * stubs/backend/data.json (read relative to the project directory; "${pageURL}" in it becomes this server's address)
 * and the pictures and PDFs in stubs/backend/files, and keeps members, sessions, posts and push tokens in memory.
 * Every endpoint that RequestHelper, NetworkController and the request classes call answers in the format they parse.
 *
 * Tests call start() (one server per JVM on a free 127.0.0.1 port; it sets the system property mea.pageURL, which
 * RequestDefinitions reads when it is first loaded), read the stand-in's store with the plain methods below and
 * make chosen requests fail with failing(prefix).
 * Alone: main, see README.md.
 */
package net.caldetra.mea.backend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public class BackendStandIn implements HttpHandler {

	public static final String DATA = "stubs/backend/data.json";
	public static final String FILES = "stubs/backend/files";
	private static final String BASE = "/conference/api";

	private static final ObjectMapper JSON = new ObjectMapper();
	private static final Random RANDOM = new Random();

	// Each Robolectric sandbox loads this class anew, so the one server's state is kept in java.util types and
	// shared through the platform MBean server; these fields point into it.
	private static Map<String, Object> state;
	private static Map<String, Object> data;
	private static List<Map<String, Object>> members;
	private static Map<String, Object> sessions; // session id -> member_id
	private static Map<String, List<Map<String, Object>>> posts; // endpoint -> kept posts
	private static Map<String, Object> pushTokens; // token -> session id
	private static Map<String, byte[]> uploads; // file name -> picture sent to me/profile

	public interface SharedMBean {
		Map<String, Object> getState();
	}

	public static class Shared implements SharedMBean {
		private final Map<String, Object> state = new HashMap<String, Object>();

		public Map<String, Object> getState() {
			return state;
		}
	}

	public static void main(String[] args) throws InterruptedException {
		System.out.println("MEA backend stand-in: " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0) + BASE);
		Thread.currentThread().join();
	}

	/** Starts the stand-in once per JVM on a free loopback port, sets mea.pageURL and returns the address. */
	public static String start() {
		return start(0);
	}

	@SuppressWarnings("unchecked")
	static String start(int port) {
		try {
			MBeanServer beans = ManagementFactory.getPlatformMBeanServer();
			ObjectName name = new ObjectName("net.caldetra.mea:type=BackendStandIn");
			synchronized (beans) {
				if (!beans.isRegistered(name)) {
					Shared shared = new Shared();
					serve(shared.state, port);
					beans.registerMBean(shared, name);
				}
				attach((Map<String, Object>) beans.getAttribute(name, "State"));
			}
		} catch (Exception e) {
			throw new IllegalStateException("Backend stand-in does not start: " + e, e);
		}
		System.setProperty("mea.pageURL", url());
		return url();
	}

	@SuppressWarnings("unchecked")
	private static void serve(Map<String, Object> shared, int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		String text = new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8).replace("${pageURL}", url);
		Map<String, Object> content = JSON.readValue(text, Map.class);
		shared.put("url", url);
		shared.put("members", content.remove("members"));
		shared.put("data", content);
		shared.put("sessions", new HashMap<String, Object>());
		shared.put("posts", new HashMap<String, List<Map<String, Object>>>());
		shared.put("pushTokens", new HashMap<String, Object>());
		shared.put("uploads", new HashMap<String, byte[]>());
		attach(shared);
		server.createContext(BASE, new BackendStandIn());
		// the dispatcher thread is a daemon like the thread that starts it: tests and launchers end without a stop
		Thread starter = new Thread(server::start);
		starter.setDaemon(true);
		starter.start();
		starter.join();
	}

	@SuppressWarnings("unchecked")
	private static void attach(Map<String, Object> shared) {
		state = shared;
		data = (Map<String, Object>) shared.get("data");
		members = (List<Map<String, Object>>) shared.get("members");
		sessions = (Map<String, Object>) shared.get("sessions");
		posts = (Map<String, List<Map<String, Object>>>) shared.get("posts");
		pushTokens = (Map<String, Object>) shared.get("pushTokens");
		uploads = (Map<String, byte[]>) shared.get("uploads");
	}

	// ---- the store, for tests ----

	public static String url() {
		return (String) state.get("url");
	}

	/** The member's password as the last mail (register, activate) carried it, or as set by me/profile. */
	public static String password(String email) {
		synchronized (state) {
			Map<String, Object> m = member(email);
			return m == null ? null : (String) m.get("password");
		}
	}

	/** A copy of the member with this email (member_* fields, has_tags, search_tags, password), or null. */
	public static Map<String, Object> member(String email) {
		synchronized (state) {
			Map<String, Object> m = find(email);
			return m == null ? null : new LinkedHashMap<String, Object>(m);
		}
	}

	/** The posts kept for an endpoint ("/survey", "/eventquestion", "/eventrating", "/event-voting"), oldest first. */
	public static List<Map<String, Object>> posts(String endpoint) {
		synchronized (state) {
			List<Map<String, Object>> kept = posts.get(endpoint);
			return kept == null ? new ArrayList<Map<String, Object>>() : new ArrayList<Map<String, Object>>(kept);
		}
	}

	/** The push tokens sent to /push, each with the session id it came with (null when logged out). */
	public static Map<String, Object> pushTokens() {
		synchronized (state) {
			return new HashMap<String, Object>(pushTokens);
		}
	}

	/** From now on the requests whose path starts with prefix get 503 and no body, as from a backend out of order; null ends it. */
	public static void failing(String prefix) {
		synchronized (state) {
			state.put("failing", prefix);
		}
	}

	// ---- HTTP ----

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(BASE.length());
		try {
			synchronized (state) {
				String failing = (String) state.get("failing");
				if (failing != null && path.startsWith(failing)) {
					send(ex, 503, new byte[0]);
				} else if (ex.getRequestMethod().equals("GET")) {
					get(ex, path);
				} else if (ex.getRequestMethod().equals("POST")) {
					post(ex, path);
				} else {
					answer(ex, 405, error("method_not_allowed", null));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			answer(ex, 500, error("server_error", e.toString()));
		}
	}

	@SuppressWarnings("unchecked")
	private void get(HttpExchange ex, String path) throws IOException {
		Map<String, Object> offline = (Map<String, Object>) data.get("data");
		if (path.equals("/version")) {
			answer(ex, 200, single("version", data.get("version")));
		} else if (path.equals("/offline/data")) {
			answer(ex, 200, offline);
		} else if (path.equals("/news")) {
			answer(ex, 200, offline.get("news"));
		} else if (path.equals("/global-voting") || path.equals("/quiz") || path.equals("/documents")
				|| path.equals("/tags") || path.equals("/twitter")) {
			answer(ex, 200, data.get(path.substring(1)));
		} else if (path.startsWith("/members/")) {
			if (!sessions.containsKey(path.substring("/members/".length()))) {
				answer(ex, 403, error("invalid_session", null));
				return;
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> m : members) {
				Map<String, Object> copy = new LinkedHashMap<String, Object>(m);
				copy.remove("password");
				list.add(copy);
			}
			answer(ex, 200, list);
		} else if (path.startsWith("/files/") && path.matches("/files/[\\w.-]+")) {
			String file = path.substring("/files/".length());
			Path onDisk = Paths.get(FILES, file);
			byte[] content = uploads.containsKey(file) ? uploads.get(file)
					: Files.isRegularFile(onDisk) ? Files.readAllBytes(onDisk) : null;
			if (content == null) {
				answer(ex, 404, error("not_found", path));
			} else {
				ex.getResponseHeaders().set("Content-Type", file.endsWith(".pdf") ? "application/pdf" : "image/png");
				send(ex, 200, content);
			}
		} else {
			answer(ex, 404, error("not_found", path));
		}
	}

	@SuppressWarnings("unchecked")
	private void post(HttpExchange ex, String path) throws IOException {
		byte[] raw = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Map<String, Object> params;
		if (type != null && type.contains("json")) {
			params = JSON.readValue(new String(raw, StandardCharsets.UTF_8), Map.class);
		} else {
			params = form(new String(raw, StandardCharsets.ISO_8859_1), type);
		}

		if (path.equals("/me/login")) {
			login(ex, params);
		} else if (path.equals("/me/register")) {
			register(ex, params);
		} else if (path.equals("/me/activate")) {
			activate(ex, params);
		} else if (path.startsWith("/me/profile/")) {
			profile(ex, path.substring("/me/profile/".length()), params);
		} else if (path.equals("/push")) {
			pushTokens.put((String) params.get("token"), params.get("session_id"));
			answer(ex, 200, single("status", "success"));
		} else if (path.equals("/eventquestion") || path.equals("/eventrating") || path.equals("/survey")
				|| path.equals("/event-voting")) {
			if (!posts.containsKey(path)) {
				posts.put(path, new ArrayList<Map<String, Object>>());
			}
			posts.get(path).add(params);
			answer(ex, 200, single("status", "success"));
		} else {
			answer(ex, 404, error("not_found", path));
		}
	}

	private void login(HttpExchange ex, Map<String, Object> params) throws IOException {
		Map<String, Object> m = find((String) params.get("username"));
		if (m == null || !m.get("password").equals(params.get("password"))) {
			answer(ex, 200, error("wrong_login", null)); // ProfileResponse: no message
			return;
		}
		String session = UUID.randomUUID().toString().replace("-", "");
		sessions.put(session, m.get("member_id"));
		answer(ex, 200, profileAnswer(session, m));
	}

	private void register(HttpExchange ex, Map<String, Object> params) throws IOException {
		String email = (String) params.get("member_email");
		if (empty(email) || empty(params.get("member_firstname")) || empty(params.get("member_lastname"))) {
			answer(ex, 200, error("missing_fields", "Bitte füllen Sie alle Pflichtfelder aus."));
			return;
		}
		if (find(email) != null) {
			answer(ex, 200, error("already_registered", "Die E-Mail-Adresse " + email
					+ " ist bereits registriert. Haben Sie Ihr Passwort vergessen?"));
			return;
		}
		int id = 0;
		for (Map<String, Object> m : members) {
			id = Math.max(id, ((Number) m.get("member_id")).intValue());
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("member_id", id + 1);
		m.put("member_firstname", params.get("member_firstname"));
		m.put("member_lastname", params.get("member_lastname"));
		m.put("member_company", empty(params.get("member_company")) ? "" : params.get("member_company"));
		m.put("member_email", email.trim());
		m.put("member_chat", "no");
		m.put("member_email_flag", "no");
		m.put("member_photo", null);
		m.put("has_tags", null);
		m.put("search_tags", null);
		members.add(m);
		mailPassword(m);
		answer(ex, 200, success("Ihr Passwort wurde an " + email.trim() + " gesendet."));
	}

	private void activate(HttpExchange ex, Map<String, Object> params) throws IOException {
		Map<String, Object> m = find((String) params.get("username"));
		if (m == null) {
			answer(ex, 200, error("unknown_email", "Diese E-Mail-Adresse ist nicht registriert."));
			return;
		}
		mailPassword(m);
		answer(ex, 200, success("Ein neues Passwort wurde an " + m.get("member_email") + " gesendet."));
	}

	private void profile(HttpExchange ex, String session, Map<String, Object> params) throws IOException {
		Map<String, Object> m = null;
		for (Map<String, Object> candidate : members) {
			if (candidate.get("member_id").equals(sessions.get(session))) {
				m = candidate;
			}
		}
		if (m == null) {
			answer(ex, 403, error("invalid_session", null));
			return;
		}
		String password = (String) params.get("password");
		if (!empty(password) && !password.equals(params.get("password_confirm"))) {
			answer(ex, 200, error("password_mismatch", null));
			return;
		}
		if (!empty(password)) {
			m.put("password", password);
		}
		for (String field : new String[] { "member_firstname", "member_lastname", "member_company", "member_email",
				"member_chat", "member_email_flag" }) {
			if (params.get(field) != null) {
				m.put(field, params.get(field));
			}
		}
		for (String field : new String[] { "has_tags", "search_tags" }) {
			if (params.containsKey(field)) {
				List<Integer> tags = new ArrayList<Integer>();
				for (String tag : String.valueOf(params.get(field)).split("\\D+")) {
					if (!tag.isEmpty()) {
						tags.add(Integer.valueOf(tag));
					}
				}
				m.put(field, tags.isEmpty() ? null : tags);
			}
		}
		if (!empty(params.get("member_photo"))) {
			String file = "member-" + m.get("member_id") + ".png";
			uploads.put(file, Base64.getMimeDecoder().decode((String) params.get("member_photo")));
			m.put("member_photo", url() + BASE + "/files/" + file);
		}
		answer(ex, 200, profileAnswer(session, m));
	}

	// ---- helpers ----

	private static Map<String, Object> find(String email) {
		for (Map<String, Object> m : members) {
			if (email != null && ((String) m.get("member_email")).equalsIgnoreCase(email.trim())) {
				return m;
			}
		}
		return null;
	}

	/** Issues a new password and "mails" it: the stand-in's log is the member's inbox. */
	private static void mailPassword(Map<String, Object> m) {
		String chars = "abcdefghkmnpqrstuvwxyz23456789";
		StringBuilder password = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			password.append(chars.charAt(RANDOM.nextInt(chars.length())));
		}
		m.put("password", password.toString());
		System.out.println("MEA backend stand-in: mail to " + m.get("member_email") + ": Ihr Passwort lautet "
				+ password);
	}

	private static Map<String, Object> profileAnswer(String session, Map<String, Object> m) {
		Map<String, Object> profile = new LinkedHashMap<String, Object>(m);
		profile.remove("member_id");
		profile.remove("password");
		Map<String, Object> answer = single("status", "success");
		answer.put("identifier", session);
		answer.put("profile", profile);
		return answer;
	}

	private static Map<String, Object> success(String message) {
		Map<String, Object> answer = single("status", "success");
		answer.put("message", message);
		return answer;
	}

	private static Map<String, Object> error(String error, String message) {
		Map<String, Object> answer = single("status", "error");
		answer.put("error", error);
		if (message != null) {
			answer.put("message", message);
		}
		return answer;
	}

	private static Map<String, Object> single(String key, Object value) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put(key, value);
		return map;
	}

	private static boolean empty(Object value) {
		return value == null || value.toString().trim().isEmpty();
	}

	// the app's forms (UrlEncodedFormEntity) name no charset and are encoded in ISO-8859-1, its JSON bodies in UTF-8
	private static Map<String, Object> form(String body, String type) {
		Charset charset = type != null && type.contains("charset=")
				? Charset.forName(type.substring(type.indexOf("charset=") + 8).trim()) : StandardCharsets.ISO_8859_1;
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (!pair.isEmpty()) {
				params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset),
						eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), charset));
			}
		}
		return params;
	}

	private static void answer(HttpExchange ex, int status, Object body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		send(ex, status, JSON.writeValueAsBytes(body));
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}

/*
 * Stand-in for the education server, which cannot be had here. It answers the paths that the biz
 * classes call from data.json beside it, keeps what is chosen or written in memory, and checks each
 * request's sign (as EducationBiz makes it) and the platform sign-in's token.
 */
package educationserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class EducationServer {
	private final JsonObject data;
	private final HttpServer server;
	/** The chosen classes, under "token/classeId". */
	private final Map<String, JsonObject> choices = new LinkedHashMap<>();
	private int nextResultId = 1;

	public EducationServer() throws IOException {
		data = JsonParser.parseString(Files.readString(Paths.get("stubs/education-server/data.json"))).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		for (String module : new String[] {"/common/", "/elective/", "/lecturett/", "/topic/"}) {
			server.createContext(module, this::handle);
		}
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		JsonObject answer = new JsonObject();
		String text;
		try {
			answer.add("result", answer(exchange));
			answer.addProperty("code", "00000");
			text = answer.toString();
		} catch (Failure f) {
			status = f.status;
			answer.addProperty("code", f.code);
			answer.addProperty("error", true);
			answer.addProperty("message", f.getMessage());
			text = answer.toString();
		} catch (Exception e) {
			status = 500;
			text = "Internal Server Error: " + e;
		}
		byte[] bytes = text.getBytes(UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private JsonElement answer(HttpExchange exchange) throws Exception {
		String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
		boolean isPost = "POST".equals(exchange.getRequestMethod());
		JsonObject params = isPost ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
		Map<String, String> pairs = new TreeMap<>();
		String query = exchange.getRequestURI().getQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] keyAndValue = pair.split("=", 2);
			pairs.put(keyAndValue[0], keyAndValue[1]);
		}
		String sign = pairs.remove("sign");
		pairs.forEach(params::addProperty);
		pairs.put("postBody", isPost ? body : "{}");
		StringBuilder signed = new StringBuilder("salt=SIGN_SALT_PLACEHOLDER");
		pairs.forEach((key, value) -> signed.append('&').append(key).append('=').append(value));
		byte[] digest = MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(UTF_8));
		if (!String.format("%032x", new BigInteger(1, digest)).equals(sign)) {
			throw new Failure(401, "10005", "Bad signature");
		}
		String token = exchange.getRequestHeaders().getFirst("auth-platform-prop-code");
		String path = exchange.getRequestURI().getPath().substring(1);
		if (token == null || path.equals("common/authn/platform-login") && !params.has("code")) {
			throw new Failure(401, "10008", "Not signed in");
		}
		switch (path) {
			case "common/authn/platform-login": {
				JsonObject loginInfo = new JsonObject();
				loginInfo.addProperty("token", UUID.randomUUID().toString());
				return loginInfo;
			}
			case "elective/student/cache/classe/outline-list":
				return data.get("outlines");
			case "elective/student/cache/classe/available-list": {
				JsonObject result = new JsonObject();
				result.add("classes", array(items("classes").filter(c -> matches(c, "courseCategoryCode", params)
						&& matches(c, "periodId", params))));
				return result;
			}
			case "elective/student/cache/classe/add": {
				String key = token + "/" + params.get("classeId").getAsString();
				if (choices.containsKey(key)) {
					throw new Failure(200, "10011", "Class already chosen");
				}
				JsonObject choice = find("classes", "id", params.get("classeId")).deepCopy();
				choice.addProperty("electiveResultId", String.valueOf(nextResultId++));
				choices.put(key, choice);
				return choice;
			}
			case "elective/adjust/cache/elective-result/delete":
				for (Iterator<Map.Entry<String, JsonObject>> it = choices.entrySet().iterator(); it.hasNext();) {
					Map.Entry<String, JsonObject> choice = it.next();
					if (choice.getKey().startsWith(token + "/")
							&& matches(choice.getValue(), "electiveResultId", params.get("id"))) {
						it.remove();
						return choice.getValue();
					}
				}
				throw new Failure(404, "10404", "No such elective result: " + params.get("id").getAsString());
			case "elective/notice/list":
				return array(items("notices").filter(n -> matches(n, "type", params))
						.skip(params.get("start").getAsLong()).limit(params.get("limit").getAsLong()));
			case "elective/notice/get":
				return find("notices", "id", params.get("id"));
			case "lecturett/talnetec10/semester": {
				JsonObject result = new JsonObject();
				result.add("schoolCalendarlist", data.get("calendars"));
				String today = LocalDate.now().toString();
				result.add("currentSchoolCalendar", items("calendars")
						.filter(c -> c.get("beginDate").getAsString().compareTo(today) <= 0)
						.max(Comparator.comparing(c -> c.get("beginDate").getAsString())).orElse(null));
				return result;
			}
			case "lecturett/talnetec10/list": {
				JsonObject result = new JsonObject();
				result.add("courses", array(items("courses").filter(c -> inTerm(c, params) && (params.has("studentCode")
						? c.getAsJsonArray("students").contains(params.get("studentCode"))
						: c.getAsJsonArray("teacherList").asList().stream()
								.anyMatch(t -> matches(t.getAsJsonObject(), "code", params.get("staffCode")))))));
				result.add("practice", data.getAsJsonObject("practice")
						.get(params.get("year").getAsString() + "-" + params.get("term").getAsString()));
				return result;
			}
			case "lecturett/talnetec10/timetable/timing":
				return array(items("courses").filter(c -> inTerm(c, params) && matches(c, "weekday", params)
						&& c.get("startClass").getAsInt() <= params.get("endClass").getAsInt()
						&& params.get("startClass").getAsInt() <= c.get("endClass").getAsInt()
						&& inWeeks(c.get("weeks").getAsString(), params.get("week").getAsInt())));
			case "topic/weibo-list":
				return array(items("weibos").filter(w -> matches(w, "topic", params) && matches(w, "organizationId", params)));
			case "topic/weibo-add":
				data.getAsJsonArray("weibos").add(params);
				return params;
			default:
				throw new Failure(404, "10404", "No such path: " + path);
		}
	}

	private Stream<JsonObject> items(String name) {
		return data.getAsJsonArray(name).asList().stream().map(JsonElement::getAsJsonObject);
	}

	private JsonObject find(String name, String key, JsonElement value) throws Failure {
		return items(name).filter(item -> matches(item, key, value)).findFirst()
				.orElseThrow(() -> new Failure(404, "10404", "No such " + key + ": " + value.getAsString()));
	}

	private static JsonArray array(Stream<JsonObject> items) {
		JsonArray array = new JsonArray();
		items.forEach(array::add);
		return array;
	}

	private static boolean matches(JsonObject item, String key, JsonElement value) {
		return item.get(key).getAsString().equals(value.getAsString());
	}

	private static boolean matches(JsonObject item, String key, JsonObject params) {
		return matches(item, key, params.get(key));
	}

	private static boolean inTerm(JsonObject course, JsonObject params) {
		return matches(course, "year", params) && matches(course, "term", params);
	}

	/** Whether weeks such as "1-8,10,12-16" hold the week. */
	private static boolean inWeeks(String weeks, int week) {
		for (String range : weeks.split(",")) {
			String[] bounds = range.split("-");
			if (Integer.parseInt(bounds[0]) <= week && week <= Integer.parseInt(bounds[bounds.length - 1])) {
				return true;
			}
		}
		return false;
	}

	private static class Failure extends Exception {
		final int status;
		final String code;

		Failure(int status, String code, String message) {
			super(message);
			this.status = status;
			this.code = code;
		}
	}
}

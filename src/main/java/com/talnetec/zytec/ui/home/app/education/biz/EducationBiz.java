/*
 * Shared HTTP layer for the education server: subclasses pass a module path to post or get, which
 * check connectivity, attach a fixed set of auth headers, send through HttpUtil and hand the body
 * to parseResponse. Every URL carries a sign query value, an MD5 over a salt entry plus the sorted
 * request parameters, built by buildPostUrl from the JSON body or by buildGetUrl from the query
 * pairs. parseResponse turns the server envelope into either the result element or a BizFailure,
 * while transport problems become ZYException or OperationTimeOutException. All request state
 * comes from App and AppConfig statics, so a current user and token must be set before any call.
 */
package com.talnetec.zytec.ui.home.app.education.biz;

import cn.zytec.android.utils.Installation;
import cn.zytec.android.utils.NetworkDetector;
import cn.zytec.android.utils.http.HttpUtil;
import cn.zytec.exceptions.BizFailure;
import cn.zytec.exceptions.NetWorkNotAvailableException;
import cn.zytec.exceptions.OperationTimeOutException;
import cn.zytec.exceptions.ZYException;
import cn.zytec.java.utils.MD5Util;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnetec.zytec.App;
import com.talnetec.zytec.AppConfig;
import com.talnetec.zytec.R;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;

public class EducationBiz {
	private static final String RESPONSE_CODE = "code";
	private static final String RESPONSE_MESSAGE = "message";
	private static final String RESPONSE_ERROR = "error";
	private static final String RESPONSE_RESULT = "result";

	/**
	 * Shorthand used by the feature classes: default client and no extra headers, so only the auth
	 * headers are sent.
	 */
	protected static JsonElement post(String module, String url, Object... keysAndvalues) throws ZYException, BizFailure {
		return post(null, module, url, null, keysAndvalues);
	}

	/**
	 * The vararg list must alternate String key and value; an odd count throws
	 * IllegalArgumentException and a non-String key throws ClassCastException, both before the
	 * try, so neither is wrapped. A caller-supplied headers map is modified in place, and the auth
	 * headers overwrite any entries with the same names.
	 */
	protected static JsonElement post(OkHttpClient client, String module, String url, HashMap<String, Object> headers,
			Object... keysAndvalues) throws ZYException, BizFailure {
		// Checked first so an offline device fails with NetWorkNotAvailableException before the
		// user or token are read.
		if (!NetworkDetector.isNetworkAvailable(App.getAppContext())) {
			throw new NetWorkNotAvailableException();
		}

		if (keysAndvalues.length % 2 != 0) {
			throw new IllegalArgumentException("Invalid parameters count: " + keysAndvalues.length);
		}
		if (headers == null) {
			headers = new HashMap<>();
		}
		headers.put("Auth-Tenant", AppConfig.CAMPUS_NAME);
		headers.put("Auth-Client-Type", "android");
		// Joins the current user's code with the installation id, so App.getCurrentUser() must be
		// non-null here or a NullPointerException escapes unwrapped.
		headers.put("Auth-Client-Id",
				App.getCurrentUser().getCode() + Installation.id(App.getAppContext()));
		headers.put("res-version", "cmr-modern");
		headers.put("auth-platform", "talnetec");
		headers.put("auth-platform-appid", "education");
		headers.put("auth-platform-prop-code", App.getToken());

		// 拼装body
		HashMap<String, Object> bodyMap = new HashMap<String, Object>();
		for (int i = 0; i < keysAndvalues.length; i += 2) {
			bodyMap.put((String) keysAndvalues[i], keysAndvalues[i + 1]);
		}
		// This one string is both signed and sent, so the signature always matches the exact body
		// text whatever order the HashMap yields its keys in.
		String body = new GsonBuilder().create().toJson(bodyMap);
		// 拼装URL
		String requestUrl = buildPostUrl(module, url, body);
		App.Logger.e("REQUEST_BODYPOST", "URL=>" + requestUrl);
		try {
			Response response = HttpUtil.bodyPost(client, requestUrl,
					headers, body);
			int statusCode = response.code();
			App.Logger.e("RESULT_BODYPOST", "RESPONSE_CODE=" + statusCode);
			String responseString = response.body().string();
			App.Logger.e("RESULT_BODYPOST", responseString);
			// 401 and 404 still go through parseResponse, so their JSON body decides between a
			// result and a BizFailure; any other status ends as a ZYException.
			if (200 == statusCode || 404 == statusCode || 401 == statusCode) {
				return parseResponse(responseString);
			} else {
				throw new ZYException();
			}
		} catch (SocketTimeoutException e) {
			App.Logger.e("RESULT_BODYPOST", "request exception", e);
			throw new OperationTimeOutException(e);
		} catch (ConnectTimeoutException e) {
			App.Logger.e("RESULT_BODYPOST", "request exception", e);
			throw new OperationTimeOutException(e);
		} catch (IOException e) {
			App.Logger.e("RESULT_BODYPOST", "request exception", e);
			throw new ZYException(e);
		} catch (Exception e) {
			App.Logger.e("RESULT_BODYPOST", "request exception", e);
			if (e instanceof ZYException) {
				throw (ZYException) e;
			} else if (e instanceof BizFailure) {
				throw (BizFailure) e;
			} else {
				throw new ZYException(App.getAppContext().getString(
						R.string.opreation_failure));
			}
		}
	}

	/**
	 * Expects a URL that is already complete with sign and query, as produced by buildGetUrl; no
	 * signing happens here.
	 */
	protected static JsonElement get(String url) throws BizFailure, ZYException {
		return get(null, url, null);
	}

	/**
	 * Mirrors post: the same connectivity check, the same auth headers written into the caller's
	 * map, the same accepted statuses and the same exception mapping; only the HTTP call differs.
	 */
	protected static JsonElement get(OkHttpClient client, String url,
			HashMap<String, Object> headers) throws ZYException, BizFailure {
		if (!NetworkDetector.isNetworkAvailable(App.getAppContext())) {
			throw new NetWorkNotAvailableException();
		}
		App.Logger.e("REQUEST_GET", "URL=>" + url);
		if (headers == null) {
			headers = new HashMap<>();
		}
		headers.put("Auth-Tenant", AppConfig.CAMPUS_NAME);
		headers.put("Auth-Client-Type", "android");
		headers.put("Auth-Client-Id",
				App.getCurrentUser().getCode() + Installation.id(App.getAppContext()));
		headers.put("res-version", "cmr-modern");
		headers.put("auth-platform", "talnetec");
		headers.put("auth-platform-appid", "education");
		headers.put("auth-platform-prop-code", App.getToken());
		try {
			Response response = HttpUtil.get(client, url, headers);
			int statusCode = response.code();
			App.Logger.e("REQUET_GET", "RESPONSE_CODE=" + statusCode);
			String responseString = response.body().string();
			App.Logger.e("RESULT_GET", responseString);
			if (200 == statusCode || 404 == statusCode || 401 == statusCode) {
				return parseResponse(responseString);
			} else {
				throw new ZYException();
			}
		} catch (SocketTimeoutException e) {
			App.Logger.e("REQUET_GET", "request exception", e);
			throw new OperationTimeOutException(e);
		} catch (ConnectTimeoutException e) {
			App.Logger.e("REQUET_GET", "request exception", e);
			throw new OperationTimeOutException(e);
		} catch (IOException e) {
			App.Logger.e("REQUET_GET", "request exception", e);
			throw new ZYException(e);
		} catch (Exception e) {
			App.Logger.e("REQUET_GET", "request exception", e);
			if (e instanceof ZYException) {
				throw (ZYException) e;
			} else if (e instanceof BizFailure) {
				throw (BizFailure) e;
			} else {
				throw new ZYException(App.getAppContext().getString(
						R.string.opreation_failure));
			}
		}
	}

	/**
	 * Plain concatenation, so each module value carries its own trailing slash, as in "elective/"
	 * + "list".
	 */
	protected static String buildUrl(String module, String url) {
		return AppConfig.EDUCATION_SERVER_ROOT_URL + module + url;
	}

	/**
	 * Signs the single pair postBody=<json>; for example a body {"code":"t"} gives the MD5 of the
	 * salt entry followed by &postBody={"code":"t"}.
	 */
	protected static String buildPostUrl(String module, String url, String body) {
		return buildUrl(module, url) + "?sign="
				+ genSignMD5String("postBody", body);
	}

	/**
	 * Pairs with a null key or value are dropped from both the query and the signature, which
	 * keeps the two consistent.
	 */
	protected static String buildGetUrl(String module, String url,
			Object... keysAndvalues) {
		String getUrl = buildUrl(module, url);
		if (keysAndvalues.length % 2 != 0) {
			throw new IllegalArgumentException("Invalid parameters count: "
					+ keysAndvalues.length);
		}
		String query = "";
		if (keysAndvalues.length > 0) {
			for (int i = 0; i < keysAndvalues.length; i += 2) {
				if (keysAndvalues[i] == null || keysAndvalues[i+1] == null) {
					continue;
				}
				// The query starts with & because it is appended after the ?sign= value, giving
				// root + module + url?sign=X&k1=v1&k2=v2; values are inserted through their
				// toString as given.
				query += "&" + keysAndvalues[i] + "=" + keysAndvalues[i + 1];
			}
		}
		// 生成sign时需包含一个 postBody={} 的项
		Object[] signParams = Arrays.copyOf(keysAndvalues, keysAndvalues.length + 2);
		// The extra postBody={} pair makes GET signatures follow the POST scheme; for example
		// classeId=42 is signed as the salt entry, then &classeId=42&postBody={}, because keys are
		// sorted.
		signParams[keysAndvalues.length] = "postBody";
		signParams[keysAndvalues.length + 1] = "{}";
		String sign = "?sign=" + genSignMD5String(signParams);
		return getUrl + sign + query;
	}

	/**
	 * The hash input is the salt entry followed by &key=value for each non-null pair in ascending
	 * key order; a repeated key keeps its last value. Keys must be mutually comparable, in
	 * practice Strings, or Arrays.sort throws ClassCastException.
	 */
	protected static String genSignMD5String(Object... keysAndvalues) {
		if (keysAndvalues.length % 2 != 0) {
			throw new IllegalArgumentException("Invalid parameters count: "
					+ keysAndvalues.length);
		}
		String sign = "salt=SIGN_SALT_PLACEHOLDER";
		if (keysAndvalues.length >= 0) {
			Map<Object, Object> map = new HashMap<>();
			for (int i = 0; i < keysAndvalues.length; i += 2) {
				if (keysAndvalues[i] == null || keysAndvalues[i+1] == null) {
					continue;
				}
				map.put(keysAndvalues[i], keysAndvalues[i + 1]);
			}
			Object[] keys = map.keySet().toArray();
			// Sorting makes the signature independent of argument order; Strings compare by char
			// code, so uppercase letters sort before lowercase ones.
			Arrays.sort(keys);
			for (Object key : keys) {
				sign += "&" + key + "=" + map.get(key);
			}
		}
		return MD5Util.md5(sign);
	}

	/**
	 * Reads the server envelope: code 00000 returns the result member, which is null when absent;
	 * a JSON object with no code member is returned whole; any other code throws BizFailure.
	 */
	private static JsonElement parseResponse(String responseString)
			throws ZYException, BizFailure {
		try {
			JsonObject responseObject = new JsonParser().parse(responseString)
					.getAsJsonObject();
			if (responseObject.has(RESPONSE_CODE)) {
				// 请求成功！
				String code = responseObject.get(RESPONSE_CODE).getAsString();
				if (code.equals("00000")) {
					return responseObject.get(RESPONSE_RESULT);
				}
				// 业务异常！
				String message = null;
				if (responseObject.has(RESPONSE_ERROR)) {
					code = responseObject.get(RESPONSE_CODE).getAsString();
					// For these three codes, when the response also has an error member and
					// AppConfig.CodeMsg maps the code to a string resource, the localized text
					// replaces the server's message; unmapped codes fall through.
					if (code.equals("10011") || code.equals("10005")
							|| code.equals("10008")) {
						Integer resourceId = AppConfig.CodeMsg.codeMsgMap
								.get(code);
						if (resourceId != null) {
							throw new BizFailure(App.getAppContext().getString(
									resourceId));
						}
					}
				}
				// 系统异常！
				message = responseObject.get(RESPONSE_MESSAGE).getAsString();
				App.Logger.d("PARSE_RESPONSE", "code: " + code + " message: "
						+ message);
				// If message is absent, get returns null and getAsString throws
				// NullPointerException, which the handler below turns into a RuntimeException.
				throw new BizFailure(message);
			} else {
				return responseObject;
			}
		} catch (Exception e) {
			// Malformed text or JSON that is not an object arrives here as a Gson exception and
			// leaves as ZYException, while a BizFailure thrown above passes through unchanged.
			App.Logger.e("PARSE_RESPONSE", "", e);
			if (e instanceof NullPointerException) {
				throw new RuntimeException(e);
			} else if (e instanceof BizFailure) {
				throw (BizFailure) e;
			} else {
				throw new ZYException(e);
			}
			
		}
	}
}

/* Stand-in for the zytec utility library, which cannot be had here. */
package cn.zytec.android.utils.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtil {
	private static final OkHttpClient DEFAULT_CLIENT = new OkHttpClient();
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	public static Response get(OkHttpClient client, String url, HashMap<String, Object> headers) throws IOException {
		return execute(client, request(url, headers).get());
	}

	public static Response bodyPost(OkHttpClient client, String url, HashMap<String, Object> headers, String jsonBody)
			throws IOException {
		return execute(client, request(url, headers).post(RequestBody.create(JSON, jsonBody)));
	}

	/** Headers with a null value are not sent. */
	private static Request.Builder request(String url, HashMap<String, Object> headers) {
		Request.Builder builder = new Request.Builder().url(url);
		for (Map.Entry<String, Object> header : headers.entrySet()) {
			if (header.getValue() != null) {
				builder.header(header.getKey(), header.getValue().toString());
			}
		}
		return builder;
	}

	private static Response execute(OkHttpClient client, Request.Builder builder) throws IOException {
		return (client != null ? client : DEFAULT_CLIENT).newCall(builder.build()).execute();
	}
}

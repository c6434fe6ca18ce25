/*
 * Builds a GET request from a base URL plus a parameter map, runs it on a new background thread,
 * and hands the whole response body to a callback on the Android main thread. Callers chain get,
 * then queryParams, then goJsonArray. Before the callback runs, the body and any error text are
 * also stored in the shared HttpAgentResults fields.
 */
package com.t1.cloud.http;

import android.os.Handler;
import android.os.Looper;

import com.t1.cloud.config.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;

public class HttpAgent {
	private String url;
	private Map<String, String> params;

	public static HttpAgent get(String url) {
		HttpAgent agent = new HttpAgent();
		agent.url = url;
		return agent;
	}

	public HttpAgent queryParams(Map<String, String> params) {
		this.params = params;
		return this;
	}

	public void goJsonArray(final JsonArrayCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null, error = "";
				try {
					// The first parameter gets "?" because the builder's length still equals the
					// base URL's length; every later one gets "&". For example, base u with a=1
					// and b=2 gives u?a=1&b=2. Keys and values are form-encoded, so a space
					// becomes "+".
					StringBuilder query = new StringBuilder(url);
					for (Map.Entry<String, String> e : params.entrySet())
						query.append(query.length() == url.length() ? "?" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
								.append("=").append(URLEncoder.encode(e.getValue(), "UTF-8"));
					HttpURLConnection conn = (HttpURLConnection) new URL(query.toString()).openConnection();
					conn.setRequestMethod(Config.GET);
					// The \A delimiter matches only at the start of input, so next() returns the
					// entire stream as one token.
					body = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
				} catch (Exception e) {
					// Any failure, such as a refused connection, an HTTP error status that makes
					// getInputStream throw, or an encoding problem, leaves body null and keeps the
					// exception's text.
					error = e.toString();
				}
				final String results = body, message = error;
				// Posting to the main looper makes the HttpAgentResults writes and then the
				// callback run on the UI thread, in that order.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						HttpAgentResults.errorMessage = message;
						HttpAgentResults.stringResults = results;
						try {
							callback.notify(results);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}).start();
	}
}

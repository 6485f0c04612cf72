/*
 * Wraps a fresh AsyncHttpClient per instance and sends get, post and delete through target, so one
 * property can redirect every call.
 */
package com.galsaza.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * One HTTP request. The system property "doss.server" (scheme, host and port, such as
 * http://127.0.0.1:8080) points every request at another server; unset, URLs go out as written.
 * Their builders encode what they insert, so the client does not decode and encode them again.
 */
public class HttpRequest {
	public final AsyncHttpClient client = new AsyncHttpClient();
	{
		// Set in an instance initializer, so it applies before any request method can run.
		client.setURLEncodingEnabled(false);
	}

	static String target(String url) {
		String server = System.getProperty("doss.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		// Only the scheme and the host part up to the first slash are swapped: a URL on the TIDAL
		// API host keeps its v1 path and query and gains the property's scheme, host and port.
		return url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
	}

	public void get(String url, ResponseHandlerInterface handler) {
		client.get(target(url), handler);
	}

	public void post(String url, RequestParams params, ResponseHandlerInterface handler) {
		client.post(target(url), params, handler);
	}

	public void delete(String url, ResponseHandlerInterface handler) {
		client.delete(target(url), handler);
	}
}

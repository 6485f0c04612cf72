/*
 * Posts source, account, password and extra as form parameters to the login endpoint through
 * HttpRequest and reports the outcome to the IHeartLoginListener from the async client's
 * callbacks. Any success status yields onLoginSucceeded with a new IHeartUserAccount whose two
 * fields are still null.
 */
package com.galsaza.api.iheartradio;

import com.galsaza.http.HttpRequest;
import com.galsaza.model.iheartradio.IHeartUserAccount;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class IHeartLoginClient {
	private static final IHeartLoginClient instance = new IHeartLoginClient();

	public static IHeartLoginClient getInstance() {
		return instance;
	}

	public void login(String source, String account, String password, String extra, final IHeartLoginListener listener) {
		RequestParams params = new RequestParams();
		params.put("source", source);
		params.put("account", account);
		params.put("password", password);
		params.put("extra", extra);
		new HttpRequest().post("https://api.iheart.com/api/v1/account/login", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				listener.onLoginSucceeded(new IHeartUserAccount());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				// Any failing status or network error lands here, and the listener is not told
				// which.
				listener.onLoginFailed();
			}
		});
	}
}

/*
 * Posts username, password and a fixed token as form fields to the username login endpoint through
 * HttpRequest, then parses the reply as UTF-8 JSON. A reply that carries both userId and sessionId
 * gives the listener a TidalUserAccount holding only those two values. Malformed JSON, a missing
 * key or a failed request ends in onLoginFailed.
 */
package com.galsaza.api.tidal;

import com.galsaza.http.HttpRequest;
import com.galsaza.model.tidal.TidalUserAccount;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.StandardCharsets;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/** TIDAL's username login. The reply's userId and sessionId go into the account. */
public class TidalLoginClient {
	public void login(String source, String userName, String password, String extra, final TidalLoginListener listener) {
		RequestParams params = new RequestParams();
		params.put("username", userName);
		params.put("password", password);
		params.put("token", "TIDAL_API_TOKEN");
		new HttpRequest().post("https://api.tidalhifi.com/v1/login/username", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				try {
					JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
					TidalUserAccount account = new TidalUserAccount();
					// getString throws JSONException when a key is absent, so a reply without
					// userId or sessionId counts as a failure and never as an account with nulls.
					account.userId = json.getString("userId");
					account.sessionId = json.getString("sessionId");
					listener.onLoginSucceeded(account);
				} catch (JSONException e) {
					listener.onLoginFailed();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				listener.onLoginFailed();
			}
		});
	}
}

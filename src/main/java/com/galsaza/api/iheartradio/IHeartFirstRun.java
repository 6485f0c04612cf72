/*
 * Sends one POST with an empty parameter set to the account first-run endpoint through
 * HttpRequest, so the doss.server property can redirect it. Both response callbacks are empty, so
 * the outcome is discarded.
 */
package com.galsaza.api.iheartradio;

import com.galsaza.http.HttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/** The first-launch step: tells the login service of this first run. Nothing comes back. */
public class IHeartFirstRun {
	public static void start(IHeartFirstRunListener listener) {
		new HttpRequest().post("https://api.iheart.com/api/v1/account/firstrun", new RequestParams(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
			}
		});
	}
}

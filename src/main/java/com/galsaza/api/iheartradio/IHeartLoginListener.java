/*
 * Receives the outcome of IHeartLoginClient.login, one call per request.
 */
package com.galsaza.api.iheartradio;

import com.galsaza.model.iheartradio.IHeartAccount;

public interface IHeartLoginListener {
	void onLoginFailed();

	void onLoginSucceeded(IHeartAccount account);
}

/*
 * Receives the outcome of TidalLoginClient.login, one call per request.
 */
package com.galsaza.api.tidal;

import com.galsaza.model.tidal.TidalAccount;

public interface TidalLoginListener {
	void onLoginFailed();

	void onLoginSucceeded(TidalAccount account);
}

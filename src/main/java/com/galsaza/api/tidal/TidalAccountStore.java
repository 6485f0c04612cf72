/*
 * Persists the TIDAL user name, password, userId and sessionId in the private "tidal_account"
 * preferences file, reached through WAApplication.instance. saveAccount always writes the session
 * pair, but writes the credentials only for a TidalUserAccount. getAccount rebuilds a
 * TidalUserAccount whenever a sessionId is stored and turns any missing key into an empty string.
 * getSession returns that same object.
 */
package com.galsaza.api.tidal;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsaza.app.WAApplication;
import com.galsaza.model.tidal.TidalAccount;
import com.galsaza.model.tidal.TidalSession;
import com.galsaza.model.tidal.TidalUserAccount;

/** Keeps the TIDAL account and its session in the app's preferences, so they outlive a restart. */
public class TidalAccountStore {
	private static final TidalAccountStore instance = new TidalAccountStore();

	public static TidalAccountStore getInstance() {
		return instance;
	}

	private static SharedPreferences preferences() {
		return WAApplication.instance.getSharedPreferences("tidal_account", Context.MODE_PRIVATE);
	}

	public static TidalAccount getAccount() {
		SharedPreferences sp = preferences();
		// A stored sessionId marks the logged-in state; a null sessionId removes the key on save,
		// so that save reads back as logged out.
		if (!sp.contains("sessionId")) {
			return null;
		}
		TidalUserAccount account = new TidalUserAccount();
		account.userName = sp.getString("userName", "");
		account.password = sp.getString("password", "");
		account.userId = sp.getString("userId", "");
		account.sessionId = sp.getString("sessionId", "");
		return account;
	}

	public static void saveAccount(TidalAccount account) {
		SharedPreferences.Editor editor = preferences().edit();
		// TidalLoginClient's account leaves userName and password null, and putString with null
		// removes those keys, so they later read back as empty strings.
		if (account instanceof TidalUserAccount) {
			editor.putString("userName", ((TidalUserAccount) account).userName);
			editor.putString("password", ((TidalUserAccount) account).password);
		}
		editor.putString("userId", account.userId).putString("sessionId", account.sessionId).commit();
	}

	public static TidalSession getSession() {
		return getAccount();
	}
}

/*
 * Persists one iHeartRadio login as two strings, account and password, in the private
 * "iheartradio_account" preferences file. It reaches that file through WAApplication.instance,
 * which the application's onCreate must already have set. getAccount rebuilds an IHeartUserAccount
 * from those strings and saveAccount writes them.
 */
package com.galsaza.api.iheartradio;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsaza.app.WAApplication;
import com.galsaza.model.iheartradio.IHeartAccount;
import com.galsaza.model.iheartradio.IHeartUserAccount;

/** Keeps the iHeartRadio account in the app's preferences, so it outlives a restart. */
public class IHeartAccountStore {
	private static final IHeartAccountStore instance = new IHeartAccountStore();

	public static IHeartAccountStore getInstance() {
		return instance;
	}

	private static SharedPreferences preferences() {
		return WAApplication.instance.getSharedPreferences("iheartradio_account", Context.MODE_PRIVATE);
	}

	public static IHeartAccount getAccount() {
		SharedPreferences sp = preferences();
		// Presence of the account key alone decides; putString with null removes a key, so saving
		// an account whose account field is null makes this return null.
		if (!sp.contains("account")) {
			return null;
		}
		IHeartUserAccount account = new IHeartUserAccount();
		account.account = sp.getString("account", "");
		account.password = sp.getString("password", "");
		return account;
	}

	public static void saveAccount(IHeartAccount account) {
		// The cast throws ClassCastException for any IHeartAccount that is not an
		// IHeartUserAccount; commit writes synchronously on the calling thread.
		IHeartUserAccount user = (IHeartUserAccount) account;
		preferences().edit().putString("account", user.account).putString("password", user.password).commit();
	}
}

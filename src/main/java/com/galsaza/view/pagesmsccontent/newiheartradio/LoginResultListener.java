/*
 * Receives iHeartRadio login results and moves to the activity's handler: failure only hides the
 * progress dialog, and success posts SaveCredentialsTask to store the account and close the
 * activity.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.api.iheartradio.IHeartLoginListener;
import com.galsaza.model.iheartradio.IHeartAccount;

final class LoginResultListener implements IHeartLoginListener {

	final NActLoginIheartRadio activity;
	
	LoginResultListener(NActLoginIheartRadio activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onLoginFailed() {
		if (activity.handler != null) {
			activity.handler.post(new HideProgressTask(this));		
		}
	}

	@Override
	public final void onLoginSucceeded(IHeartAccount accountInfo) {
		if (activity.handler != null) {
			activity.handler.post(new SaveCredentialsTask(this, accountInfo));
		}
	}			
}

/*
 * Handles clicks on the login activity's login, maybe-later and quit views, and tells them apart
 * by reference. Login requires both fields to be non-empty. It then shows a wait dialog with a
 * 20-second timeout, encodes the password and passes it to the login client, whose result reaches
 * the activity's loginCallback. Maybe-later and quit refresh the messages and close the activity.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.content.res.Resources;
import android.view.View;

import com.galsaza.api.iheartradio.IHeartLoginClient;
import com.galsaza.app.WAApplication;
import com.galsaza.doss.R;
import com.galsaza.model.message.MessageManager;

final class LoginClickListener implements View.OnClickListener {
	final NActLoginIheartRadio activity;
	/**
	 * One shared instance lets the activity's onDestroy remove the pending timeout;
	 * Handler.removeCallbacks matches by runnable identity, so a fresh instance per click could
	 * not be cancelled.
	 */
	final DismissLoadingTask dismissLoadingTask = new DismissLoadingTask(this);
	
	LoginClickListener(NActLoginIheartRadio activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		String account;
		String password;
		
		this.activity.hideKeyboard(activity.accountEdit);
		this.activity.hideKeyboard(activity.passwordEdit);
		if (activity.loginView == v) {
			account = activity.accountEdit.getText().toString();
			password = activity.passwordEdit.getText().toString();
			
			String toastInfo = null;
	        Resources local = WAApplication.instance.getResources();
	        if((account == null || account.length() == 0)) {
	        	toastInfo = local.getString(R.string.sourcemanage_iheart_custom_005);
	        	WAApplication.instance.showToast(activity, toastInfo);
	            return;
	        }

	        if(password == null || password.length() == 0) {
	        	toastInfo = local.getString(R.string.sourcemanage_iheart_custom_007);
	        	WAApplication.instance.showToast(activity, toastInfo);
	            return;
	        }
	        
	        WAApplication.instance.showProgressDialog(activity, true, activity.getString(R.string.pleasewait));
	        if (null != activity.handler) {
	        	// The timeout is posted before the request, so the dialog closes after 20 seconds
	        	// even if no login callback ever arrives.
	        	activity.handler.postDelayed(dismissLoadingTask, 20000L);
	        	
	        	// Obscures the password before it is sent: rolling XOR, then two letters per char
	        	String encryptedPasswordString = "";
	    		if (password != null && password.length() > 0) {
	    			char key = '\u1e00';
	    			char passwordChars[] = password.toCharArray();
	    			
	    			for (int i = 0; i < password.length(); i++) {
	    				passwordChars[i] = (char) (password.charAt(i) ^ key >> 8);
	    				// The char casts keep the key within 16 bits, so overflow wraps; each key
	    				// depends on the previous output char, so one changed char alters every
	    				// later one.
	    				key = (char) ((char) ((key + passwordChars[i]) * 0xce6d) + 0x58bf);
	    			}
	    			StringBuffer stringbuffer = new StringBuffer();
	    			stringbuffer.reverse();
	    			for (int j = 0; j < passwordChars.length; j++) {
	    				char passwordChar = passwordChars[j];
	    				char c[] = new char[3];
	    				// Each char becomes two chars, 65 plus its quotient and remainder by 26,
	    				// so the output is twice the password length; a value of 30 gives "BE".
	    				c[0] = (char) (65 + passwordChar / 26);
	    				c[1] = (char) (65 + passwordChar % 26);
	    				c[2] = 0;
	    				stringbuffer.append(c, 0, 2);
	    		    }
	    			
	    			encryptedPasswordString = stringbuffer.toString();
	    		}
	    		
	    		IHeartLoginClient loginClient = IHeartLoginClient.getInstance();
	    		if (loginClient == null) {
	    			WAApplication.instance.showProgressDialog(activity, false, null);
	    		} else {
	    			loginClient.login("iHeartRadio", account, encryptedPasswordString, "", activity.loginCallback);
	    		}
			}
		} else if (activity.maybeLaterView == v) {
			MessageManager.getInstance().getObservable().notifyChanged();
			MessageManager.getInstance().refresh();
			activity.finish();
		} else if (activity.quitView == v) {
			MessageManager.getInstance().getObservable().notifyChanged();
			MessageManager.getInstance().refresh();
			activity.finish();
		}
	}
}

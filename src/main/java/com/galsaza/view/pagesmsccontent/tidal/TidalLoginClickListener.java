/*
 * Handles the Tidal login fragment's buttons and tells them apart by reference. Back switches the
 * hosting pager to page 0, or finishes any other activity; the more button is ignored. Confirm
 * encodes the password, shows a wait dialog with a 20-second timeout and starts a login whose
 * result goes to the fragment's loginCallback.
 */
package com.galsaza.view.pagesmsccontent.tidal;

import android.view.View;

import com.galsaza.api.tidal.TidalLoginClient;
import com.galsaza.app.WAApplication;
import com.galsaza.doss.R;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

final class TidalLoginClickListener implements View.OnClickListener {
	final TidalLoginFragment fragment;
	
	TidalLoginClickListener(TidalLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (view == this.fragment.backButton) {
			if (fragment.getActivity() instanceof MusicContentPagersActivity) {
				((MusicContentPagersActivity) fragment.getActivity()).switchPage(0);
			} else {
				fragment.getActivity().finish();
			}
		} else if(view != this.fragment.moreButton) {
			if(view == this.fragment.confirmButton) {
				String userName = this.fragment.accountEdit.getText().toString();
				String password = this.fragment.passwordEdit.getText().toString();
				// Obscures the password before it is sent: rolling XOR, then two letters per char
				String encryptedPassword = "";
				// Same encoding as the iHeartRadio login: an empty password stays an empty string,
				// and neither field is checked for emptiness before sending.
				if (password != null && password.length()>0) {
					char eKey2 = '\u1e00';
					char[] ac1 = new char[3];
				    
				    char[] ac2 = password.toCharArray();
				    for(int i=0; i<password.length(); i++) {
				    	char temp = (char)(password.charAt(i) ^ eKey2 >> 8);
				    	ac2[i] = temp;
				    	// The char casts wrap the key to 16 bits; 52845 and 22719 equal the
				    	// iHeartRadio encoder's hex multiplier and addend.
				    	eKey2 = (char)((char)((eKey2 + temp)*52845) + 22719);
				    }
				    StringBuffer sb = new StringBuffer();
				    sb.reverse();
				    
				    for (int i=0; i<ac2.length; i++) {    
				        char c = ac2[i];
				        ac1[0] = (char)(65 + c/26);
				        ac1[1] = (char)(65 + c%26);
				        ac1[2] = '\0';
				        sb.append(ac1, 0, 2);
				    }
					encryptedPassword = sb.toString();
				}
				WAApplication.instance.showProgressDialog(fragment.getActivity(), true, WAApplication.instance.getResources().getString(R.string.pleasewait));
				this.fragment.handler.postDelayed(new DismissLoginLoadingTask(this.fragment), 20000L);
				this.fragment.showEmptyView(false);
				new TidalLoginClient().login("Tidal", userName, encryptedPassword, "", this.fragment.loginCallback);
			} 
		}
	}
}

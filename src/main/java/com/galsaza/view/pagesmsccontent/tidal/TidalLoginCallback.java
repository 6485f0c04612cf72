/*
 * Receives the Tidal login result. Failure posts ShowLoginErrorTask. Success copies the typed user
 * name and password onto the returned account, which must be a TidalUserAccount, and saves it so
 * the fragment can prefill the fields later. It then posts ShowMainFragmentTask and hides the wait
 * dialog.
 */
package com.galsaza.view.pagesmsccontent.tidal;

import com.galsaza.api.tidal.TidalAccountStore;
import com.galsaza.api.tidal.TidalLoginListener;
import com.galsaza.app.WAApplication;
import com.galsaza.model.tidal.TidalAccount;
import com.galsaza.model.tidal.TidalUserAccount;

final class TidalLoginCallback implements TidalLoginListener {
	final TidalLoginFragment fragment;
	
	TidalLoginCallback(TidalLoginFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onLoginFailed() {
		if (fragment.handler != null) {
			fragment.handler.post(new ShowLoginErrorTask(this));
		}
	}

	@Override
	public final void onLoginSucceeded(TidalAccount info) {
		((TidalUserAccount) info).userName = fragment.accountEdit.getText().toString();
		((TidalUserAccount) info).password = fragment.passwordEdit.getText().toString();
		TidalAccountStore.getInstance();
		TidalAccountStore.saveAccount(info);
		if (fragment.handler != null) {
			fragment.handler.post(new ShowMainFragmentTask(this));
			WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
		}
	}
}

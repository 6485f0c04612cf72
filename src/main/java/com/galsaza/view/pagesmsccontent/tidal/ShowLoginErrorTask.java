/*
 * Runs on the login fragment's handler after a Tidal login fails: toasts a fixed resource string
 * and hides the wait dialog, both on the fragment's current activity.
 */
package com.galsaza.view.pagesmsccontent.tidal;

import com.galsaza.app.WAApplication;
import com.galsaza.doss.R;

final class ShowLoginErrorTask implements Runnable {

	final TidalLoginCallback owner;
	
	ShowLoginErrorTask(TidalLoginCallback callback) {
		owner = callback;
	}
	
	@Override
	public final void run() {
		WAApplication.instance.showToast(owner.fragment.getActivity(), WAApplication.instance.
				getResources().getString(R.string.sourcemanage_tidal_login_007));
        WAApplication.instance.showProgressDialog(owner.fragment.getActivity(), false, null);
	}
}

/*
 * Hides the application's progress dialog for the activity of a TidalLoginFragment, as a Runnable
 * that can be posted to a handler.
 */
package com.galsaza.view.pagesmsccontent.tidal;

import com.galsaza.app.WAApplication;

final class DismissLoginLoadingTask implements Runnable {
	final TidalLoginFragment fragment;
	
	DismissLoginLoadingTask(TidalLoginFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
	}
}

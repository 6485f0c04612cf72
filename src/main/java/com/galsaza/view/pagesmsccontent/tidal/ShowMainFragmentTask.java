/*
 * Adds a new TidalMainFragment to the vfrag container of the activity that holds the callback's
 * login fragment, with a back-stack entry.
 */
package com.galsaza.view.pagesmsccontent.tidal;

import android.support.v4.app.FragmentTransaction;

import com.galsaza.doss.R;

final class ShowMainFragmentTask implements Runnable {
	final TidalLoginCallback owner;
	
	ShowMainFragmentTask(TidalLoginCallback callback) {
		owner = callback;
	}
	
	@Override
	public final void run() {
		TidalMainFragment fragment = new TidalMainFragment();
		FragmentTransaction fragmentTransaction = owner.fragment.getActivity().getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.vfrag, fragment);
		fragmentTransaction.addToBackStack(null);
		// commitAllowingStateLoss lets the commit go through even after the activity has saved its
		// state, which a posted task can run after; a plain commit would throw then.
		fragmentTransaction.commitAllowingStateLoss();
	}	
}

/*
 * Shows the TIDAL home layout and turns a tap on either of its two entries into a new fragment
 * stacked in the vfrag container with a back-stack entry, so back returns here.
 */
package com.galsaza.view.pagesmsccontent.tidal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsaza.doss.R;
import com.galsaza.view.pagesmsccontent.BaseContentFragment;
import com.galsaza.view.pagesmsccontent.tidal.listeners.TidalAlbumsFragment;
import com.galsaza.view.pagesmsccontent.tidal.listeners.TidalCategoryFragment;

/** The TIDAL home shown after login: it opens My Music and What's New. */
public final class TidalMainFragment extends BaseContentFragment implements View.OnClickListener {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.frag_tidal_main, container, false);
		this.rootView.findViewById(R.id.vmymusic).setOnClickListener(this);
		this.rootView.findViewById(R.id.vwhatsnew).setOnClickListener(this);
		return this.rootView;
	}

	@Override
	public final void onClick(View view) {
		// Any click other than vmymusic opens TidalCategoryFragment, so only the two views bound
		// in onCreateView should use this listener.
		Fragment fragment = view.getId() == R.id.vmymusic ? new TidalAlbumsFragment() : new TidalCategoryFragment();
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		// add, not replace: this fragment stays under the new one and shows again when back pops
		// the new entry.
		transaction.add(R.id.vfrag, fragment);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}
}

/*
 * Click handler that finishes the TabTidalMgtActivity it was built with.
 */
package com.galsaza.view.pagesmsccontent.tidal;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final TabTidalMgtActivity activity;

	BackClickListener(TabTidalMgtActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

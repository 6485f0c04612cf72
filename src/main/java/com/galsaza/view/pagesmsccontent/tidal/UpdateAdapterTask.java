/*
 * Runs on the playlist activity's handler: hands the filtered list to the adapter and refreshes
 * it, and skips the update if no adapter exists yet.
 */
package com.galsaza.view.pagesmsccontent.tidal;

import java.util.List;

final class UpdateAdapterTask implements Runnable {
	
	final TabTidalMgtActivity activity;
	final List playlists;
	
	UpdateAdapterTask(TabTidalMgtActivity activity, List list) {
		this.activity = activity;
		this.playlists = list;
	}
	
	@Override
	public final void run() {
		if(activity.adapter != null) {
			activity.adapter.setData(this.playlists);
			activity.adapter.notifyDataSetChanged();
		}
	}
}

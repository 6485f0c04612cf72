package com.galsaza.view.pagesmsccontent.tidal.listeners;

import com.galsaza.app.WAApplication;

/**
 * Posted when tab 0's own playlists fail or come back empty. It acts only once loadCount is at
 * least 2, then hides the dialog and shows tab0Items or the empty view.
 */
final class PageZeroCheckRunnable implements Runnable {
    final ListResponseCallback parent;

    PageZeroCheckRunnable(ListResponseCallback listResponseCallback) {
        this.parent = listResponseCallback;
    }

    @Override
    public final void run() {
        if (this.parent.owner.loadCount >= 2) {
            WAApplication.instance.showProgressDialog(this.parent.owner.getActivity(), false, null);
            if (this.parent.owner.tab0Items == null || this.parent.owner.tab0Items.size() <= 0) {
                TidalAlbumsFragment.showZeroPageEmpty(this.parent.owner);
            } else {
                TidalAlbumsFragment.showList(this.parent.owner, this.parent.owner.tab0Items);
            }
        }
    }
}

package com.galsaza.view.pagesmsccontent.tidal.listeners;

import com.galsaza.app.WAApplication;

/**
 * Posted from onFailure and onSuccess. It waits for loadCount to reach 2, then hides the dialog and
 * shows either tab0Items or the empty view.
 */
final class CheckLoadedRunnable implements Runnable {
    final AlbumListCallback parent;

    CheckLoadedRunnable(AlbumListCallback albumListCallback) {
        this.parent = albumListCallback;
    }

    @Override
    public final void run() {
        if (this.parent.owner.loadCount >= 2) {
            WAApplication.instance.showProgressDialog(this.parent.owner.getActivity(), false, null);
            if (this.parent.owner.tab0Items == null || this.parent.owner.tab0Items.size() <= 0) {
                TidalAlbumsFragment.showEmpty(this.parent.owner);
            } else {
                TidalAlbumsFragment.showList(this.parent.owner, this.parent.owner.tab0Items);
            }
        }
    }
}

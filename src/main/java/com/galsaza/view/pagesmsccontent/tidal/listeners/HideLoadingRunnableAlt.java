/*
 * Same body as HideLoadingRunnable: when run, it calls showProgressDialog with false for the owner
 * fragment's activity, which hides the loading dialog.
 */
package com.galsaza.view.pagesmsccontent.tidal.listeners;

import com.galsaza.app.WAApplication;

final class HideLoadingRunnableAlt implements Runnable {
    final TidalAlbumsFragment owner;

    HideLoadingRunnableAlt(TidalAlbumsFragment tidalAlbumsFragment) {
        this.owner = tidalAlbumsFragment;
    }

    @Override
    public final void run() {
        WAApplication.instance.showProgressDialog(this.owner.getActivity(), false, null);
    }
}

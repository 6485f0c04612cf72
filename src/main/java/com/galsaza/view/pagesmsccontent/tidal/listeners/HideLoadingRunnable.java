/*
 * Hides the owner fragment's loading dialog when run, by calling showProgressDialog with false for
 * the fragment's activity.
 */
package com.galsaza.view.pagesmsccontent.tidal.listeners;

import com.galsaza.app.WAApplication;

final class HideLoadingRunnable implements Runnable {
    final TidalAlbumsFragment owner;

    HideLoadingRunnable(TidalAlbumsFragment tidalAlbumsFragment) {
        this.owner = tidalAlbumsFragment;
    }

    @Override
    public final void run() {
        WAApplication.instance.showProgressDialog(this.owner.getActivity(), false, null);
    }
}

package com.galsaza.view.pagesmsccontent.tidal.listeners;

import com.galsaza.app.WAApplication;

/**
 * Posted when tab 2's load fails. It hides the dialog and shows tab2Items as they stand, or the
 * empty view when null or empty.
 */
final class PageTwoUpdateRunnable implements Runnable {
    final ListResponseCallback parent;

    PageTwoUpdateRunnable(ListResponseCallback listResponseCallback) {
        this.parent = listResponseCallback;
    }

    @Override
    public final void run() {
        WAApplication.instance.showProgressDialog(this.parent.owner.getActivity(), false, null);
        if (this.parent.owner.tab2Items == null || this.parent.owner.tab2Items.size() <= 0) {
            TidalAlbumsFragment.showTwoPageEmpty(this.parent.owner);
        } else {
            TidalAlbumsFragment.showList(this.parent.owner, this.parent.owner.tab2Items);
        }
    }
}

package com.galsaza.view.pagesmsccontent.tidal.listeners;

import com.galsaza.app.WAApplication;

/**
 * Posted when tab 1's load fails. It hides the dialog and shows tab1Items as they stand, or the
 * empty view when null or empty.
 */
final class PageOneUpdateRunnable implements Runnable {
    final ListResponseCallback parent;

    PageOneUpdateRunnable(ListResponseCallback listResponseCallback) {
        this.parent = listResponseCallback;
    }

    @Override
    public final void run() {
        WAApplication.instance.showProgressDialog(this.parent.owner.getActivity(), false, null);
        if (this.parent.owner.tab1Items == null || this.parent.owner.tab1Items.size() <= 0) {
            TidalAlbumsFragment.showOnePageEmpty(this.parent.owner);
        } else {
            TidalAlbumsFragment.showList(this.parent.owner, this.parent.owner.tab1Items);
        }
    }
}

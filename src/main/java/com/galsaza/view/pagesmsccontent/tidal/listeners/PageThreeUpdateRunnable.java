package com.galsaza.view.pagesmsccontent.tidal.listeners;

import com.galsaza.app.WAApplication;

/**
 * Posted when tab 3's load fails. It hides the dialog and shows tab3Items as they stand, or the
 * empty view when null or empty.
 */
final class PageThreeUpdateRunnable implements Runnable {
    final ListResponseCallback parent;

    PageThreeUpdateRunnable(ListResponseCallback listResponseCallback) {
        this.parent = listResponseCallback;
    }

    @Override
    public final void run() {
        WAApplication.instance.showProgressDialog(this.parent.owner.getActivity(), false, null);
        if (this.parent.owner.tab3Items == null || this.parent.owner.tab3Items.size() <= 0) {
            TidalAlbumsFragment.showThreePageEmpty(this.parent.owner);
        } else {
            TidalAlbumsFragment.showList(this.parent.owner, this.parent.owner.tab3Items);
        }
    }
}

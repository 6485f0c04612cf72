/*
 * Handles search replies for the albums fragment, branching on its currentTab. Tab 0 combines two
 * replies: each reply, from here or from AlbumListCallback, adds one to loadCount, and the list is
 * shown once the count reaches 2. Tabs 1 to 3 take a single reply that replaces their list, hides
 * the dialog and shows either the list or that tab's empty view. Failures on tabs 1 to 3 post a
 * runnable that redraws whatever that tab already holds.
 */
package com.galsaza.view.pagesmsccontent.tidal.listeners;

import com.galsaza.tidal.SearchCallback;
import com.galsaza.app.WAApplication;

import com.galsaza.model.tidal.MusicItem;

import java.util.List;

final class ListResponseCallback implements SearchCallback {
    final TidalAlbumsFragment owner;

    ListResponseCallback(TidalAlbumsFragment tidalAlbumsFragment) {
        this.owner = tidalAlbumsFragment;
    }

    @Override
    public final void onFailure() {
        // Tab 0 counts both onFailure and onSuccess in loadCount. The posted check acts only
        // once that count reaches 2.
        if (this.owner.currentTab == 0) {
            this.owner.loadCount = this.owner.loadCount + 1;
            if (this.owner.handler != null) {
                this.owner.handler.post(new PageZeroCheckRunnable(this));
            }
        } else if (this.owner.currentTab == 1) {
            // Without a handler, the failure only hides the dialog and leaves the list and empty
            // view as they were.
            if (this.owner.handler == null) {
                WAApplication.instance.showProgressDialog(this.owner.getActivity(), false, null);
            } else {
                this.owner.handler.post(new PageOneUpdateRunnable(this));
            }
        } else if (this.owner.currentTab == 2) {
            if (this.owner.handler == null) {
                WAApplication.instance.showProgressDialog(this.owner.getActivity(), false, null);
            } else {
                this.owner.handler.post(new PageTwoUpdateRunnable(this));
            }
        } else if (this.owner.currentTab == 3) {
            if (this.owner.handler == null) {
                WAApplication.instance.showProgressDialog(this.owner.getActivity(), false, null);
            } else {
                this.owner.handler.post(new PageThreeUpdateRunnable(this));
            }
        }
    }

    @Override
    public final void onSuccess(String type, int total, List<MusicItem> items) {
        if (this.owner.currentTab == 0) {
            this.owner.loadCount = this.owner.loadCount + 1;
            // A null or empty result leaves tab0Items as it is. The posted check acts only once
            // both replies are in, then hides the dialog and shows tab0Items or the empty view.
            if (items == null || items.size() <= 0) {
                this.owner.handler.post(new PageZeroCheckRunnable(this));
                return;
            }
            // The empty view is hidden as soon as this reply brings items, even while the other
            // reply is still pending.
            TidalAlbumsFragment.hideZeroEmpty(this.owner);
            // The result is appended to tab0Items, where AlbumListCallback inserts at the front
            // instead, and the list is shown once loadCount reaches 2.
            if (this.owner.tab0Items == null) {
                this.owner.tab0Items = items;
            } else {
                this.owner.tab0Items.addAll(items);
            }
            // Example: AlbumListCallback has already counted one reply, so this reply takes
            // loadCount from 1 to 2 and the merged list is shown now. If this reply comes first,
            // the count is 1 and AlbumListCallback shows the list later.
            if (this.owner.loadCount >= 2) {
                WAApplication.instance.showProgressDialog(this.owner.getActivity(), false, null);
                TidalAlbumsFragment.showList(this.owner, this.owner.tab0Items);
            }
        } else if (this.owner.currentTab == 1) {
            // Tabs 1 to 3 hide the dialog before checking the result, so an empty reply still
            // clears it.
            WAApplication.instance.showProgressDialog(this.owner.getActivity(), false, null);
            if (items == null || items.size() <= 0) {
                TidalAlbumsFragment.showOneEmpty(this.owner);
                return;
            }
            TidalAlbumsFragment.hideOneEmpty(this.owner);
            // The reply replaces tab1Items rather than appending to them, so a later reply for
            // this tab drops the earlier items.
            this.owner.tab1Items = items;
            TidalAlbumsFragment.showList(this.owner, this.owner.tab1Items);
        } else if (this.owner.currentTab == 2) {
            WAApplication.instance.showProgressDialog(this.owner.getActivity(), false, null);
            if (items == null || items.size() <= 0) {
                TidalAlbumsFragment.showTwoEmpty(this.owner);
                return;
            }
            TidalAlbumsFragment.hideTwoEmpty(this.owner);
            this.owner.tab2Items = items;
            TidalAlbumsFragment.showList(this.owner, this.owner.tab2Items);
        } else if (this.owner.currentTab == 3) {
            WAApplication.instance.showProgressDialog(this.owner.getActivity(), false, null);
            if (items == null || items.size() <= 0) {
                TidalAlbumsFragment.showThreeEmpty(this.owner);
                return;
            }
            TidalAlbumsFragment.hideThreeEmpty(this.owner);
            this.owner.tab3Items = items;
            if (!(this.owner.tab3Items == null || this.owner.tab3Items.size() <= 0)) {
                // The header image comes from the first item's imageUrl, so it follows whichever
                // item the reply lists first.
                TidalAlbumsFragment.loadHeader(this.owner, this.owner.tab3Items.get(0).imageUrl);
            }
            TidalAlbumsFragment.showList(this.owner, this.owner.tab3Items);
        }
    }
}

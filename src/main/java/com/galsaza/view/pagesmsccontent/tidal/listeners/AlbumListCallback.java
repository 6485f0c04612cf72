package com.galsaza.view.pagesmsccontent.tidal.listeners;

import com.galsaza.tidal.SearchCallback;
import com.galsaza.app.WAApplication;

import com.galsaza.model.tidal.MusicItem;

import java.util.List;

final class AlbumListCallback implements SearchCallback {
    final TidalAlbumsFragment owner;

    AlbumListCallback(TidalAlbumsFragment tidalAlbumsFragment) {
        this.owner = tidalAlbumsFragment;
    }

    @Override
    public final void onFailure() {
        // Only tab 0 is tracked. Both onFailure and onSuccess add one to loadCount, and
        // display waits until it reaches 2.
        if (this.owner.currentTab == 0) {
            this.owner.loadCount = this.owner.loadCount + 1;
            if (this.owner.handler != null) {
                this.owner.handler.post(new CheckLoadedRunnable(this));
            }
        }
    }

    @Override
    public final void onSuccess(String type, int total, List<MusicItem> items) {
        if (this.owner.currentTab == 0) {
            this.owner.loadCount = this.owner.loadCount + 1;
            // With no list held yet the result becomes tab0Items as it is, and the posted check
            // shows it once both replies are in. Otherwise it is inserted at the front and shown.
            if (this.owner.tab0Items == null) {
                this.owner.tab0Items = items;
                this.owner.handler.post(new CheckLoadedRunnable(this));
            } else if (this.owner.loadCount >= 2) {
                WAApplication.instance.showProgressDialog(this.owner.getActivity(), false, null);
                if (items != null) {
                    this.owner.tab0Items.addAll(0, items);
                }
                TidalAlbumsFragment.showList(this.owner, this.owner.tab0Items);
            }
        }
    }
}

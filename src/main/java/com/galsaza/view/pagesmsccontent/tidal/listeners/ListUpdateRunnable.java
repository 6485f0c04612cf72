/*
 * Hands a list to the owner fragment for its current tab: tabs 1 and 2 go through updateList, tabs
 * 0 and 3 go through loadTab, and any other tab value drops the list.
 */
package com.galsaza.view.pagesmsccontent.tidal.listeners;

import java.util.List;

final class ListUpdateRunnable implements Runnable {
    final List items;
    final TidalAlbumsFragment owner;

    ListUpdateRunnable(TidalAlbumsFragment tidalAlbumsFragment, List list) {
        this.owner = tidalAlbumsFragment;
        this.items = list;
    }

    @Override
    public final void run() {
        if (this.owner.currentTab == 1 || this.owner.currentTab == 2) {
            this.owner.updateList(this.owner.currentTab, this.items);
        } else if (this.owner.currentTab == 0 || this.owner.currentTab == 3) {
            TidalAlbumsFragment.loadTab(this.owner, this.owner.currentTab, this.items);
        }
    }
}

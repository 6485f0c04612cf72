/*
 * Opens a screen for a tapped row of the albums fragment, chosen by its current tab. Tab 1 opens
 * the album's track list, tab 2 opens a detail page, and other tabs ignore the click.
 */
package com.galsaza.view.pagesmsccontent.tidal.listeners;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.galsaza.doss.R;

import com.galsaza.model.tidal.Category;
import com.galsaza.model.tidal.MusicItem;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final TidalAlbumsFragment owner;

    ItemClickListener(TidalAlbumsFragment tidalAlbumsFragment) {
        this.owner = tidalAlbumsFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MusicItem albumItem;
        TidalDetailFragment tidalDetailFragment;
        FragmentTransaction transaction;
        // position is used directly as the list index, so the adapter rows must line up one to one
        // with tab1Items or tab2Items.
        if (this.owner.currentTab == 1) {
            if (this.owner.tab1Items != null && this.owner.tab1Items.size() > 0) {
                albumItem = this.owner.tab1Items.get(position);
                if (albumItem != null) {
                    TidalTrackListFragment trackListFragment = new TidalTrackListFragment();
                    // The track list gets a Category built from the album's albumId and title, not
                    // the MusicItem itself.
                    Category category = new Category();
                    category.id = albumItem.albumId;
                    category.title = albumItem.title;
                    trackListFragment.setCategory(category);
                    FragmentTransaction trans = this.owner.getActivity().getSupportFragmentManager().beginTransaction();
                    // add rather than replace keeps the albums fragment beneath the new one, and
                    // the back stack entry lets Back remove it.
                    trans.add(R.id.vfrag, trackListFragment);
                    trans.addToBackStack(null);
                    trans.commitAllowingStateLoss();
                }
            }
        } else if (this.owner.currentTab == 2) {
            tidalDetailFragment = new TidalDetailFragment();
            tidalDetailFragment.setData(this.owner.tab2Items.get(position), "albums", false, true);
            transaction = this.owner.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.vfrag, tidalDetailFragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }
}

/*
 * Turns an item and its type into the Category that TidalTrackListFragment loads and titles.
 */
package com.galsaza.view.pagesmsccontent.tidal.listeners;

import com.galsaza.model.tidal.Category;
import com.galsaza.model.tidal.MusicItem;

/** An item's detail: for "albums", the album of the item with its tracks. */
public final class TidalDetailFragment extends TidalTrackListFragment {

    public void setData(MusicItem item, String type, boolean first, boolean second) {
        Category category = new Category();
        boolean album = "albums".equals(type);
        // For "albums" the album's id and title are used; any other type gets id 0 with the item's
        // own title. setData must come before the view is created, since onCreateView reads the
        // category.
        category.id = album ? item.albumId : 0L;
        category.title = album ? item.albumTitle : item.title;
        setCategory(category);
    }
}

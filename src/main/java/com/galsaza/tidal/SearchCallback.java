/*
 * Gets the type, the total count and the parsed items of a page, or a failure.
 */
package com.galsaza.tidal;

import com.galsaza.model.tidal.MusicItem;

import java.util.List;

public interface SearchCallback {
    void onSuccess(String type, int total, List<MusicItem> items);

    void onFailure();
}

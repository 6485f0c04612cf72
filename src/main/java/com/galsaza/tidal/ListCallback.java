/*
 * Receives the Category list that a ListResponseHandler parses, or a failure.
 */
package com.galsaza.tidal;

import com.galsaza.model.tidal.Category;

import java.util.List;

public interface ListCallback {
    void onSuccess(List<Category> categories);

    void onFailure();
}

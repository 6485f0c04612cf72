/*
 * Builds TIDAL addresses by plain concatenation: image URLs from an id and a size, and API URLs
 * that all end in the shared QUERY suffix with token, country, offset and limit. Only the search
 * query is percent-encoded, which suits HttpRequest's disabled URL encoding.
 */
package com.galsaza.tidal;

import android.net.Uri;

/**
 * Builds TIDAL's image and API addresses.
 */
public final class ImageUtil {
    static final String API = "https://api.tidalhifi.com/v1/";
    /**
     * Offset comes first in the format, so String.format must get the offset before the limit.
     */
    static final String QUERY = "token=TIDAL_API_TOKEN&countryCode=US&offset=%s&limit=%s";

    public static String getImageUrl(String id, String size) {
        // Dashes in the id become path separators: id a-b-c with size 320x320 ends in
        // images/a/b/c/320x320.jpg. A null id throws NullPointerException.
        return "https://resources.tidal.com/images/" + id.replace('-', '/') + "/" + size + ".jpg";
    }

    /** A search of one result type: search/{type}?query=... */
    static String buildPagedUrl(String query, String type, int limit, String offset) {
        return API + "search/" + type + "?query=" + Uri.encode(query) + "&" + String.format(QUERY, offset, limit);
    }

    /** A page of one result type under a path, such as featured/new/tracks. */
    static String buildTrackListUrl(String type, String path, int limit, String offset) {
        return API + path + "/" + type + "?" + String.format(QUERY, offset, limit);
    }

    /**
     * Only reorders its arguments for buildTrackListUrl, so both build the same URL.
     */
    static String buildAlbumListUrl(String path, String offset, String type, int limit) {
        return buildTrackListUrl(type, path, limit, offset);
    }

    /** The tracks of one album: {path}/{id}/tracks, path being "albums". */
    static String buildAlbumTracksUrl(String path, String id, int limit) {
        // Always the first page, since the offset is fixed at 0.
        return API + path + "/" + id + "/tracks?" + String.format(QUERY, 0, limit);
    }
}

/*
 * Builds request URLs for a remote music catalogue API, sends them through HttpRequest with a
 * response callback per endpoint, and turns the JSON bodies into MusicItem, PlaylistItem,
 * ArtistItem and Category lists. Results reach a SearchCallback, ListCallback or ResultCallback.
 * Most GET helpers first look up an ETag for the exact URL. When one is stored, they send it as
 * If-None-Match and at once parse the stored body with the matching handle or parse method, so the
 * caller can be answered from the cache before the network replies. The private parse methods map
 * JSON field by field and fill absent keys with fixed defaults. The favorite and playlist edits
 * send POST or DELETE requests with no cache step.
 */
package com.galsaza.tidal;

import android.net.Uri;

import com.loopj.android.http.RequestParams;
import com.galsaza.http.HttpRequest;
import com.galsaza.model.tidal.Category;
import com.galsaza.model.tidal.MusicItem;
import com.galsaza.model.tidal.PlaylistItem;
import com.galsaza.model.tidal.artist.ArtistItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TIDAL Services helper
 */
public final class TidalApi {

    /**
     * Parses an artist search body. totalNumberOfItems defaults to 0, and each element of items
     * becomes an ArtistItem with id, name, url and picture. An empty items array reaches onSuccess
     * as an empty list, not null. A body without an items key, or any JSONException including one
     * from a single malformed element, gives onFailure instead, so a partial list is never
     * delivered. With a null callback the body is parsed and the result dropped.
     */
    static void handleArtistSearch(String content, String type, String imageSize, SearchCallback callback) {
        try {
            JSONObject json = new JSONObject(content);
            int totalNum = json.has("totalNumberOfItems") ? json.getInt("totalNumberOfItems") : 0;
            if (json.has("items")) {
                JSONArray items = json.getJSONArray("items");
                int length = items.length();
                List<MusicItem> artists = new ArrayList<>();
                for (int index = 0; index < length; index++) {
                    JSONObject item = items.getJSONObject(index);
                    MusicItem artist = new ArtistItem();

                    // A missing id becomes 0L, so callers can test for 0 instead of handling a
                    // missing value.
                    if (item.has("id")) {
                        artist.artistId = item.getLong("id");
                    } else {
                        artist.artistId = 0L;
                    }

                    if (item.has("name")) {
                        artist.artist = item.getString("name");
                    } else {
                        artist.artist = "";
                    }

                    if (item.has("url")) {
                        artist.url = item.getString("url");
                    } else {
                        artist.url = "";
                    }

                    // The picture id is kept and also turned into a URL through
                    // ImageUtil.getImageUrl with the caller's imageSize. Without a picture both
                    // fields are set to empty strings rather than left null.
                    if (item.has("picture")) {
                        artist.imageId = item.getString("picture");
                        artist.imageUrl = ImageUtil.getImageUrl(artist.imageId, imageSize);
                    } else {
                        artist.imageId = "";
                        artist.imageUrl = "";
                    }

                    artists.add(artist);
                }

                // onSuccess echoes type unchanged, so one callback can serve several search kinds
                // and tell their results apart.
                if (callback != null) {
                    callback.onSuccess(type, totalNum, artists);
                }
            } else if (callback != null) {
                callback.onFailure();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * Same envelope handling as the artist search, but items goes to parseTrackList. An empty
     * items array therefore reaches onSuccess as null rather than an empty list. A malformed track
     * element is kept partly filled instead of failing the whole call.
     */
    static void handleTrackSearch(String content, String type, String imageSize, SearchCallback callback) {
        try {
            JSONObject json = new JSONObject(content);
            int totalNum = json.has("totalNumberOfItems") ? json.getInt("totalNumberOfItems") : 0;
            if (json.has("items")) {
                List<MusicItem> list = parseTrackList(json.getJSONArray("items"), imageSize);
                if (callback != null) {
                    callback.onSuccess(type, totalNum, list);
                }
            } else if (callback != null) {
                callback.onFailure();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * Same envelope handling, with items parsed by parseTracks. Each element's own id is stored as
     * albumId, its cover becomes the image, and numberOfTracks takes precedence for trackNumber.
     * An empty array gives onSuccess with null.
     */
    static void handleAlbumSearch(String content, String type, String imageSize, SearchCallback callback) {
        try {
            JSONObject json = new JSONObject(content);
            int totalNum = json.has("totalNumberOfItems") ? json.getInt("totalNumberOfItems") : 0;
            if (json.has("items")) {
                List<MusicItem> list = parseTracks(json.getJSONArray("items"), imageSize);
                if (callback != null) {
                    callback.onSuccess(type, totalNum, list);
                }
            } else if (callback != null) {
                callback.onFailure();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * Same envelope handling, with items parsed by parsePlaylistEntries. That parser accepts bare
     * playlist objects as well as entries wrapped under "item", and it silently drops entries it
     * cannot read, so the delivered list can be shorter than totalNum suggests.
     */
    static void handlePlaylistSearch(String content, String type, String imageSize, SearchCallback callback) {
        try {
            JSONObject json = new JSONObject(content);
            int totalNum = json.has("totalNumberOfItems") ? json.getInt("totalNumberOfItems") : 0;
            if (json.has("items")) {
                List<MusicItem> list = parsePlaylistEntries(imageSize, json.getJSONArray("items"));
                if (callback != null) {
                    callback.onSuccess(type, totalNum, list);
                }
            } else if (callback != null) {
                callback.onFailure();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * Returns the value of the first header whose upper-cased name equals ETAG, so ETag, etag and
     * Etag all match. With no match, or with an empty array, it returns the empty string. headers
     * must be non-null, and each header it inspects must have a non-null name.
     */
    static String etagFromHeaders(Header[] headers) {
        int i = headers.length;
        int j = 0;
        String etag = "";

        while (j < i) {
            if (headers[j].getName().toUpperCase().equals("ETAG")) {
                etag = headers[j].getValue();
                // Stopping at the first match means a repeated ETag header yields its first value.
                break;
            }

            ++j;
        }

        return etag;
    }

    /**
     * Maps one playlist object onto a new PlaylistItem and gives each absent key a default: empty
     * strings for the text fields, "0" for numberOfTracks, 1 for duration and false for
     * publicPlaylist. It returns null for a null object, and also when any read throws
     * JSONException, so every caller must skip null results.
     */
    private static MusicItem parsePlaylist(JSONObject json, String imageSize) {
        MusicItem item = null;
        if (json == null) return item;

        try {
            // item is declared as MusicItem, so the fields that only PlaylistItem has are written
            // through casts below.
            item = new PlaylistItem();

            if (json.has("uuid")) {
                ((PlaylistItem) item).uuid = json.getString("uuid");
            } else {
                ((PlaylistItem) item).uuid = "";
            }

            if (json.has("title")) {
                item.title = json.getString("title");
            } else {

                item.title = "";
            }

            // numberOfTracks is stored as a string. Android's getString coerces a number such as
            // 12 to "12".
            if (json.has("numberOfTracks")) {
                item.trackNumber = json.getString("numberOfTracks");
            } else {

                item.trackNumber = "0";
            }

            // When a creator object is present, only its id is copied. With no creator, the artist
            // id, name and type are all reset.
            if (json.has("creator")) {
                JSONObject creator = json.getJSONObject("creator");
                if (creator.has("id")) {

                    item.artistId = creator.getLong("id");
                } else {
                    item.artistId = 0;


                }
            } else {
                item.artistId = 0;
                item.artist = "";
                item.artistType = "";
            }

            if (json.has("description")) {
                item.description = json.getString("description");
            } else {
                item.description = "";
            }

            // A missing duration becomes 1, not 0, which matches the other parsers in this class.
            if (json.has("duration")) {
                item.duration = json.getLong("duration");
            } else {

                item.duration = 1L;
            }


            if (json.has("lastUpdated")) {
                ((PlaylistItem) item).lastUpdated = json.getString("lastUpdated");
            } else {
                ((PlaylistItem) item).lastUpdated = "";
            }

            if (json.has("created")) {
                item.created = json.getString("created");
            } else {

                item.created = "";
            }

            if (json.has("type")) {
                ((PlaylistItem) item).playlistType = json.getString("type");
            } else {
                ((PlaylistItem) item).playlistType = "";
            }

            if (json.has("publicPlaylist")) {
                ((PlaylistItem) item).publicPlaylist = json.getBoolean("publicPlaylist");
            } else {
                ((PlaylistItem) item).publicPlaylist = false;
            }

            if (json.has("url")) {
                item.url = json.getString("url");
            } else {
                item.url = "";
            }

            // The image id is kept, and ImageUtil.getImageUrl turns it into a URL using the
            // caller's imageSize. Both stay empty when the key is absent.
            if (json.has("image")) {
                item.imageId = json.getString("image");
                item.imageUrl = ImageUtil.getImageUrl(item.imageId, imageSize);
            } else {
                item.imageId = "";
                item.imageUrl = "";
            }

        } catch (JSONException e) {
            // Any read failure drops the whole playlist: item is nulled so that
            // parsePlaylistEntries leaves it out of the list.
            e.printStackTrace();
            item = null;
        }


        return item;
    }

    /**
     * Converts an items array into playlists. It returns null for a null or empty array. Otherwise
     * the list can be shorter than the array, because elements that are not objects, null entries,
     * and playlists that parsePlaylist rejects are all skipped.
     */
    private static List<MusicItem> parsePlaylistEntries(String imageSize, JSONArray items) {

        List<MusicItem> playlists = null;
        if (items == null) return playlists;

        int length = items.length();
        if (length <= 0) return playlists;

        playlists = new ArrayList();

        for (int i = 0; i < length; i++) {
            try {
                JSONObject entry = items.getJSONObject(i);
                if (entry != null) {
                    MusicItem playlist;
                    // Both shapes are accepted. For example, {"created":"x","item":{"uuid":"a"}}
                    // yields the playlist with uuid a taken from the nested object, while
                    // {"uuid":"a"} is parsed as it stands.
                    if (entry.has("item")) {
                        playlist = parsePlaylist(entry.getJSONObject("item"), imageSize);
                    } else {
                        playlist = parsePlaylist(entry, imageSize);
                    }

                    if (playlist != null) {
                        playlists.add(playlist);
                    }

                }

            } catch (JSONException e){
                // A bad element is logged and skipped, and the loop carries on with the next
                // index.
                e.printStackTrace();
            }
        }

        return playlists;
    }

    /**
     * Builds one MusicItem per element of an album-style array. It returns null for a null or
     * empty array. Because add sits outside the try, an element that fails part way is still added
     * with whatever was set before the failure, so the list length always equals the array length.
     */
    private static List<MusicItem> parseTracks(JSONArray items, String imageSize) {

        List<MusicItem> tracks = null;
        if (items == null) return tracks;

        int length = items.length();
        if (length <= 0) return tracks;

        tracks = new ArrayList<>();

        for (int index = 0; index < length; index++) {
            MusicItem track = new MusicItem();

            try {
                JSONObject data = items.getJSONObject(index);

                // The element's own id is read into albumId.
                if (data.has("id")) {
                    track.albumId = data.getLong("id");
                } else {
                    track.trackId = 0;

                }

                if (data.has("description")) {
                    track.description = data.getString("description");
                } else {
                    track.description = "";
                }

                if (data.has("title")) {
                    track.title = data.getString("title");
                } else {

                    track.title = "";
                }

                if (data.has("duration")) {
                    track.duration = data.getLong("duration");
                } else {
                    track.duration = 1;

                }

                if (data.has("allowStreaming")) {
                    track.allowStreaming = data.getBoolean("allowStreaming");
                } else {

                    track.allowStreaming = false;
                }

                if (data.has("streamReady")) {
                    track.streamReady = data.getBoolean("streamReady");
                } else {
                    track.streamReady = false;

                }

                if (data.has("streamStartDate")) {
                    track.streamStartDate = data.getString("streamStartDate");
                } else {
                    track.streamStartDate = "";

                }

                if (data.has("premiumStreamingOnly")) {
                    track.premiumStreamingOnly = data.getBoolean("premiumStreamingOnly");
                } else {
                    track.premiumStreamingOnly = false;

                }


                // numberOfTracks wins over trackNumber when both keys are present. "0" is used
                // when neither is present.
                if (data.has("numberOfTracks")) {
                    track.trackNumber = data.getString("numberOfTracks");
                } else if (data.has("trackNumber")) {
                    track.trackNumber = data.getString("trackNumber");
                } else {
                    track.trackNumber = "0";
                }


                // volumeNumber is read with getInt, so a non-numeric value throws and leaves the
                // rest of this element unset.
                if (data.has("volumeNumber")) {
                    track.volumeNumber = data.getInt("volumeNumber");
                } else {
                    track.volumeNumber = 0;

                }


                if (data.has("version")) {
                    track.version = data.getString("version");
                } else {
                    track.version = "";

                }


                if (data.has("popularity")) {
                    track.popularity = data.getInt("popularity");
                } else {
                    track.popularity = 0;

                }

                if (data.has("copyright")) {
                    track.copyright = data.getString("copyright");
                } else {
                    track.copyright = "";

                }

                if (data.has("url")) {
                    track.url = data.getString("url");
                } else {
                    track.url = "";

                }


                // The nested artist object supplies id, name and type, each defaulting separately.
                // With no artist object, all three are reset together.
                if (data.has("artist")) {
                    JSONObject artist = data.getJSONObject("artist");

                    if (artist.has("id")) {
                        track.artistId = artist.getLong("id");
                    } else {
                        track.artistId = 0;

                    }

                    if (artist.has("name")) {
                        track.artist = artist.getString("name");
                    } else {
                        track.artist = "";

                    }

                    if (artist.has("type")) {
                        track.artistType = artist.getString("type");
                    } else {
                        track.artistType = "";

                    }

                } else {
                    track.artistId = 0;
                    track.artist = "";
                    track.artistType = "";
                }

                if (data.has("cover")) {
                    track.imageId = data.getString("cover");

                    // imageId is kept even when imageSize is null or blank; only the URL is left
                    // empty. As a result, ImageUtil.getImageUrl is never called with a blank size
                    // here.
                    if ((imageSize == null) || (imageSize.trim().length() <= 0)) {
                        track.imageUrl = "";
                    } else {
                        track.imageUrl = ImageUtil.getImageUrl(track.imageId, imageSize);

                    }


                } else {
                    track.imageId = "";
                    track.imageUrl = "";
                }


            } catch (JSONException e) {

                // The failure is only logged. The partly filled track is still added below.
                e.printStackTrace();
            }

            tracks.add(track);
        }

        return tracks;
    }

    /**
     * Unlike the other GET helpers, this one has no ETag step and always goes straight to the
     * network. The URL comes from ImageUtil.buildPagedUrl, and SearchResultsCallback handles the
     * reply.
     */
    public static void getSearchResults(String searchText, String type, int limit, String offset, ResultCallback callback) {
        String url = ImageUtil.buildPagedUrl(searchText, type, limit, offset);
        new HttpRequest().get(url, new SearchResultsCallback(callback));
    }

    /**
     * When an ETag is stored for the exact URL, it is sent as If-None-Match and the stored body is
     * parsed at once through handleTrackPage on the caller's thread. The callback can therefore be
     * called from the cache before TrackListCallback handles the network reply.
     */
    public static void getTrackList(String type, String imageSize, String path, int limit, String offset, SearchCallback callback) {
        String url = ImageUtil.buildTrackListUrl(type, path, limit, offset);

        String etag = CacheManager.getInstance().getEtag(url);
        HttpRequest request = new HttpRequest();
        // A null or whitespace-only ETag counts as no cache entry, so no conditional header is
        // sent and nothing is replayed.
        if (etag != null && etag.trim().length() > 0) {

            // The header is added to request.client before get runs, so it travels with this
            // request.
            request.client.addHeader("If-None-Match", etag);

            // getContent may return null for this URL. handleTrackPage then reports onFailure,
            // provided the callback is non-null.
            handleTrackPage(CacheManager.getInstance().getContent(url), type, imageSize, callback);
        }

        request.get(url, new TrackListCallback(url, type, imageSize, callback));
    }

    /**
     * Follows the same cache-then-network sequence. The stored body goes through parseSearchPage,
     * so type decides between playlist and track parsing, and AlbumListCallback handles the reply.
     */
    public static void getAlbumList(String path, String offset, String type, String imageSize, int limit, SearchCallback callback) {
        String url = ImageUtil.buildAlbumListUrl(path, offset, type, limit);

        String etag = CacheManager.getInstance().getEtag(url);
        HttpRequest request = new HttpRequest();
        if (etag != null && etag.trim().length() > 0) {

            request.client.addHeader("If-None-Match", etag);
            parseSearchPage(CacheManager.getInstance().getContent(url), type, imageSize, callback);
        }

        request.get(url, new AlbumListCallback(url, type, imageSize, callback));
    }

    /**
     * searchType shapes the URL through ImageUtil.buildPagedUrl, while type is only passed along
     * to the handlers. The stored body for a known ETag is replayed through handlePagedTracks
     * before PagedTracksCallback handles the reply.
     */
    public static void getPagedTracks(String searchText, String searchType, String imageSize, String type, int limit, String offset, SearchCallback callback) {
        String url = ImageUtil.buildPagedUrl(searchText, searchType, limit, offset);

        String etag = CacheManager.getInstance().getEtag(url);
        HttpRequest request = new HttpRequest();
        if (etag != null && etag.trim().length() > 0) {

            request.client.addHeader("If-None-Match", etag);

            handlePagedTracks(CacheManager.getInstance().getContent(url), type, imageSize, callback);
        }

        request.get(url, new PagedTracksCallback(url, type, imageSize, callback));
    }

    /**
     * Maps each element to a Category: name, path (stored in url), five has-flags that default to
     * false, and image, which becomes imageUrl. categories must be non-null, and an empty array
     * returns null. An element that fails is still added with the fields read before the failure,
     * so the list length equals the array length.
     */
    private static List<Category> parseCategories(String imageSize, JSONArray categories) {

        int length = categories.length();
        if (length <= 0) return null;

        List<Category> list = new ArrayList();

        for (int i = 0; i < length; i++) {
            Category category = new Category();
            try {
                JSONObject json = categories.getJSONObject(i);
                if (json.has("name")) {

                    category.name = json.getString("name");
                } else {
                    category.name = "";
                }

                // The path value, not a full URL, is what ends up in category.url.
                if (json.has("path")) {
                    category.url = json.getString("path");
                } else {
                    category.url = "";
                }

                if (json.has("hasPlaylists")) {
                    category.hasPlaylists = json.getBoolean("hasPlaylists");
                } else {
                    category.hasPlaylists = false;
                }

                if (json.has("hasArtists")) {
                    category.hasArtists = json.getBoolean("hasArtists");
                } else {
                    category.hasArtists = false;
                }

                if (json.has("hasAlbums")) {
                    category.hasAlbums = json.getBoolean("hasAlbums");
                } else {
                    category.hasAlbums = false;
                }

                if (json.has("hasTracks")) {
                    category.hasTracks = json.getBoolean("hasTracks");
                } else {
                    category.hasTracks = false;
                }

                if (json.has("hasVideos")) {
                    category.hasVideos = json.getBoolean("hasVideos");
                } else {
                    category.hasVideos = false;
                }

                // Unlike the track parsers, this one makes no blank-size check. The featured,
                // rising and discovery handlers pass an empty imageSize straight to
                // ImageUtil.getImageUrl.
                if (json.has("image")) {
                    category.imageId = json.getString("image");
                    category.imageUrl = ImageUtil.getImageUrl(category.imageId, imageSize);
                } else {
                    category.imageId = "";
                    category.imageUrl = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            list.add(category);
        }

        return list;
    }

    /**
     * Main track mapper, used by the track search, track-page, paged-track and search-page paths.
     * For each element it reads the id, stream and metadata flags, the nested artist and album
     * objects, and then picks a cover. Null or empty input returns null. An element that throws
     * part way is still added with partial fields.
     */
    private static List<MusicItem> parseTrackList(JSONArray items, String imageSize) {
        List<MusicItem> tracks = null;

        int length = 0;

        if (items == null) return tracks;

        length = items.length();

        if (length <= 0) return tracks;

        tracks = new ArrayList<>();

        for (int index = 0; index < length; index++) {
            MusicItem track = new MusicItem();
            try {
                JSONObject trackData = items.getJSONObject(index);

                if (trackData.has("id")) {
                    track.trackId = trackData.getLong("id");
                    track.playUri = "wiimu_search://" + track.trackId;
                } else {
                    track.trackId = 0L;
                    track.playUri = "";
                }

                if (trackData.has("description")) {
                    track.description = trackData.getString("description");
                } else {
                    track.description = "";

                }

                if (trackData.has("title")) {
                    track.title = trackData.getString("title");
                } else {
                    track.title = "";

                }

                if (trackData.has("duration")) {
                    track.duration = trackData.getLong("duration");
                } else {
                    track.duration = 1L;
                }

                if (trackData.has("allowStreaming")) {
                    track.allowStreaming = trackData.getBoolean("allowStreaming");
                } else {
                    track.allowStreaming = false;

                }


                if (trackData.has("streamReady")) {
                    track.streamReady = trackData.getBoolean("streamReady");
                } else {
                    track.streamReady = false;

                }


                if (trackData.has("streamStartDate")) {
                    track.streamStartDate = trackData.getString("streamStartDate");
                } else {
                    track.streamStartDate = "";

                }


                if (trackData.has("premiumStreamingOnly")) {
                    track.premiumStreamingOnly = trackData.getBoolean("premiumStreamingOnly");
                } else {
                    track.premiumStreamingOnly = false;

                }


                // numberOfTracks takes precedence over trackNumber. For example, {"trackNumber":3}
                // gives "3", {"numberOfTracks":10,"trackNumber":3} gives "10", and neither key
                // gives "0".
                if (trackData.has("numberOfTracks")) {
                    track.trackNumber = trackData.getString("numberOfTracks");
                } else if (trackData.has("trackNumber")) {

                    track.trackNumber = trackData.getString("trackNumber");

                } else {

                    track.trackNumber = "0";
                }


                if (trackData.has("volumeNumber")) {
                    track.volumeNumber = trackData.getInt("volumeNumber");
                } else {
                    track.volumeNumber = 0;

                }


                if (trackData.has("version")) {
                    track.version = trackData.getString("version");
                } else {
                    track.version = "";

                }


                if (trackData.has("popularity")) {
                    track.popularity = trackData.getInt("popularity");
                } else {
                    track.popularity = 0;

                }


                if (trackData.has("copyright")) {
                    track.copyright = trackData.getString("copyright");
                } else {
                    track.copyright = "";

                }


                if (trackData.has("url")) {
                    track.url = trackData.getString("url");
                } else {
                    track.url = "";

                }


                // The nested artist supplies id, name and type, each with its own default. A
                // missing artist object resets all three.
                if (trackData.has("artist")) {
                    JSONObject artist = trackData.getJSONObject("artist");

                    if (artist.has("id")) {

                        track.artistId = artist.getLong("id");

                    } else {

                        track.artistId = 0;

                    }

                    if (artist.has("name")) {
                        track.artist = artist.getString("name");
                    } else {

                        track.artist = "";
                    }

                    if (artist.has("type")) {
                        track.artistType = artist.getString("type");
                    } else {
                        track.artistType = "";

                    }

                } else {
                    track.artistId = 0;
                    track.artist = "";
                    track.artistType = "";
                }

                // isAlbumCover is set only when the album carries a cover, and it blocks the
                // fallback below, so an album cover always beats a track-level cover.
                boolean isAlbumCover = false;

                if (trackData.has("album")) {
                    JSONObject album = trackData.getJSONObject("album");
                    if (album.has("id")) {
                        track.albumId = album.getLong("id");
                    } else {
                        track.albumId = 0L;
                    }

                    if (album.has("title")) {

                        track.albumTitle = album.getString("title");

                    } else {

                        track.albumTitle = "";
                    }

                    if (album.has("cover")) {


                        isAlbumCover = true;

                        track.imageId = album.getString("cover");


                        // A null or blank image size keeps the cover id but leaves the URL empty.
                        if ((imageSize != null) && (imageSize.trim().length() > 0)) {
                            track.imageUrl = ImageUtil.getImageUrl(track.imageId, imageSize);
                        } else {
                            track.imageUrl = "";

                        }


                    } else {

                        track.imageId = "";
                        track.imageUrl = "";
                    }

                } else {


                    // imageUrl is not touched here. Because isAlbumCover stays false, the fallback
                    // below sets both imageId and imageUrl.
                    track.albumId = 0;
                    track.albumTitle = "";
                    track.imageId = "";
                }


                // fall back to the track's own cover when the album has none
                if (!isAlbumCover)

                    if (trackData.has("cover")) {


                        // Example: an album {"id":7} with no cover and a track cover "c1", with a
                        // non-blank size s, ends with albumId 7, imageId c1 and imageUrl from
                        // getImageUrl("c1", s). Without a track cover, both image fields end up
                        // empty.
                        track.imageId = trackData.getString("cover");


                        if ((imageSize == null) || (imageSize.trim().length() <= 0)) {
                            track.imageUrl = "";
                        } else {
                            track.imageUrl = ImageUtil.getImageUrl(track.imageId, imageSize);

                        }


                    } else {

                        track.imageId = "";
                        track.imageUrl = "";
                    }


            } catch (JSONException e) {

                // Logged only. The partially filled track is still added, keeping one entry per
                // array element.
                e.printStackTrace();
            }


            tracks.add(track);

        }


        return tracks;
    }

    /**
     * Builds the URL with ImageUtil.buildAlbumTracksUrl. When an ETag is stored, the stored body
     * is replayed through handleTrackPage before TrackListPageCallback handles the reply. The
     * other getAlbumTracks overload takes (albumId, imageSize, type, int offset, String limit) and
     * replays through parseSearchPage instead.
     */
    public static void getAlbumTracks(String path, String albumId, String imageSize, String type, int limit, SearchCallback callback) {

        String url = ImageUtil.buildAlbumTracksUrl(path, albumId, limit);
        String etag = CacheManager.getInstance().getEtag(url);

        HttpRequest request = new HttpRequest();
        if (etag != null && etag.trim().length() > 0) {

            request.client.addHeader("If-None-Match", etag);

            String content = CacheManager.getInstance().getContent(url);
            handleTrackPage(content, type, imageSize, callback);
        }
        request.get(url, new TrackListPageCallback(url, type, imageSize, callback));
    }

    /**
     * Maps favorite-style artist entries, each holding a created value and the artist under
     * "item". The name is copied into both artist and creator. Null or empty input returns null.
     * An entry without "item" is kept with every artist field empty.
     */
    private static List<MusicItem> parseArtists(String imageSize, JSONArray items) {
        List<MusicItem> artists = null;
        if (items == null) return artists;

        int length = items.length();
        if (length <= 0) return artists;

        List<MusicItem> list = new ArrayList<>();

        for (int i = 0; i < length; i++) {
            MusicItem artist = new MusicItem();
            try {
                JSONObject item = items.getJSONObject(i);
                if (item.has("created")) {

                    artist.created = item.getString("created");

                } else {

                    artist.created = "";
                }

                if (item.has("item")) {
                    JSONObject itemArtist = item.getJSONObject("item");
                    if (itemArtist.has("id")) {

                        artist.artistId = itemArtist.getLong("id");

                    } else {

                        artist.artistId = 0;

                    }

                    if (itemArtist.has("name")) {
                        artist.artist = itemArtist.getString("name");
                        // creator mirrors the artist name, so code that reads creator sees the
                        // artist here.
                        artist.creator = artist.artist;
                    } else {
                        artist.artist = "";
                        artist.creator = "";


                    }

                    if (itemArtist.has("url")) {

                        artist.url = itemArtist.getString("url");

                    } else {

                        artist.url = "";

                    }


                    if (itemArtist.has("picture")) {
                        artist.imageId = itemArtist.getString("picture");
                        artist.imageUrl = ImageUtil.getImageUrl(artist.imageId, imageSize);
                    } else {
                        artist.imageId = "";
                        artist.imageUrl = "";


                    }


                } else {

                    artist.artistId = 0;
                    artist.artist = "";
                    artist.creator = "";
                    artist.url = "";
                    artist.imageId = "";
                    artist.imageUrl = "";


                }


            } catch (JSONException e) {

                e.printStackTrace();
                // artists is still null at this point, so a single JSONException discards the
                // entries already collected in list and the whole call returns null.
                return artists;
            }

            list.add(artist);

        }
        return list;
    }

    /**
     * Parses a body that must be a top-level JSON array into categories with the caller's
     * imageSize, and reports through ListCallback. A body that is not an array gives onFailure and
     * returns early.
     */
    static void handleCategories(String content, String imageSize, ListCallback callback) {
        List<Category> list = null;

        if (content != null) {
            try {
                JSONArray array = new JSONArray(content);
                list = parseCategories(imageSize, array);

            } catch (JSONException e) {
                // With a null callback there is nothing to return for. Execution falls through,
                // and the final null check skips onSuccess anyway.
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure();
                    return;
                }
            }
        }

        // A null body or an empty array gives onSuccess(null).
        if (callback != null) {
            callback.onSuccess(list);
        }

    }

    /**
     * Maps favorite-style album entries, each holding a created value and the album under "item".
     * Cover, artist and stream fields are read, and numberOfTracks goes into trackNumber as a
     * string. Null or empty input returns null, and a JSONException on any entry returns null for
     * the whole call.
     */
    private static List<MusicItem> parseAlbums(String imageSize, JSONArray jsonArray) {

        List<MusicItem> albums = null;

        if (jsonArray == null) return albums;

        int length = jsonArray.length();
        if (length <= 0) return albums;

        List<MusicItem> list = new ArrayList<>();

        for (int index = 0; index < length; index++) {
            MusicItem album = new MusicItem();
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                if (jsonObject.has("created")) {
                    album.created = jsonObject.getString("created");
                } else {
                    album.created = "";
                }

                if (jsonObject.has("item")) {
                    JSONObject item = jsonObject.getJSONObject("item");

                    if (item.has("id")) {
                        album.albumId = item.getLong("id");
                    } else {
                        album.albumId = 0L;
                    }

                    if (item.has("title")) {
                        album.title = item.getString("title");
                    } else {
                        album.title = "";
                    }

                    if (item.has("duration")) {
                        album.duration = item.getLong("duration");
                    } else {
                        album.duration = 1;
                    }

                    if (item.has("streamReady")) {
                        album.streamReady = item.getBoolean("streamReady");
                    } else {
                        album.streamReady = false;
                    }

                    if (item.has("streamStartDate")) {
                        album.streamStartDate = item.getString("streamStartDate");
                    } else {
                        album.streamStartDate = "";
                    }

                    if (item.has("allowStreaming")) {
                        album.allowStreaming = item.getBoolean("allowStreaming");
                    } else {
                        album.allowStreaming = false;
                    }

                    if (item.has("premiumStreamingOnly")) {
                        album.premiumStreamingOnly = item.getBoolean("premiumStreamingOnly");
                    } else {
                        album.premiumStreamingOnly = false;
                    }

                    if (item.has("numberOfTracks")) {
                        album.trackNumber = item.getString("numberOfTracks");
                    } else {
                        album.trackNumber = "0";
                    }

                    // numberOfVolumes is stored in volumeNumber, the field the track parsers use
                    // for a track's own volume.
                    if (item.has("numberOfVolumes")) {
                        album.volumeNumber = item.getInt("numberOfVolumes");
                    } else {
                        album.volumeNumber = 0;
                    }

                    if (item.has("releaseDate")) {
                        album.releaseDate = item.getString("releaseDate");
                    } else {
                        album.releaseDate = "";
                    }

                    if (item.has("copyright")) {
                        album.copyright = item.getString("copyright");
                    } else {
                        album.copyright = "";
                    }

                    if (item.has("type")) {
                        album.albumType = item.getString("type");
                    } else {
                        album.albumType = "";
                    }

                    if (item.has("version")) {
                        album.version = item.getString("version");
                    } else {
                        album.version = "";
                    }

                    if (item.has("url")) {
                        album.url = item.getString("url");
                    } else {
                        album.url = "";
                    }

                    // No blank-size check is made here. The cover id always goes to
                    // ImageUtil.getImageUrl with the caller's imageSize.
                    if (item.has("cover")) {
                        album.imageId = item.getString("cover");
                        album.imageUrl = ImageUtil.getImageUrl(album.imageId, imageSize);
                    } else {
                        album.imageId = "";
                        album.imageUrl = "";
                    }


                    if (item.has("artist")) {
                        JSONObject artist = item.getJSONObject("artist");
                        if (artist.has("id")) {
                            album.artistId = artist.getLong("id");
                        } else {
                            album.artistId = 0L;
                        }

                        if (artist.has("name")) {
                            album.artist = artist.getString("name");
                        } else {
                            album.artist = "";
                        }

                        if (artist.has("type")) {
                            album.artistType = artist.getString("type");
                        } else {
                            album.artistType = "";
                        }

                    } else {
                        album.artistId = 0;
                        album.artist = "";
                        album.artistType = "";
                    }

                } else {

                    // Without an "item" object, only these fields and created are set. Title,
                    // duration and the stream flags are left as constructed.
                    album.albumId = 0L;
                    album.artist = "";
                    album.creator = "";
                    album.url = "";
                    album.imageId = "";
                    album.imageUrl = "";
                }

            } catch (JSONException e) {

                e.printStackTrace();
                return albums;
            }

            list.add(album);

        }

        return list;
    }

    /**
     * Same flow as handleCategories, with the caller's imageSize passed to parseCategories. A
     * non-array body gives onFailure.
     */
    static void handleGenres(String content, String imageSize, ListCallback callback) {
        List<Category> list = null;

        if (content != null) {
            try {
                JSONArray array = new JSONArray(content);
                list = parseCategories(imageSize, array);
            } catch (JSONException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure();
                    return;
                }

            }
        }
        // A null body or empty array gives onSuccess(null).
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    /**
     * Maps favorite-style track entries, each with created and the track under "item". Unlike
     * parseTrackList, it reads only trackNumber, ignores numberOfTracks and description, and has
     * no track-level cover fallback, so imageUrl comes only from the album cover. Null or empty
     * input returns null, as does any JSONException.
     */
    private static List<MusicItem> parseTrackItems(String imageSize, JSONArray items) {

        List<MusicItem> tracks = null;

        if (items == null) return tracks;

        int length = items.length();
        if (length <= 0) return tracks;

        List<MusicItem> list = new ArrayList<>();

        for (int i = 0; i < length; i++) {
            MusicItem track = new MusicItem();
            try {
                JSONObject item = items.getJSONObject(i);
                if (item.has("created")) {
                    track.created = item.getString("created");
                } else {
                    track.created = "";

                }

                if (item.has("item")) {
                    JSONObject itemTrack = item.getJSONObject("item");

                    if (itemTrack.has("id")) {
                        track.trackId = itemTrack.getLong("id");
                        // Same playUri scheme as parseTrackList: the fixed prefix followed by the
                        // id.
                        track.playUri = "wiimu_search://" + track.trackId;
                    } else {
                        track.trackId = 0;
                        track.playUri = "";
                    }

                    if (itemTrack.has("title")) {
                        track.title = itemTrack.getString("title");
                    } else {
                        track.title = "";

                    }

                    if (itemTrack.has("duration")) {
                        track.duration = itemTrack.getLong("duration");
                    } else {
                        track.duration = 1;


                    }

                    if (itemTrack.has("allowStreaming")) {
                        track.allowStreaming = itemTrack.getBoolean("allowStreaming");
                    } else {
                        track.allowStreaming = false;

                    }

                    if (itemTrack.has("streamReady")) {
                        track.streamReady = itemTrack.getBoolean("streamReady");
                    } else {
                        track.streamReady = false;


                    }


                    if (itemTrack.has("streamStartDate")) {
                        track.streamStartDate = itemTrack.getString("streamStartDate");
                    } else {
                        track.streamStartDate = "";


                    }


                    if (itemTrack.has("premiumStreamingOnly")) {
                        track.premiumStreamingOnly = itemTrack.getBoolean("premiumStreamingOnly");
                    } else {
                        track.premiumStreamingOnly = false;

                    }


                    if (itemTrack.has("trackNumber")) {
                        track.trackNumber = itemTrack.getString("trackNumber");
                    } else {
                        track.trackNumber = "0";


                    }


                    if (itemTrack.has("volumeNumber")) {
                        track.volumeNumber = itemTrack.getInt("volumeNumber");
                    } else {
                        track.volumeNumber = 0;


                    }


                    if (itemTrack.has("version")) {
                        track.version = itemTrack.getString("version");
                    } else {

                        track.version = "";

                    }


                    if (itemTrack.has("popularity")) {
                        track.popularity = itemTrack.getInt("popularity");
                    } else {

                        track.popularity = 0;

                    }

                    if (itemTrack.has("copyright")) {
                        track.copyright = itemTrack.getString("copyright");
                    } else {

                        track.copyright = "";

                    }

                    if (itemTrack.has("url")) {
                        track.url = itemTrack.getString("url");
                    } else {

                        track.url = "";

                    }


                    if (itemTrack.has("artist")) {
                        JSONObject artist = itemTrack.getJSONObject("artist");
                        if (artist.has("id")) {

                            track.artistId = artist.getLong("id");


                        } else {

                            track.artistId = 0;

                        }


                        if (artist.has("name")) {

                            track.artist = artist.getString("name");


                        } else {

                            track.artist = "";

                        }


                        if (artist.has("type")) {
                            track.artistType = artist.getString("type");
                        } else {
                            track.artistType = "";
                        }


                    } else {

                        track.artistId = 0;
                        track.artist = "";
                        track.artistType = "";


                    }

                    if (itemTrack.has("album")) {
                        JSONObject album = itemTrack.getJSONObject("album");
                        if (album.has("id")) {
                            track.albumId = album.getLong("id");
                        } else {
                            track.albumId = 0;

                        }

                        if (album.has("title")) {
                            track.albumTitle = album.getString("title");
                        } else {

                            track.albumTitle = "";

                        }

                        if (album.has("cover")) {
                            track.imageId = album.getString("cover");


                            // A null or blank image size leaves imageUrl empty.
                            if (imageSize == null) {
                                track.imageUrl = "";
                            } else if (imageSize.trim().length() <= 0) {
                                track.imageUrl = "";
                            } else {
                                track.imageUrl = ImageUtil.getImageUrl(track.imageId, imageSize);


                            }


                        } else {

                            track.imageId = "";
                            track.imageUrl = "";

                        }


                    } else {


                        // imageUrl is left unset in this branch, unlike the album-without-cover
                        // case, which clears it.
                        track.albumId = 0;
                        track.albumTitle = "";
                        track.imageId = "";


                    }


                }


            } catch (JSONException e) {

                e.printStackTrace();
                // tracks is null, so one failing entry discards every track parsed so far.
                return tracks;
            }

            list.add(track);

        }
        return list;

    }

    /**
     * Parses the featured array and reports through ListCallback, always with an empty image size.
     * A body that is not a JSON array gives onFailure.
     */
    static void handleFeatured(String content, ListCallback callback) {

        List<Category> list = null;


        if (content != null) {
            try {
                JSONArray array = new JSONArray(content);
                // An empty array also yields onSuccess(null), because parseCategories returns null
                // for zero elements.
                list = parseCategories("", array);
            } catch (JSONException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure();
                    return;
                }
            }


        }

        // A null body gives onSuccess(null).
        if (callback != null) {
            callback.onSuccess(list);
        }


    }

    /**
     * Same flow as handleFeatured, applied to the rising listing, with an empty image size.
     */
    static void handleRising(String content, ListCallback callback) {

        List<Category> list = null;


        if (content != null) {
            try {
                JSONArray array = new JSONArray(content);
                // The empty imageSize reaches ImageUtil.getImageUrl unchanged for every category
                // that has an image.
                list = parseCategories("", array);

            } catch (JSONException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure();
                    return;
                }
            }


        }

        // As with featured, a null body gives onSuccess(null).
        if (callback != null) {
            callback.onSuccess(list);
        }


    }

    /**
     * Same flow as handleFeatured for the discovery listing: the body must be a JSON array, and
     * the image size is empty.
     */
    static void handleDiscovery(String content, ListCallback callback) {
        List<Category> list = null;

        if (content != null) {
            try {
                list = parseCategories("", new JSONArray(content));
            } catch (JSONException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure();
                    return;
                }

            }
        }

        // This runs for a null body or empty array too.
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    /**
     * Parses a paged object body. A null content with a callback gives onFailure at once. totalNum
     * stays 0 without totalNumberOfItems. items is read with getJSONArray, so a missing items key
     * throws JSONException and gives onFailure rather than an empty result.
     */
    static void parseSearchPage(String content, String type, String imageSize, SearchCallback callback) {
        JSONObject json = null;
        int totalNum = 0;
        List<MusicItem> trackList = null;


        if ((content == null) && (callback != null)) {
            callback.onFailure();
            return;
        }

        try {
            json = new JSONObject(content);
            if (json.has("totalNumberOfItems")) {

                totalNum = json.getInt("totalNumberOfItems");

            }

            // The type picks the parser. "playlists" bodies go to parsePlaylistEntries and every
            // other type goes to parseTrackList. type must be non-null because equals is
            // called on it.
            if (type.equals("playlists")) {
                trackList = parsePlaylistEntries(imageSize, json.getJSONArray("items"));

            } else {
                trackList = parseTrackList(json.getJSONArray("items"), imageSize);

            }
        } catch (JSONException e) {

            e.printStackTrace();
            if (callback != null) {


                callback.onFailure();
                return;
            }


            // Reached only when callback is null, after which nothing is reported.
            trackList = null;
        }

        if (callback != null) {
            callback.onSuccess(type, totalNum, trackList);
        }

    }

    /**
     * Parses a paged object body and always maps items with parseTrackList. A null content with a
     * callback gives onFailure. A missing items key throws and gives onFailure, while an empty
     * items array gives onSuccess with a null list.
     */
    static void handleTrackPage(String content, String type, String imageSize, SearchCallback callback) {

        JSONObject json = null;

        int totalNum = 0;

        List<MusicItem> list = null;


        if ((content == null) && (callback != null)) {
            callback.onFailure();
            return;

        }

        try {
            json = new JSONObject(content);
            if (json.has("totalNumberOfItems")) {

                totalNum = json.getInt("totalNumberOfItems");

            }

            // A blank image size leaves every imageUrl empty.
            list = parseTrackList(json.getJSONArray("items"), imageSize);


        } catch (JSONException e) {

            e.printStackTrace();

            if (callback != null) {

                callback.onFailure();
                return;
            }


            list = null;

        }


        // type is only echoed back.
        if (callback != null) {
            callback.onSuccess(type, totalNum, list);
        }


    }

    /**
     * Dispatches favorite listings by type to parseArtists, parseAlbums or parseTrackItems, each
     * of which returns null for the whole call on a bad entry. Unlike parseSearchPage, it has no
     * early null check on content. A missing items key gives onFailure.
     */
    static void handleSearchByType(String content, String type, String imageSize, SearchCallback callback) {

        List<MusicItem> list = null;


        try {
            JSONObject jsonObject = new JSONObject(content);
            int totalNum = 0;
            if (jsonObject.has("totalNumberOfItems")) {

                totalNum = jsonObject.getInt("totalNumberOfItems");


            }

            if (jsonObject.has("items")) {

                // type must be non-null. Any value other than "artists", "albums" or
                // "tracks" leaves list null, and onSuccess is still called with it.
                if (type.equals("artists")) {
                    list = parseArtists(imageSize, jsonObject.getJSONArray("items"));

                } else if (type.equals("albums")) {
                    list = parseAlbums(imageSize, jsonObject.getJSONArray("items"));

                } else if (type.equals("tracks")) {
                    list = parseTrackItems(imageSize, jsonObject.getJSONArray("items"));

                }


                if (callback != null) {

                    callback.onSuccess(type, totalNum, list);
                }


            } else if (callback != null) {




                callback.onFailure();
            }


        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {

                callback.onFailure();
            }
        }


    }

    /**
     * Same steps as handleTrackPage. getPagedTracks uses it to replay a stored body before
     * PagedTracksCallback handles the reply.
     */
    static void handlePagedTracks(String content, String type, String imageSize, SearchCallback callback) {
        JSONObject json = null;

        int totalNum = 0;

        List<MusicItem> list = null;


        if ((content == null) && (callback != null)) {
            callback.onFailure();
            return;

        }

        try {
            json = new JSONObject(content);
            if (json.has("totalNumberOfItems")) {

                totalNum = json.getInt("totalNumberOfItems");

            }

            // type is only handed back.
            list = parseTrackList(json.getJSONArray("items"), imageSize);


        } catch (JSONException e) {

            e.printStackTrace();

            if (callback != null) {

                callback.onFailure();
                return;
            }


            list = null;

        }


        if (callback != null) {
            callback.onSuccess(type, totalNum, list);
        }
    }

    /**
     * Searches go straight to the network with no ETag step. The format fills its query, token,
     * offset and limit slots with the encoded text, the token constant, limit and 50, in that
     * order.
     */
    public static void searchTracks(String searchText, String type, String imageSize, int limit, SearchCallback callback) {
        // searchText is URL-encoded into the query string.
        String url = String.format("https://api.tidalhifi.com/v1/search/tracks?query=%s&token=%s&countryCode=US&offset=%s&limit=%s", Uri.encode(searchText), "TIDAL_API_TOKEN", limit, 50);
        HttpRequest request = new HttpRequest();
        // TrackSearchCallback holds type and imageSize so they can be passed on when the reply
        // arrives.
        request.get(url, new TrackSearchCallback(type, imageSize, callback));
    }

    /**
     * Same URL layout and argument order as searchTracks, against the albums search path, with
     * AlbumSearchCallback handling the reply.
     */
    public static void searchAlbums(String searchText, String type, String imageSize, int limit, SearchCallback callback) {
        String url = String.format("https://api.tidalhifi.com/v1/search/albums?query=%s&token=%s&countryCode=US&offset=%s&limit=%s", Uri.encode(searchText), "TIDAL_API_TOKEN", limit, 50);
        HttpRequest request = new HttpRequest();
        request.get(url, new AlbumSearchCallback(type, imageSize, callback));
    }

    /**
     * Same URL layout as searchTracks, against the playlists search path, with
     * PlaylistSearchCallback handling the reply.
     */
    public static void searchPlaylists(String searchText, String type, String imageSize, int limit, SearchCallback callback) {
        String url = String.format("https://api.tidalhifi.com/v1/search/playlists?query=%s&token=%s&countryCode=US&offset=%s&limit=%s", Uri.encode(searchText), "TIDAL_API_TOKEN", limit, 50);
        HttpRequest request = new HttpRequest();
        request.get(url, new PlaylistSearchCallback(type, imageSize, callback));
    }

    /**
     * Same URL layout as searchTracks, against the artists search path, with ArtistSearchCallback
     * handling the reply.
     */
    public static void searchArtists(String searchText, String type, String imageSize, int limit, SearchCallback callback) {
        String url = String.format("https://api.tidalhifi.com/v1/search/artists?query=%s&token=%s&countryCode=US&offset=%s&limit=%s", Uri.encode(searchText), "TIDAL_API_TOKEN", limit, 50);
        HttpRequest request = new HttpRequest();
        request.get(url, new ArtistSearchCallback(type, imageSize, callback));
    }

    /**
     * The fixed featured URL is also the cache key. A stored ETag triggers an immediate replay
     * through handleFeatured, and FeaturedCallback, which also receives the URL, handles the
     * network reply.
     */
    public static void getFeatured(ListCallback callback) {
        String url = String.format("https://api.tidalhifi.com/v1/featured?token=%s&countryCode=US", "TIDAL_API_TOKEN");
        String etag = CacheManager.getInstance().getEtag(url);
        HttpRequest request = new HttpRequest();
        if (etag != null && etag.trim().length() > 0) {
            request.client.addHeader("If-None-Match", etag);
            handleFeatured(CacheManager.getInstance().getContent(url), callback);
        }

        request.get(url, new FeaturedCallback(url, callback));
    }

    /**
     * Same cache-then-network sequence as getFeatured, for the rising listing, with RisingCallback
     * given the URL.
     */
    public static void getRising(ListCallback callback) {
        String url = String.format("https://api.tidalhifi.com/v1/rising?token=%s&countryCode=US", "TIDAL_API_TOKEN");
        String etag = CacheManager.getInstance().getEtag(url);
        HttpRequest request = new HttpRequest();
        if (etag != null && etag.trim().length() > 0) {
            request.client.addHeader("If-None-Match", etag);
            handleRising(CacheManager.getInstance().getContent(url), callback);
        }

        request.get(url, new RisingCallback(url, callback));
    }

    /**
     * Same cache-then-network sequence for the discovery listing, with DiscoveryCallback given the
     * URL.
     */
    public static void getDiscovery(ListCallback callback) {
        String url = String.format("https://api.tidalhifi.com/v1/discovery?token=%s&countryCode=US", "TIDAL_API_TOKEN");
        String etag = CacheManager.getInstance().getEtag(url);
        HttpRequest request = new HttpRequest();
        if (etag != null && etag.trim().length() > 0) {
            request.client.addHeader("If-None-Match", etag);
            handleDiscovery(CacheManager.getInstance().getContent(url), callback);
        }

        request.get(url, new DiscoveryCallback(url, callback));
    }

    /**
     * Same sequence for moods. The caller's imageSize is used both for the cached replay through
     * handleCategories and by MoodsCallback.
     */
    public static void getMoods(String imageSize, ListCallback callback) {
        String url = String.format("https://api.tidalhifi.com/v1/moods?token=%s&countryCode=US", "TIDAL_API_TOKEN");
        String etag = CacheManager.getInstance().getEtag(url);
        HttpRequest request = new HttpRequest();
        if (etag != null && etag.trim().length() > 0) {
            request.client.addHeader("If-None-Match", etag);
            handleCategories(CacheManager.getInstance().getContent(url), imageSize, callback);
        }

        request.get(url, new MoodsCallback(url, imageSize, callback));
    }

    /**
     * Same sequence for genres. The cached body is replayed through handleGenres, and
     * GenresCallback gets the URL and imageSize.
     */
    public static void getGenres(String imageSize, ListCallback callback) {
        String url = String.format("https://api.tidalhifi.com/v1/genres?token=%s&countryCode=US", "TIDAL_API_TOKEN");
        String etag = CacheManager.getInstance().getEtag(url);
        HttpRequest request = new HttpRequest();
        if (etag != null && etag.trim().length() > 0) {
            request.client.addHeader("If-None-Match", etag);
            handleGenres(CacheManager.getInstance().getContent(url), imageSize, callback);
        }

        request.get(url, new GenresCallback(url, imageSize, callback));
    }

    /**
     * path, id and filter are inserted into the URL as given, without encoding, and offset is
     * boxed for %s. The stored body, if any, is replayed through parseSearchPage, where filter
     * also chooses the parser: "playlists" goes to the playlist parser and any other value to the
     * track parser.
     */
    public static void getArtistAlbums(String path, String id, String imageSize, String filter, int offset, SearchCallback callback) {
        HttpRequest request;
        // The page size is fixed at 50.
        String requestUrl = String.format("https://api.tidalhifi.com/v1/%s/%s/albums?filter=%s&token=%s&countryCode=US&offset=%s&limit=%s", path, id, filter, "TIDAL_API_TOKEN", Integer.valueOf(offset), Integer.valueOf(50));
        String etag = CacheManager.getInstance().getEtag(requestUrl);
        request = new HttpRequest();
        if (etag != null && etag.trim().length() > 0) {

            request.client.addHeader("If-None-Match", etag);

            // filter is also the result type here.
            parseSearchPage(CacheManager.getInstance().getContent(requestUrl), filter, imageSize, callback);
        }
        request.get(requestUrl, new ArtistAlbumsCallback(requestUrl, filter, imageSize, callback));
    }

    /**
     * Builds the album-tracks URL from the album id, the offset as a string and limit as given.
     * The stored body for a known ETag is parsed through parseSearchPage before
     * AlbumTracksCallback handles the reply.
     */
    public static void getAlbumTracks(String albumId, String imageSize, String type, int offset, String limit, SearchCallback callback) {
        String url = String.format("https://api.tidalhifi.com/v1/albums/%s/tracks?token=%s&countryCode=US&offset=%s&limit=%s", albumId, "TIDAL_API_TOKEN", String.valueOf(offset), limit);
        String etag = CacheManager.getInstance().getEtag(url);
        HttpRequest request = new HttpRequest();
        if (etag != null && etag.trim().length() > 0) {

            request.client.addHeader("If-None-Match", etag);


            parseSearchPage(CacheManager.getInstance().getContent(url), type, imageSize, callback);
        }
        request.get(url, new AlbumTracksCallback(url, type, imageSize, callback));
    }

    /**
     * The URL carries sessionId but no token, offset or limit. A stored body is replayed through
     * parseSearchPage, so type should be "playlists" to get playlist parsing.
     */
    public static void getUserPlaylists(String userId, String sessionId, String type, String imageSize, SearchCallback callback) {
        HttpRequest request;
        String url = String.format("https://api.tidalhifi.com/v1/users/%s/playlists?sessionId=%s&countryCode=US", userId, sessionId);
        String etag = CacheManager.getInstance().getEtag(url);
        request = new HttpRequest();
        if (etag != null && etag.trim().length() > 0) {

            request.client.addHeader("If-None-Match", etag);

            parseSearchPage(CacheManager.getInstance().getContent(url), type, imageSize, callback);

        }

        request.get(url, new UserPlaylistsCallback(url, type, imageSize, callback));
    }

    /**
     * Fetches the first 20 favorites of the given type (offset 0, limit 20). A stored body goes
     * through parseSearchPage, which treats "playlists" as playlists and every other type as
     * tracks.
     */
    public static void getUserFavorites(String userId, String type, String sessionId, String imageSize, SearchCallback callback) {
        HttpRequest request;
        String url = String.format("https://api.tidalhifi.com/v1/users/%s/favorites/%s?sessionId=%s&countryCode=US&offset=%s&limit=%s", userId, type, sessionId, "0", "20");
        String etag = CacheManager.getInstance().getEtag(url);
        request = new HttpRequest();
        if (etag != null && etag.trim().length() > 0) {

            request.client.addHeader("If-None-Match", etag);


            parseSearchPage(CacheManager.getInstance().getContent(url), type, imageSize, callback);
        }

        request.get(url, new UserFavoritesCallback(url, type, imageSize, callback));
    }

    /**
     * Requests the same URL as getUserFavorites, so both share one cache entry. Here the stored
     * body goes through handleSearchByType, which parses artists, albums or tracks and gives a
     * null list for any other type.
     */
    public static void getUserFavoriteItems(String userId, String type, String sessionId, String imageSize, SearchCallback callback) {
        HttpRequest request;
        String url = String.format("https://api.tidalhifi.com/v1/users/%s/favorites/%s?sessionId=%s&countryCode=US&offset=%s&limit=%s", userId, type, sessionId, "0", "20");
        String etag = CacheManager.getInstance().getEtag(url);
        request = new HttpRequest();
        if (etag != null && etag.trim().length() > 0) {

            request.client.addHeader("If-None-Match", etag);

            handleSearchByType(CacheManager.getInstance().getContent(url), type, imageSize, callback);

        }
        request.get(url, new UserFavoriteItemsCallback(url, type, imageSize, callback));
    }

    /**
     * Sends a POST whose form body holds the single key and value given, with sessionId in the
     * query. AddFavoriteCallback reports to the ResultCallback.
     */
    public static void addFavorite(String userId, String type, String key, String value, String sessionId, ResultCallback callback) {
        String url = String.format("https://api.tidalhifi.com/v1/users/%s/favorites/%s?sessionId=%s&countryCode=US", userId, type, sessionId);
        HttpRequest request = new HttpRequest();
        RequestParams params = new RequestParams();
        params.put(key, value);
        request.post(url, params, new AddFavoriteCallback(callback));
    }

    /**
     * Sends a POST whose form parameters carry the track ids string as given, the target index,
     * token, sessionId and country code. The etag the caller supplies goes out as If-None-Match.
     * No cache lookup is made here.
     */
    public static void addPlaylistTracks(String playlistId, String trackIds, int toIndex, String sessionId, String etag, ResultCallback callback) {
        String url = String.format("https://api.tidalhifi.com/v1/playlists/%s/tracks", playlistId);

        HttpRequest request = new HttpRequest();

        RequestParams params = new RequestParams();

        params.put("trackIds", trackIds);
        params.put("toIndex", toIndex);
        params.put("token", "TIDAL_API_TOKEN");
        params.put("sessionId", sessionId);
        params.put("countryCode", "US");

        request.client.addHeader("If-None-Match", etag);

        request.post(url, params, new AddPlaylistTracksCallback(callback));
    }

    /**
     * Sends a DELETE for the track at index, with token and sessionId in the query and no
     * countryCode. The etag the caller supplies goes out as If-None-Match.
     */
    public static void removePlaylistTrack(String playlistId, int index, String sessionId, String etag, ResultCallback callback) {
        String url = String.format("https://api.tidalhifi.com/v1/playlists/%s/tracks/%s?token=%s&sessionId=%s", playlistId, String.valueOf(index), "TIDAL_API_TOKEN", sessionId);
        HttpRequest request = new HttpRequest();
        request.client.addHeader("If-None-Match", etag);
        request.delete(url, new RemovePlaylistTrackCallback(callback));
    }

    /**
     * Sends a DELETE for one favorite, identified by type and itemId in the path, with no token
     * and no conditional header.
     */
    public static void removeFavorite(String userId, String type, String itemId, String sessionId, ResultCallback callback) {
        String url = String.format("https://api.tidalhifi.com/v1/users/%s/favorites/%s/%s?sessionId=%s&countryCode=US", userId, type, itemId, sessionId);
        HttpRequest request = new HttpRequest();

        request.delete(url, new RemoveFavoriteCallback(callback));
    }
}

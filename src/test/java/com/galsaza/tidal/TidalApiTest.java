/*
 * Tests TidalApi calls against the server that StandIn runs for each test: searches, category
 * lists, paged lists, per-user lists that need a valid session, edits that later reads reflect,
 * and reply caching. Each call gets a fresh Result, which implements all three callback kinds and
 * records every reply in order. await turns an asynchronous reply into a value the test can assert
 * on. Expected titles, ids and totals are the fixed data that server serves.
 */
package com.galsaza.tidal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galsaza.StandIn;
import com.galsaza.model.tidal.Category;
import com.galsaza.model.tidal.MusicItem;
import com.galsaza.model.tidal.PlaylistItem;
import com.galsaza.model.tidal.TidalAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric supplies the Android classes and the main looper that StandIn.waitFor idles.
 */
@RunWith(RobolectricTestRunner.class)
public class TidalApiTest {
    /**
     * As a Rule, a new server process starts before every test and is destroyed after it.
     */
    @Rule
    public final StandIn server = new StandIn();

    /** Records what a call hands back: "ok" or "failed" per reply. */
    static final class Result implements SearchCallback, ListCallback, ResultCallback {
        /**
         * One entry per callback, so a call that replies twice, as a cached read followed by fresh
         * data does, leaves two entries.
         */
        final List<String> replies = new ArrayList<>();
        String type;
        int total;
        /**
         * Only the last reply's fields are kept; a later reply overwrites an earlier one.
         */
        List<MusicItem> items;
        List<Category> categories;
        String body;

        @Override
        public void onSuccess(String type, int total, List<MusicItem> items) {
            this.type = type;
            this.total = total;
            this.items = items;
            replies.add("ok");
        }

        @Override
        public void onSuccess(List<Category> categories) {
            this.categories = categories;
            replies.add("ok");
        }

        @Override
        public void onSuccess(String body) {
            this.body = body;
            replies.add("ok");
        }

        @Override
        public void onFailure() {
            replies.add("failed");
        }

        Result await() throws InterruptedException {
            // Returns after the first reply of any kind; later replies are not waited for.
            StandIn.waitFor(() -> !replies.isEmpty());
            return this;
        }
    }
    private static List<String> titles(List<MusicItem> items) {
        List<String> titles = new ArrayList<>();
        for (MusicItem item : items) {
            // Falls back to artist when title is null or empty, so artist lists can be compared by
            // name.
            titles.add(item.title != null && item.title.length() > 0 ? item.title : item.artist);
        }
        return titles;
    }

    @Test
    public void searches() throws Exception {
        Result tracks = new Result();
        TidalApi.searchTracks("night", "tracks", "320x320", 0, tracks);
        tracks.await();
        assertEquals("tracks", tracks.type);
        // Two tracks match "night", and the first one's image URL is built with the requested
        // 320x320 size.
        assertEquals(2, tracks.total);
        assertEquals("[Night Train, Long Night]", titles(tracks.items).toString());
        assertEquals("https://resources.tidal.com/images/2b3c4d5e/0201/4000/8000/000000000201/320x320.jpg", tracks.items.get(0).imageUrl);
        // The whole text is the query: no title holds "night & day", though "Night Train" holds "night ".
        Result wholeText = new Result();
        TidalApi.searchTracks("night & day", "tracks", "320x320", 0, wholeText);
        assertEquals(0, wholeText.await().total);

        Result albums = new Result();
        TidalApi.searchAlbums("tide", "albums", "160x160", 0, albums);
        assertEquals(203L, albums.await().items.get(0).albumId);
        Result playlists = new Result();
        TidalApi.searchPlaylists("mix", "playlists", "320x214", 0, playlists);
        assertEquals("pl-alice-1", ((PlaylistItem) playlists.await().items.get(0)).uuid);
        Result artists = new Result();
        TidalApi.searchArtists("harbor", "artists", "160x160", 0, artists);
        assertEquals("Harbor Echo", artists.await().items.get(0).artist);

        Result raw = new Result();
        // getSearchResults hands back the raw body through onSuccess(String), so the test checks
        // the JSON text.
        TidalApi.getSearchResults("frost", "tracks", 10, "0", raw);
        assertTrue(raw.await().body.contains("\"totalNumberOfItems\": 1"));
        Result paged = new Result();
        TidalApi.getPagedTracks("l", "tracks", "320x320", "tracks", 2, "2", paged);
        // Two items come back while total still reports all 7 matches, so total counts the whole
        // result, not the page.
        assertEquals(7, paged.await().total);
        assertEquals("[Solar Wind, Low Tide]", titles(paged.items).toString());
    }

    @Test
    public void categories() throws Exception {
        Result featured = new Result();
        TidalApi.getFeatured(featured);
        assertEquals("new", featured.await().categories.get(0).url);
        // All four featured categories come back, while TidalCategoryFragment shows only the first
        // three.
        assertEquals(4, featured.categories.size());
        Result rising = new Result();
        TidalApi.getRising(rising);
        assertEquals("Rising", rising.await().categories.get(0).name);
        Result discovery = new Result();
        TidalApi.getDiscovery(discovery);
        assertEquals("Discovery", discovery.await().categories.get(0).name);
        Result moods = new Result();
        TidalApi.getMoods("320x320", moods);
        // Category image URLs end in the requested size, here 320x320.
        assertTrue(moods.await().categories.get(1).imageUrl.endsWith("/000000000302/320x320.jpg"));
        Result genres = new Result();
        TidalApi.getGenres("320x320", genres);
        assertEquals("Folk", genres.await().categories.get(1).name);
    }

    @Test
    public void lists() throws Exception {
        Result page = new Result();
        // Same call shape as TidalCategoryFragment.loadPage: "featured/new" with limit 10 and
        // offset "10" returns the last two of 12.
        TidalApi.getTrackList("tracks", "320x320", "featured/new", 10, "10", page);
        assertEquals(12, page.await().total);
        assertEquals("[Long Night, Thaw]", titles(page.items).toString());
        Result playlists = new Result();
        TidalApi.getAlbumList("moods/relax", "0", "playlists", "320x214", 10, playlists);
        assertEquals("Fresh Finds", playlists.await().items.get(0).title);

        Result albumTracks = new Result();
        TidalApi.getAlbumTracks("albums", "204", "320x320", "tracks", 50, albumTracks);
        assertEquals("[Frost, Long Night, Thaw]", titles(albumTracks.await().items).toString());
        Result albumTracksByOffset = new Result();
        // This form puts the album id first, as TidalTrackListFragment does, but passes 1 where
        // that fragment passes 0.
        TidalApi.getAlbumTracks("201", "320x320", "tracks", 1, "50", albumTracksByOffset);
        assertEquals("[Snowfield, Night Train]", titles(albumTracksByOffset.await().items).toString());
        Result artistAlbums = new Result();
        TidalApi.getArtistAlbums("artists", "101", "320x320", "albums", 0, artistAlbums);
        assertEquals(2, artistAlbums.await().total);
    }

    @Test
    public void userListsNeedTheirSession() throws Exception {
        // Logs in through the client the app uses and saves the account, so userId and sessionId
        // are ones the server issued.
        TidalAccount alice = StandIn.login("alice", "ECJUFDFLAIAEAPJVCZ");
        Result own = new Result();
        TidalApi.getUserPlaylists(alice.userId, alice.sessionId, "playlists", "320x214", own);
        assertEquals("[Morning Mix, Road Trip]", titles(own.await().items).toString());
        // The user's own playlists carry playlistType "USER".
        assertEquals("USER", ((PlaylistItem) own.items.get(0)).playlistType);
        Result favourites = new Result();
        TidalApi.getUserFavorites(alice.userId, "playlists", alice.sessionId, "320x214", favourites);
        assertEquals("[Fresh Finds, Bob's Picks]", titles(favourites.await().items).toString());
        Result artists = new Result();
        TidalApi.getUserFavoriteItems(alice.userId, "artists", alice.sessionId, "320x320", artists);
        assertEquals("[Harbor Echo, Northern Lights]", titles(artists.await().items).toString());
        Result albums = new Result();
        TidalApi.getUserFavoriteItems(alice.userId, "albums", alice.sessionId, "320x320", albums);
        assertEquals("[Polar Night, Tidewater]", titles(albums.await().items).toString());

        Result unknownSession = new Result();
        // A session the server never issued gets onFailure and no items, recorded as a single
        // "failed".
        TidalApi.getUserFavoriteItems(alice.userId, "tracks", "not-a-session", "320x320", unknownSession);
        assertEquals("[failed]", unknownSession.await().replies.toString());
    }

    @Test
    public void editsShowInLaterReads() throws Exception {
        TidalAccount alice = StandIn.login("alice", "ECJUFDFLAIAEAPJVCZ");
        Result added = new Result();
        // Adding track 3005 appends it, so the next read lists four favourite tracks.
        TidalApi.addFavorite(alice.userId, "tracks", "trackIds", "3005", alice.sessionId, added);
        added.await();
        Result tracks = new Result();
        TidalApi.getUserFavoriteItems(alice.userId, "tracks", alice.sessionId, "320x320", tracks);
        assertEquals("[First Light, Low Tide, Thaw, Magnetic]", titles(tracks.await().items).toString());
        Result removed = new Result();
        // Removing 3001 drops one of those four; the final read below checks that three remain.
        TidalApi.removeFavorite(alice.userId, "tracks", "3001", alice.sessionId, removed);
        removed.await();

        Result inserted = new Result();
        // Inserts two tracks at index 1 of the user's own playlist, then index 0 is removed; the
        // read below sees the outcome of both.
        TidalApi.addPlaylistTracks("pl-alice-1", "3012,3010", 1, alice.sessionId, null, inserted);
        inserted.await();
        Result dropped = new Result();
        TidalApi.removePlaylistTrack("pl-alice-1", 0, alice.sessionId, null, dropped);
        dropped.await();
        Result refused = new Result();
        // A playlist owned by another user refuses the edit even with a valid session.
        TidalApi.removePlaylistTrack("pl-bob-1", 0, alice.sessionId, null, refused);
        assertEquals("[failed]", refused.await().replies.toString());

        Result playlist = new Result();
        // A page size that no other test reads, so that no cached body goes out first.
        TidalApi.getTrackList("tracks", "320x320", "playlists/pl-alice-1", 50, "0", playlist);
        assertEquals("[Thaw, Frost, Green Sky]", titles(playlist.await().items).toString());
        Result favourites = new Result();
        TidalApi.getUserFavoriteItems(alice.userId, "tracks", alice.sessionId, "160x160", favourites);
        // The cached body of the earlier read goes out first, then the changed one.
        StandIn.waitFor(() -> favourites.replies.size() == 2);
        // items holds the second, fresh reply, since Result keeps only the last one.
        assertEquals("[Low Tide, Thaw, Magnetic]", titles(favourites.items).toString());
    }

    @Test
    public void cachedBodyGoesFirstAndA304AddsNothing() throws Exception {
        Result first = new Result();
        TidalApi.getArtistAlbums("artists", "102", "320x320", "albums", 0, first);
        first.await();
        Result second = new Result();
        // The second identical request replies from the cache during the call itself: one "ok" is
        // already recorded without waiting.
        TidalApi.getArtistAlbums("artists", "102", "320x320", "albums", 0, second);
        assertEquals("[ok]", second.replies.toString());
        assertEquals("Tidewater", second.items.get(0).title);
        // Both requests reach the server, and exactly one of them is answered with status 304.
        StandIn.waitFor(() -> server.count("GET /v1/artists/102/albums?") == 2);
        assertEquals(1, server.count("GET /v1/artists/102/albums?filter=albums&token=TIDAL_API_TOKEN&countryCode=US&offset=0&limit=50 304"));
        // The sleep and one more idle of the looper give any reply to the 304 time to arrive; one
        // recorded reply shows a 304 adds no callback.
        Thread.sleep(100);
        StandIn.waitFor(() -> true);
        assertEquals("[ok]", second.replies.toString());
    }

    @Test
    public void replyWithoutItemsFails() {
        Result result = new Result();
        // The handlers are called directly and reply at once: a body with a count but no items
        // list fails.
        TidalApi.handleSearchByType("{\"totalNumberOfItems\": 3}", "tracks", "320x320", result);
        TidalApi.handleTrackSearch("{\"totalNumberOfItems\": 3}", "tracks", "320x320", result);
        assertEquals("[failed, failed]", result.replies.toString());
        // No success ran, so items was never set.
        assertNull(result.items);
    }
}

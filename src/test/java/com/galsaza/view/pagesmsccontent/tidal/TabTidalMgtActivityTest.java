/*
 * Robolectric tests for the add-to-playlist screen. It receives the tracks to add in an
 * ADD_TO_PLAYLIST extra, lists the user's own and favourite playlists together, and adds the
 * tracks to the one tapped. Sessions and replies come from the StandIn rule. The last test skips
 * the network and feeds the two playlist listeners by hand, in both orders.
 */
package com.galsaza.view.pagesmsccontent.tidal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.galsaza.StandIn;
import com.galsaza.app.WAApplication;
import com.galsaza.doss.R;
import com.galsaza.model.PlaylistAddItem;
import com.galsaza.model.tidal.MusicItem;
import com.galsaza.model.tidal.PlaylistItem;
import com.galsaza.tidal.SearchCallback;
import com.galsaza.tidal.TidalApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabTidalMgtActivityTest {
	@Rule
	public final StandIn server = new StandIn();
	/**
	 * Returns the controller unstarted, so each test picks setup() for a full start or create()
	 * alone, as the last test does before calling the listeners itself.
	 */
	private static ActivityController<TabTidalMgtActivity> screenFor(String trackIds) {
		PlaylistAddItem item = new PlaylistAddItem();
		item.trackIds = trackIds;
		Intent intent = new Intent(WAApplication.instance, TabTidalMgtActivity.class).putExtra("ADD_TO_PLAYLIST", item);
		return Robolectric.buildActivity(TabTidalMgtActivity.class, intent);
	}

	private static List<String> shown(TabTidalMgtActivity activity) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			titles.add(((MusicItem) activity.adapter.getItem(i)).title);
		}
		return titles;
	}

	@Test
	public void picksAnOwnPlaylistAndAddsTheTrackAtItsEnd() throws Exception {
		StandIn.login("alice", "ECJUFDFLAIAEAPJVCZ");
		ActivityController<TabTidalMgtActivity> screen = screenFor("3012").setup();
		final TabTidalMgtActivity activity = screen.get();
		StandIn.waitFor(() -> activity.adapter.getCount() > 0);
		// Bob's playlist is one of alice's favourites; the editorial one is left out.
		assertEquals(Arrays.asList("Bob's Picks", "Morning Mix", "Road Trip"), shown(activity));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Coming back to the screen loads the list anew rather than adding to it.
		screen.pause().resume();
		StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Arrays.asList("Bob's Picks", "Morning Mix", "Road Trip"), shown(activity));

		((ListView) activity.findViewById(R.id.vlist)).performItemClick(null, 1, 1);
		StandIn.waitFor(activity::isFinishing);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The playlist is read back through the API with limit 10 from offset 0. The first three
		// ids must be 3001, 3004 and then the added 3012, which shows the track went to the end.
		final List<MusicItem> tracks = new ArrayList<MusicItem>();
		TidalApi.getTrackList("tracks", "320x320", "playlists/pl-alice-1", 10, "0", new SearchCallback() {
			@Override
			public void onSuccess(String type, int total, List<MusicItem> items) {
				tracks.addAll(items);
			}

			@Override
			public void onFailure() {
			}
		});
		StandIn.waitFor(() -> !tracks.isEmpty());
		assertEquals(Arrays.asList(3001L, 3004L, 3012L), Arrays.asList(tracks.get(0).trackId, tracks.get(1).trackId, tracks.get(2).trackId));
	}

	@Test
	public void aRefusedAddTellsTheUserAndKeepsTheScreen() throws Exception {
		StandIn.login("alice", "ECJUFDFLAIAEAPJVCZ");
		final TabTidalMgtActivity activity = screenFor("3012").setup().get();
		StandIn.waitFor(() -> activity.adapter.getCount() > 0);
		((ListView) activity.findViewById(R.id.vlist)).performItemClick(null, 0, 0);
		// Position 0 is Bob's Picks, a favourite that alice does not own, so the add is refused.
		// The toast only appears once the refusal arrives, so it is awaited.
		StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Could not add to the playlist", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
		// Back still closes the screen after a refused add.
		activity.findViewById(R.id.vback).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aUserWithoutPlaylistsSeesTheEmptyView() throws Exception {
		StandIn.login("carol", "ECJUFDFLAIAEAPJVCZ");
		final TabTidalMgtActivity activity = screenFor("3012").setup().get();
		// Waiting for loadCount of 2, one per playlist reply, makes sure the empty view is judged
		// after both replies have come in.
		StandIn.waitFor(() -> activity.loadCount == 2);
		assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
		assertEquals(0, activity.adapter.getCount());
	}

	private static PlaylistItem playlist(String title, String type) {
		PlaylistItem item = new PlaylistItem();
		item.title = title;
		item.playlistType = type;
		return item;
	}

	@Test
	public void theMergedListShowsInEitherReplyOrder() {
		for (boolean ownFirst : new boolean[] {true, false}) {
			// Own playlists only, then favourite ones only; each reply is its own looper message.
			for (boolean ownOnly : new boolean[] {true, false}) {
				// Only create() runs, and the two listeners are then called directly with made-up
				// replies.
				TabTidalMgtActivity activity = screenFor("3012").create().get();
				List<MusicItem> own = new ArrayList<MusicItem>(), favourites = new ArrayList<MusicItem>();
				(ownOnly ? own : favourites).add(playlist(ownOnly ? "Mine" : "Theirs", "USER"));
				for (boolean ownNow : new boolean[] {ownFirst, !ownFirst}) {
					if (ownNow) {
						activity.userPlaylistsListener.onSuccess("playlists", own.size(), own);
					} else {
						// When ownOnly is true, the favourites reply passes null instead of an
						// empty list, so a null list must count as no playlists.
						activity.playlistsListener.onSuccess("playlists", favourites.size(), ownOnly ? null : favourites);
					}
					// Idling after every reply makes the first reply fully handled before the
					// second arrives, which is the ordering under test.
					shadowOf(Looper.getMainLooper()).idle();
				}
				// Four runs: own reply first or second, with the one item in own or in favourites.
				// Each run must show just that title.
				assertEquals(Arrays.asList(ownOnly ? "Mine" : "Theirs"), shown(activity));
			}
		}
	}
}

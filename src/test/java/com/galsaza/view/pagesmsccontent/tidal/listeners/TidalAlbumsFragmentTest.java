/*
 * Robolectric tests for the My Music fragment of the TIDAL home, whose tabs list the user's music
 * and open tracks or a detail fragment on a tap. Tab 0 merges two replies, own playlists and
 * favourite ones, which the fragment counts in loadCount and keeps in tab0Items. The last test
 * drives both callbacks by hand in both orders. The static helpers are also used by
 * TidalCategoryFragmentTest.
 */
package com.galsaza.view.pagesmsccontent.tidal.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galsaza.StandIn;
import com.galsaza.app.WAApplication;
import com.galsaza.doss.R;
import com.galsaza.model.tidal.MusicItem;
import com.galsaza.model.tidal.TidalAccount;
import com.galsaza.tidal.ResultCallback;
import com.galsaza.tidal.TidalApi;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.tidal.TidalMainFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TidalAlbumsFragmentTest {
    @Rule
    public final StandIn server = new StandIn();
    /**
     * The launcher from the latest open call, kept so top can read its vfrag.
     */
    private MusicContentPagersActivity activity;
    /** Logs the user in and opens one of the TIDAL home's screens. */
    static Fragment openFromHome(MusicContentPagersActivity activity, int button) throws Exception {
        // TidalMainFragment is added directly, so no login screen is shown.
        // executePendingTransactions makes its views exist before the button below is clicked.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.vfrag, new TidalMainFragment()).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.switchPage(1);
        activity.findViewById(button).performClick();
        return top(activity);
    }

    static Fragment top(MusicContentPagersActivity activity) {
        // Idling runs the fragment transaction that the click posted, so vfrag holds the new
        // screen when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.vfrag);
    }

    static List<String> shown(Fragment fragment) {
        ListAdapter adapter = ((ListView) fragment.getView().findViewById(R.id.vlist)).getAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            MusicItem item = (MusicItem) adapter.getItem(i);
            // Rows without a title fall back to the artist, so artist rows are listed by name.
            titles.add(item.title != null ? item.title : item.artist);
        }
        return titles;
    }

    private TidalAlbumsFragment open(String user) throws Exception {
        // The user's session is set before the launcher exists, so the fragment loads that user's
        // music.
        StandIn.login(user, "ECJUFDFLAIAEAPJVCZ");
        activity = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
        return (TidalAlbumsFragment) openFromHome(activity, R.id.vmymusic);
    }

    private static void openTab(final TidalAlbumsFragment fragment, int button, final int count) throws Exception {
        fragment.getView().findViewById(button).performClick();
        // Waits until the list holds count rows, the size expected from the tab's reply.
        StandIn.waitFor(() -> shown(fragment).size() == count);
    }

    private void click(TidalAlbumsFragment fragment, int position) {
        ListView list = (ListView) fragment.getView().findViewById(R.id.vlist);
        list.performItemClick(null, position, position);
    }

    @Test
    public void eachTabListsTheUsersMusicAndOpensItsItems() throws Exception {
        final TidalAlbumsFragment fragment = open("alice");
        StandIn.waitFor(() -> shown(fragment).size() == 4);
        // Tab 0 lists Fresh Finds, though the add-to-playlist screen leaves it out.
        assertEquals(Arrays.asList("Fresh Finds", "Bob's Picks", "Morning Mix", "Road Trip"), shown(fragment));

        openTab(fragment, R.id.vtab1, 2);
        assertEquals(Arrays.asList("Polar Night", "Tidewater"), shown(fragment));
        click(fragment, 0);
        final Fragment tracks = top(activity);
        // The track list is a new fragment whose view and rows appear only after its own load, so
        // both are awaited.
        StandIn.waitFor(() -> tracks.getView() != null && shown(tracks).size() == 3);
        assertEquals(Arrays.asList("First Light", "Snowfield", "Night Train"), shown(tracks));
        // Popping returns to the tabs, so opening the track list must have put it on the back
        // stack.
        activity.getSupportFragmentManager().popBackStackImmediate();

        openTab(fragment, R.id.vtab2, 3);
        click(fragment, 1);
        final Fragment detail = top(activity);
        assertEquals(TidalDetailFragment.class, detail.getClass());
        StandIn.waitFor(() -> shown(detail).size() == 3);
        assertEquals(Arrays.asList("Low Tide", "Harbor Lights", "Salt"), shown(detail));
        activity.getSupportFragmentManager().popBackStackImmediate();

        openTab(fragment, R.id.vtab3, 2);
        assertEquals(Arrays.asList("Harbor Echo", "Northern Lights"), shown(fragment));
        final ImageView header = (ImageView) fragment.getView().findViewById(R.id.vheader);
        StandIn.waitFor(() -> header.getDrawable() != null);
        // The header image must have been requested exactly once, though the header was awaited
        // over several polls.
        assertEquals(1, server.count("GET /images/1a2b3c4d/0002/4000/8000/000000000102/320x320.jpg 200"));
    }

    @Test
    public void playButtonPlaysAndPausesAndShowsTheState() throws Exception {
        final TidalAlbumsFragment fragment = open("alice");
        openTab(fragment, R.id.vtab2, 3);
        fragment.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getDrawable gives a separate object each call, so the test compares ConstantState, which
        // drawables of one resource share.
        assertEquals(activity.getResources().getDrawable(R.drawable.select_icon_mymusic_play).getConstantState(),
                fragment.playButton.getBackground().getConstantState());
        fragment.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getResources().getDrawable(R.drawable.select_icon_mymusic_pause).getConstantState(),
                fragment.playButton.getBackground().getConstantState());
    }

    @Test
    public void emptyTabsShowTheEmptyView() throws Exception {
        final TidalAlbumsFragment fragment = open("carol");
        final View empty = fragment.getView().findViewById(R.id.emtpy_textview);
        // loadCount of 2 means both tab-0 replies are handled, so the empty view now reflects the
        // final, empty list.
        StandIn.waitFor(() -> fragment.loadCount == 2);
        assertEquals(View.VISIBLE, empty.getVisibility());
        fragment.getView().findViewById(R.id.vtab1).performClick();
        // A tab click hides the empty view at once. The view comes back only when the tab's empty
        // reply is handled.
        assertEquals(View.GONE, empty.getVisibility());
        StandIn.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, shown(fragment).size());
    }

    @Test
    public void playlistsShowWhicheverReplyComesFirst() throws Exception {
        TidalAccount carol = StandIn.login("carol", "ECJUFDFLAIAEAPJVCZ");
        final boolean[] added = new boolean[1];
        // Carol starts with nothing. Favouriting pl-edit-1 first gives her tab 0 exactly one
        // entry, Fresh Finds.
        TidalApi.addFavorite(carol.userId, "playlists", "uuids", "pl-edit-1", carol.sessionId, new ResultCallback() {
            @Override
            public void onSuccess(String body) {
                added[0] = true;
            }

            @Override
            public void onFailure() {
            }
        });
        StandIn.waitFor(() -> added[0]);
        final TidalAlbumsFragment fragment = open("carol");
        final View empty = fragment.getView().findViewById(R.id.emtpy_textview);
        StandIn.waitFor(() -> shown(fragment).size() == 1);
        assertEquals(Arrays.asList("Fresh Finds"), shown(fragment));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Own playlists, favourite ones, and what tab 0 then shows.
        String[][][] cases = {{{"Mine"}, null, {"Mine"}}, {{}, {"Fav"}, {"Fav"}}, {{"Mine"}, {"Fav"}, {"Fav", "Mine"}},
                {{}, {}, {}}};
        for (String[][] c : cases) {
            for (boolean ownFirst : new boolean[] {true, false}) {
                // Each run resets the fragment: loadCount goes to 0, tab0Items is cleared, the
                // list is emptied through updateList, the empty view is hidden and the dialog
                // shown. Every assertion after the replies then depends on the replies alone.
                fragment.loadCount = 0;
                fragment.tab0Items = null;
                fragment.updateList(0, null);
                empty.setVisibility(View.GONE);
                WAApplication.instance.showProgressDialog(activity, true, null);
                // Each reply comes as its own message on the main looper.
                for (int reply = 0; reply < 2; reply++) {
                    if (ownFirst == (reply == 0)) {
                        // ListResponseCallback carries the own playlists and AlbumListCallback the
                        // favourite ones, each as a new instance bound to the fragment.
                        new ListResponseCallback(fragment).onSuccess("playlists", 1, items(c[0]));
                    } else {
                        new AlbumListCallback(fragment).onSuccess("playlists", 0, items(c[1]));
                    }
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // Traced for the third case: own [Mine] and favourites [Fav] give [Fav, Mine] in
                // both orders, favourites first. The last case gives no rows and a visible empty
                // view.
                assertEquals(Arrays.asList(c[2]), shown(fragment));
                assertEquals(c[2].length == 0 ? View.VISIBLE : View.GONE, empty.getVisibility());
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        }
    }

    private static List<MusicItem> items(String[] titles) {
        // null passes through, so a case can send a null list, as the first case's favourites do.
        if (titles == null) {
            return null;
        }
        List<MusicItem> items = new ArrayList<MusicItem>();
        for (String title : titles) {
            MusicItem item = new MusicItem();
            item.title = title;
            items.add(item);
        }
        return items;
    }
}

/*
 * Loads the signed-in user's TIDAL collections into one list, one tab at a time, and toggles
 * playback of the open tab. Opening a tab empties the list, shows a progress dialog with a 15 s
 * timeout and sends TidalApi requests answered by AlbumListCallback or ListResponseCallback. The
 * static helpers take the fragment as owner and only touch the list, the header or the empty view.
 * currentTab is the shared state that decides which list may reach the adapter, so data for a tab
 * the user has left stays out of view.
 */
package com.galsaza.view.pagesmsccontent.tidal.listeners;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.galsaza.adapter.tidal.TidalPlaylistAdapter;
import com.galsaza.api.common.ItemFormatter;
import com.galsaza.api.tidal.TidalAccountStore;
import com.galsaza.app.WAApplication;
import com.galsaza.device.Speaker;
import com.galsaza.doss.R;
import com.galsaza.http.HttpRequest;
import com.galsaza.model.tidal.MusicItem;
import com.galsaza.model.tidal.TidalSession;
import com.galsaza.tidal.SearchCallback;
import com.galsaza.tidal.TidalApi;
import com.galsaza.view.pagesmsccontent.BaseContentFragment;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * My Music. Tab 0: the user's playlists, favourite and own; 1: favourite albums; 2: favourite
 * tracks; 3: favourite artists, the first one's picture in the header.
 */
public final class TidalAlbumsFragment extends BaseContentFragment implements View.OnClickListener {
    /**
     * Button ids in tab order: a button's index here is the tab number used by openTab, currentTab
     * and tabItems.
     */
    private static final int[] TAB_IDS = {R.id.vtab0, R.id.vtab1, R.id.vtab2, R.id.vtab3};
    int currentTab = 0;
    /**
     * Reset to 0, together with tab0Items, every time tab 0 opens and before its two requests go
     * out.
     */
    int loadCount = 0;
    /**
     * Created when the fragment is constructed, so it posts to that thread's looper; play state,
     * list updates and loading timeouts all go through it.
     */
    Handler handler = new Handler();
    /**
     * Per-tab item lists that the play button hands to the speaker; tab0Items is set back to null
     * whenever tab 0 opens.
     */
    List<MusicItem> tab0Items = null;
    List<MusicItem> tab1Items = null;
    List<MusicItem> tab2Items = null;
    List<MusicItem> tab3Items = null;
    Button playButton = null;
    private ImageView headerView = null;
    private TidalPlaylistAdapter adapter = null;
    /**
     * Read from TidalAccountStore in initViews; every request in openTab takes its userId and
     * sessionId, so a session must be saved before the view is created.
     */
    private TidalSession session = null;
    /**
     * Tab 0 replies are split: favourite playlists go to albumListCallback and the user's own
     * playlists to listResponseCallback, which also takes the replies of every other tab.
     */
    private final SearchCallback albumListCallback = new AlbumListCallback(this);
    private final SearchCallback listResponseCallback = new ListResponseCallback(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.frag_tidal_albums, container, false);
        // initViews must run before bindListeners, which uses playButton, and before openTab,
        // which needs adapter and session.
        this.initViews();
        this.bindListeners();
        this.openTab(0);
        return this.rootView;
    }

    @Override
    public final void initViews() {
        this.headerView = (ImageView) this.rootView.findViewById(R.id.vheader);
        this.playButton = (Button) this.rootView.findViewById(R.id.vplay);
        this.adapter = new TidalPlaylistAdapter(getActivity());
        this.adapter.setItemFormatter(new ItemFormatter(getActivity()));
        ((ListView) this.rootView.findViewById(R.id.vlist)).setAdapter(this.adapter);
        TidalAccountStore.getInstance();
        this.session = TidalAccountStore.getSession();
    }

    @Override
    public final void bindListeners() {
        for (int id : TAB_IDS) {
            this.rootView.findViewById(id).setOnClickListener(this);
        }
        this.playButton.setOnClickListener(this);
        ((ListView) this.rootView.findViewById(R.id.vlist)).setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public final void onClick(View view) {
        if (view == this.playButton) {
            Speaker speaker = Speaker.getInstance();
            // Only the exact state "PLAYING" pauses; any other state starts the open tab's list
            // from tabItems.
            if (speaker.getTransportState().equals("PLAYING")) {
                speaker.pause();
            } else {
                speaker.play(tabItems());
            }
            // The state is read again after pause or play, so PlayStateRunnable gets the new one.
            this.handler.post(new PlayStateRunnable(this, speaker.getTransportState()));
            return;
        }
        // There is no break, but the tab ids differ, so at most one tab opens per click.
        for (int tab = 0; tab < TAB_IDS.length; tab++) {
            if (view.getId() == TAB_IDS[tab]) {
                openTab(tab);
            }
        }
    }

    private List<MusicItem> tabItems() {
        // Any currentTab other than 0, 1 or 2 falls to tab3Items; the result is null until that
        // tab's list has been assigned.
        return currentTab == 0 ? tab0Items : currentTab == 1 ? tab1Items : currentTab == 2 ? tab2Items : tab3Items;
    }

    private void openTab(int tab) {
        this.currentTab = tab;
        // Passing null empties the list at once, so the previous tab's rows don't stay visible
        // while the new request runs.
        updateList(tab, null);
        showEmptyView(false);
        WAApplication.instance.showProgressDialog(getActivity(), true, getString(R.string.pleasewait));
        // 15000 ms after every opening, HideLoadingRunnable (tab 0) or HideLoadingRunnableAlt
        // (other tabs) runs on handler, whether or not the replies have come.
        this.handler.postDelayed(tab == 0 ? new HideLoadingRunnable(this) : new HideLoadingRunnableAlt(this), 15000L);
        if (tab == 0) {
            this.loadCount = 0;
            this.tab0Items = null;
            // Playlists ask for 320x214 images, while tabs 1 to 3 ask for 320x320.
            TidalApi.getUserFavorites(session.userId, "playlists", session.sessionId, "320x214", albumListCallback);
            TidalApi.getUserPlaylists(session.userId, session.sessionId, "playlists", "320x214", listResponseCallback);
        } else {
            // Tab 1 maps to "albums", 2 to "tracks" and anything else to "artists";
            // listResponseCallback takes all three.
            String type = tab == 1 ? "albums" : tab == 2 ? "tracks" : "artists";
            TidalApi.getUserFavoriteItems(session.userId, type, session.sessionId, "320x320", listResponseCallback);
        }
    }

    void updateList(int tab, List<MusicItem> list) {
        // A list for a tab that is no longer open is dropped: with currentTab 2, updateList(1,
        // list) leaves the adapter unchanged.
        if (tab == this.currentTab) {
            this.adapter.setData(list);
            this.adapter.notifyDataSetChanged();
        }
    }

    static void showList(TidalAlbumsFragment owner, List<MusicItem> list) {
        // Posts a ListUpdateRunnable through handler, so the list changes later on the handler's
        // thread rather than during this call; loadTab changes it at once.
        owner.handler.post(new ListUpdateRunnable(owner, list));
    }

    static void loadTab(TidalAlbumsFragment owner, int tab, List<MusicItem> list) {
        // Calls updateList directly, so the caller must already be on the thread that owns the
        // list view.
        owner.updateList(tab, list);
    }

    /** Loads the picture at url into the header. */
    static void loadHeader(final TidalAlbumsFragment owner, String url) {
        // The whole response body is decoded as one image; on failure the header keeps its current
        // picture.
        new HttpRequest().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                owner.headerView.setImageBitmap(BitmapFactory.decodeByteArray(body, 0, body.length));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
            }
        });
    }

    /**
     * This helper and the ones below only call showEmptyView, with true to show the empty view or
     * false to hide it; the tab or page in their names changes nothing.
     */
    static void showEmpty(TidalAlbumsFragment owner) {
        owner.showEmptyView(true);
    }

    static void hideZeroEmpty(TidalAlbumsFragment owner) {
        owner.showEmptyView(false);
    }

    static void showOneEmpty(TidalAlbumsFragment owner) {
        owner.showEmptyView(true);
    }

    static void hideOneEmpty(TidalAlbumsFragment owner) {
        owner.showEmptyView(false);
    }

    static void showTwoEmpty(TidalAlbumsFragment owner) {
        owner.showEmptyView(true);
    }

    static void hideTwoEmpty(TidalAlbumsFragment owner) {
        owner.showEmptyView(false);
    }

    static void showThreeEmpty(TidalAlbumsFragment owner) {
        owner.showEmptyView(true);
    }

    static void hideThreeEmpty(TidalAlbumsFragment owner) {
        owner.showEmptyView(false);
    }

    static void showZeroPageEmpty(TidalAlbumsFragment owner) {
        owner.showEmptyView(true);
    }

    static void showOnePageEmpty(TidalAlbumsFragment owner) {
        owner.showEmptyView(true);
    }

    static void showTwoPageEmpty(TidalAlbumsFragment owner) {
        owner.showEmptyView(true);
    }

    static void showThreePageEmpty(TidalAlbumsFragment owner) {
        owner.showEmptyView(true);
    }
}

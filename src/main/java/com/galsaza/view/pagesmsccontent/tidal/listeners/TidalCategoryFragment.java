/*
 * Fetches TIDAL's featured categories once, names the three tabs after the first three and lists
 * each tab's tracks from its own growing list. The getFeatured reply arrives through the
 * ListCallback methods. Track pages arrive through the SearchCallback made in loadPage, which
 * appends to the list it was given and redraws whichever tab is open. A tab requests its first
 * page only when it is opened empty after the categories have come.
 */
package com.galsaza.view.pagesmsccontent.tidal.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.galsaza.adapter.tidal.TidalPlaylistAdapter;
import com.galsaza.api.common.ItemFormatter;
import com.galsaza.doss.R;
import com.galsaza.model.tidal.Category;
import com.galsaza.model.tidal.MusicItem;
import com.galsaza.tidal.ListCallback;
import com.galsaza.tidal.SearchCallback;
import com.galsaza.tidal.TidalApi;
import com.galsaza.view.pagesmsccontent.BaseContentFragment;
import com.pulltolist.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * What's New: TIDAL's first three featured categories as tabs, each listing its tracks page by
 * page. A pull down reloads the open tab, a pull up appends its next page.
 */
public final class TidalCategoryFragment extends BaseContentFragment implements ListCallback, View.OnClickListener {
    private static final int[] TAB_IDS = {R.id.vtab0, R.id.vtab1, R.id.vtab2};
    /**
     * Null until getFeatured succeeds; openTab requests nothing while it is null.
     */
    List<Category> categories = null;
    int currentTab = 0;
    /**
     * Page size for every track request; each next page starts at the list's current size.
     */
    int pageLimit = 10;
    /**
     * Per-tab lists that only grow, except when refresh clears the open one; the adapter is handed
     * the list itself.
     */
    List<MusicItem> tab0Data = new ArrayList<MusicItem>();
    List<MusicItem> tab1Data = new ArrayList<MusicItem>();
    List<MusicItem> tab2Data = new ArrayList<MusicItem>();
    PullToRefreshLayout refreshView = null;
    private TidalPlaylistAdapter adapter = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.frag_tidal_category, container, false);
        this.refreshView = (PullToRefreshLayout) this.rootView.findViewById(R.id.vrefresh);
        this.refreshView.setOnRefreshListener(new PullRefreshListener(this));
        this.adapter = new TidalPlaylistAdapter(getActivity());
        this.adapter.setItemFormatter(new ItemFormatter(getActivity()));
        ((ListView) this.rootView.findViewById(R.id.vlist)).setAdapter(this.adapter);
        for (int id : TAB_IDS) {
            this.rootView.findViewById(id).setOnClickListener(this);
        }
        // The empty view stays hidden until the categories reply decides otherwise.
        this.showEmptyView(false);
        TidalApi.getFeatured(this);
        return this.rootView;
    }

    @Override
    public final void onSuccess(List<Category> list) {
        this.categories = list;
        // Labels at most three buttons, fewer when the reply holds fewer categories and none when
        // it is null; with four categories the fourth gets no tab.
        for (int tab = 0; tab < TAB_IDS.length && list != null && tab < list.size(); tab++) {
            ((Button) this.rootView.findViewById(TAB_IDS[tab])).setText(list.get(tab).name);
        }
        // Opens the tab picked before the reply came, so a tab tapped early still loads once the
        // categories exist.
        openTab(this.currentTab);
    }

    @Override
    public final void onFailure() {
        this.showEmptyView(true);
    }

    @Override
    public final void onClick(View view) {
        for (int tab = 0; tab < TAB_IDS.length; tab++) {
            if (view.getId() == TAB_IDS[tab]) {
                openTab(tab);
            }
        }
    }

    private List<MusicItem> tabData(int tab) {
        return tab == 0 ? tab0Data : tab == 1 ? tab1Data : tab2Data;
    }

    private void openTab(int tab) {
        this.currentTab = tab;
        showData();
        // Requests only for a tab that is empty and has a category: a tab already holding items
        // shows them without a request, and with two categories tab 2 never loads.
        if (tabData(tab).isEmpty() && this.categories != null && tab < this.categories.size()) {
            loadPage(this, this.categories.get(tab).url, this.pageLimit, tabData(tab));
        }
    }

    private void showData() {
        this.adapter.setData(tabData(this.currentTab));
        this.adapter.notifyDataSetChanged();
        // The empty view follows the adapter count, so a failed or empty reply shows it.
        this.showEmptyView(this.adapter.getCount() == 0);
    }

    /** Reloads the open tab from its start. */
    static void refresh(TidalCategoryFragment owner) {
        List<MusicItem> data = owner.tabData(owner.currentTab);
        // Clearing first makes data.size() 0, so loadPage asks for the first page again.
        data.clear();
        loadPage(owner, owner.categories.get(owner.currentTab).url, owner.pageLimit, data);
    }

    /** Appends the page of the featured category at path that follows what data holds. */
    static void loadPage(final TidalCategoryFragment owner, String path, int limit, final List<MusicItem> data) {
        // The offset is the list's current size: a tab holding 10 items with limit 10 asks for
        // offset "10", items 10 to 19, and appends them.
        TidalApi.getTrackList("tracks", "320x320", "featured/" + path, limit, String.valueOf(data.size()), new SearchCallback() {
            @Override
            public void onSuccess(String type, int total, List<MusicItem> items) {
                // A null item list adds nothing, but the open tab is still redrawn.
                if (items != null) {
                    data.addAll(items);
                }
                // Redraws the open tab, which may not be the tab data belongs to; the items stay
                // in their own list either way.
                owner.showData();
            }

            @Override
            public void onFailure() {
                // A failure keeps what the list holds and only updates the empty view.
                owner.showData();
            }
        });
    }
}

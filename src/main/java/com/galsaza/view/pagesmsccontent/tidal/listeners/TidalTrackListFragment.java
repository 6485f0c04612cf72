/*
 * Shows the tracks for the album in category: onCreateView sets the title and sends one
 * getAlbumTracks request with this fragment as its SearchCallback, and the reply fills the list. A
 * long click turns the pressed track into a PlaylistAddItem extra for TabTidalMgtActivity.
 * setCategory must come before onCreateView, which reads the category's title and id.
 */
package com.galsaza.view.pagesmsccontent.tidal.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.adapter.tidal.TidalPlaylistAdapter;
import com.galsaza.api.common.ItemFormatter;
import com.galsaza.doss.R;
import com.galsaza.model.PlaylistAddItem;
import com.galsaza.model.tidal.Category;
import com.galsaza.model.tidal.MusicItem;
import com.galsaza.tidal.SearchCallback;
import com.galsaza.tidal.TidalApi;
import com.galsaza.view.pagesmsccontent.BaseContentFragment;
import com.galsaza.view.pagesmsccontent.tidal.TabTidalMgtActivity;

import java.util.List;

/** An album's tracks. A long click on a track opens TabTidalMgtActivity to add it to a playlist. */
public class TidalTrackListFragment extends BaseContentFragment implements SearchCallback, AdapterView.OnItemLongClickListener {
    private Category category = null;
    private TidalPlaylistAdapter adapter = null;

    public void setCategory(Category category) {
        this.category = category;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.frag_tidal_list, container, false);
        ((TextView) this.rootView.findViewById(R.id.vtitle)).setText(this.category.title);
        this.adapter = new TidalPlaylistAdapter(getActivity());
        this.adapter.setItemFormatter(new ItemFormatter(getActivity()));
        ListView listView = (ListView) this.rootView.findViewById(R.id.vlist);
        listView.setAdapter(this.adapter);
        listView.setOnItemLongClickListener(this);
        this.showEmptyView(false);
        // One request per view creation, with the album id as a decimal string; the reply comes
        // back to onSuccess or onFailure below.
        TidalApi.getAlbumTracks(String.valueOf(this.category.id), "320x320", "tracks", 0, "50", this);
        return this.rootView;
    }

    @Override
    public final void onSuccess(String type, int total, List<MusicItem> items) {
        // The reply replaces whatever the adapter held, so the list shows exactly this reply's
        // items.
        this.adapter.setData(items);
        this.adapter.notifyDataSetChanged();
        this.showEmptyView(this.adapter.getCount() == 0);
    }

    @Override
    public final void onFailure() {
        // A failure leaves the list as it was and shows the empty view only if it has no rows.
        this.showEmptyView(this.adapter.getCount() == 0);
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        PlaylistAddItem addItem = new PlaylistAddItem();
        // Only the pressed track's id goes in, as a decimal string.
        addItem.trackIds = String.valueOf(((MusicItem) this.adapter.getItem(position)).trackId);
        startActivity(new Intent(getActivity(), TabTidalMgtActivity.class).putExtra("ADD_TO_PLAYLIST", addItem));
        // Returning true consumes the long click, so the list doesn't also treat it as an ordinary
        // click.
        return true;
    }
}

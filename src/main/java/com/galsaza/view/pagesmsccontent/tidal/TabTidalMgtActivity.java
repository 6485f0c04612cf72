/*
 * Screen for picking a Tidal playlist to add tracks to, passed in as the ADD_TO_PLAYLIST extra.
 * Each onResume shows a wait dialog and fires two requests, one for favorites and one for the
 * user's own playlists. Their listeners share loadCount and playlists, and whichever reports
 * second filters the combined list and fills the adapter. addToSelectedPlaylist sends the chosen
 * playlist and track ids, with its own wait dialog and timeout.
 */
package com.galsaza.view.pagesmsccontent.tidal;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.adapter.tidal.TidalPlaylistAdapter;
import com.galsaza.api.common.ItemFormatter;
import com.galsaza.tidal.ResultCallback;
import com.galsaza.tidal.SearchCallback;
import com.galsaza.api.tidal.TidalAccountStore;
import com.galsaza.tidal.TidalApi;
import com.galsaza.app.WAApplication;
import com.galsaza.doss.R;
import com.galsaza.model.ContentItem;
import com.galsaza.model.PlaylistAddItem;
import com.galsaza.model.tidal.MusicItem;
import com.galsaza.model.tidal.PlaylistItem;
import com.galsaza.model.tidal.TidalSession;

import java.util.List;

public class TabTidalMgtActivity extends Activity {
	private Button backButton = null;
	private TextView titleView = null;
	private ListView listView = null;
	TextView emptyView = null;
	List<ContentItem> items = null;
	PlaylistAddItem addToPlaylistItem = null;
	TidalSession sessionInfo = null; 
	TidalPlaylistAdapter adapter = null;
	Handler handler = new Handler();
	/**
	 * Counts reported playlist requests and is reset in onResume; 2 means both have answered.
	 */
	int loadCount = 0;
	private ItemFormatter itemFormatter = null;
	/**
	 * Shared result list filled by both listeners: favorites go in front, user playlists at the
	 * end.
	 */
	List<MusicItem> playlists = null;
	Resources resources = null;
	int offset = 0;
	int limit = 0;
	MusicItem selectedPlaylist = null;
	
	ResultCallback addToPlaylistCallback = new AddToPlaylistCallback(this);
	ResultCallback userPlaylistsCallback = new UserPlaylistsCallback(this);
	SearchCallback playlistsListener = new PlaylistsListener(this);
	SearchCallback userPlaylistsListener = new UserPlaylistsListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_tabtidal_add2playlist);
		this.resources = WAApplication.instance.getResources();
		this.backButton = (Button) this.findViewById(R.id.vback);
		this.titleView = (TextView) this.findViewById(R.id.vtitle);
		this.listView = (ListView) this.findViewById(R.id.vlist);
		this.emptyView = (TextView) this.findViewById(R.id.vempty);

		// Normalizes the layout's title text to trimmed upper case.
		this.titleView.setText(titleView.getText().toString().trim().toUpperCase());
		this.addToPlaylistItem = (PlaylistAddItem) this.getIntent().getSerializableExtra("ADD_TO_PLAYLIST");
		
		this.adapter = new TidalPlaylistAdapter(this.getApplicationContext());
		TidalAccountStore.getInstance();
		// onResume reads userId and sessionId from this session, so a stored session is required
		// before the screen resumes.
		this.sessionInfo = TidalAccountStore.getSession();
		
		this.itemFormatter = new ItemFormatter(this.getApplicationContext());
		adapter.setItemFormatter(itemFormatter);
		this.listView.setAdapter(this.adapter);

		this.backButton.setOnClickListener(new BackClickListener(this));
		this.listView.setOnItemClickListener(new PlaylistItemClickListener(this));
	}

	@Override
	protected void onResume () {
		super.onResume();
		WAApplication.instance.showProgressDialog(this, true, WAApplication.instance.getResources().getString(R.string.pleasewait));
		// The 15-second task hides the dialog even if neither request reports back.
		handler.postDelayed(new DismissPlaylistLoadingTask(this), 15000L);
		
		this.emptyView.setVisibility(View.GONE);
		// Reset before the requests go out, so this round's results count from zero.
		this.loadCount = 0;
		this.playlists = null;
		TidalApi.getUserFavorites(this.sessionInfo.userId, "playlists", this.sessionInfo.sessionId, "320x214", this.playlistsListener);
		TidalApi.getUserPlaylists(this.sessionInfo.userId, this.sessionInfo.sessionId, "playlists", "320x214", this.userPlaylistsListener);
	}

	/**
	 * Static helper. selectedPlaylist must be a PlaylistItem and addToPlaylistItem must be set,
	 * since their uuid, trackIds and tag are read here. The result goes to addToPlaylistCallback.
	 */
	static void addToSelectedPlaylist(TabTidalMgtActivity activity) {
		WAApplication.instance.showProgressDialog(activity, true, activity.resources.getString(R.string.pleasewait));
		activity.handler.postDelayed(new DismissAddLoadingTask(activity), 15000L);
		TidalApi.addPlaylistTracks(((PlaylistItem) activity.selectedPlaylist).uuid, activity.addToPlaylistItem.trackIds, activity.offset,
				activity.sessionInfo.sessionId, activity.selectedPlaylist.tag, activity.addToPlaylistCallback);
	}
}

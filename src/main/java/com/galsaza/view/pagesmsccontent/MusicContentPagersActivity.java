/*
 * Shows a two-row service list and a fragment container, with switchPage keeping only one of them
 * visible. Tapping the first row starts the iHeartRadio login activity; any other row moves to
 * page 1, whose container gets a TidalLoginFragment on first creation only. For its whole life the
 * activity listens on MessageManager's DataSetObservable and redraws the list whenever it fires.
 */
package com.galsaza.view.pagesmsccontent;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galsaza.doss.R;
import com.galsaza.model.message.MessageManager;
import com.galsaza.view.pagesmsccontent.newiheartradio.NActLoginIheartRadio;
import com.galsaza.view.pagesmsccontent.tidal.TidalLoginFragment;

/** The launcher: page 0 lists the services, page 1 holds the TIDAL fragments in R.id.vfrag. */
public class MusicContentPagersActivity extends FragmentActivity {
	private ListView serviceList = null;
	private View fragmentContainer = null;
	private ArrayAdapter<String> serviceAdapter = null;
	/**
	 * serviceAdapter is set in onCreate before this observer is registered, so onChanged never
	 * sees it null.
	 */
	private final DataSetObserver serviceObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			serviceAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_music_content_pagers);
		serviceList = (ListView) findViewById(R.id.vservices);
		fragmentContainer = findViewById(R.id.vfrag);
		serviceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new String[] { getString(R.string.service_iheartradio), getString(R.string.service_tidal) });
		serviceList.setAdapter(serviceAdapter);
		serviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					startActivity(new Intent(MusicContentPagersActivity.this, NActLoginIheartRadio.class));
				} else {
					switchPage(1);
				}
			}
		});
		MessageManager.getInstance().getObservable().registerObserver(serviceObserver);
		// After a configuration change, the fragment manager restores the fragment itself, and
		// adding it again would stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.vfrag, new TidalLoginFragment()).commit();
		}
	}

	@Override
	protected void onDestroy() {
		// The observable lives in a singleton and would otherwise keep this activity alive.
		MessageManager.getInstance().getObservable().unregisterObserver(serviceObserver);
		super.onDestroy();
	}

	public void switchPage(int page) {
		// Page 0 shows the list; any other value, not just 1, shows the container.
		serviceList.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
		fragmentContainer.setVisibility(page == 0 ? View.GONE : View.VISIBLE);
	}
}

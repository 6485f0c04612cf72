/*
 * Feeds a ListView with MusicItem rows built from the platform's two-line list layout. The first
 * line is the title, falling back to the artist when the title is null or empty. The second line
 * is whatever the ItemFormatter returns, or blank while none is set. setData only swaps the
 * backing list and does not call notifyDataSetChanged, so the list redraws only once that is
 * called.
 */
package com.galsaza.adapter.tidal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsaza.api.common.ItemFormatter;
import com.galsaza.model.tidal.MusicItem;

import java.util.ArrayList;
import java.util.List;

/** Lists TIDAL items: the title, or the artist's name where there is none, over the formatter's text. */
public class TidalPlaylistAdapter extends BaseAdapter {
	private final Context context;
	private ItemFormatter itemFormatter = null;
	/**
	 * Never null, because setData turns a null list into an empty one, so getCount and getView
	 * need no null check.
	 */
	private List<MusicItem> data = new ArrayList<MusicItem>();

	public TidalPlaylistAdapter(Context context) {
		this.context = context;
	}

	public void setItemFormatter(ItemFormatter itemFormatter) {
		this.itemFormatter = itemFormatter;
	}

	public void setData(List<MusicItem> data) {
		this.data = data == null ? new ArrayList<MusicItem>() : data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a row slot and not a particular item
		// across setData calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when the list offers one; attachToRoot false leaves it to the
		// ListView to add the inflated row.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		MusicItem item = data.get(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(
				item.title != null && item.title.length() > 0 ? item.title : item.artist);
		((TextView) view.findViewById(android.R.id.text2)).setText(itemFormatter == null ? "" : itemFormatter.format(item));
		return view;
	}
}

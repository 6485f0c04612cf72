/*
 * Base for content fragments that subscribes each instance to MessageManager from onCreate to
 * onDestroy, so every MessageManager.refresh calls onPageReset on each live fragment. initViews,
 * bindListeners and onPageReset are empty hooks for subclasses, and showEmptyView toggles the
 * empty-text view once a subclass has set rootView.
 */
package com.galsaza.view.pagesmsccontent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galsaza.doss.R;
import com.galsaza.model.message.MessageManager;

import java.util.Observable;
import java.util.Observer;

public class BaseContentFragment extends Fragment implements Observer {
	protected View rootView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MessageManager.getInstance().addObserver(this);
	}

	@Override
	public void onDestroy() {
		// The observer is removed here so that the MessageManager singleton stops holding the
		// destroyed fragment.
		MessageManager.getInstance().deleteObserver(this);
		super.onDestroy();
	}

	public void initViews() {
	}

	public void bindListeners() {
	}

	public void onPageReset() {
	}

	@Override
	public void update(Observable observable, Object data) {
		onPageReset();
	}

	public void showEmptyView(boolean show) {
		// While rootView is still null, or holds no such view, the call does nothing.
		View emptyView = rootView == null ? null : rootView.findViewById(R.id.emtpy_textview);
		if (emptyView != null) {
			emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
}

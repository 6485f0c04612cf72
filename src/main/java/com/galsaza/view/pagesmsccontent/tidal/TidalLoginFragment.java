/*
 * Fragment showing the Tidal login form. onCreateView inflates the layout once and reuses it on
 * later calls. initViews then finds the views, hides the more button, sets the title and
 * empty-view text and prefills the stored credentials, and bindListeners routes all three buttons
 * to one click listener. The listener, the login callback and the tasks they post read its
 * package-private fields, so initViews must run before any click.
 */
package com.galsaza.view.pagesmsccontent.tidal;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galsaza.api.tidal.TidalAccountStore;
import com.galsaza.api.tidal.TidalLoginListener;
import com.galsaza.app.WAApplication;
import com.galsaza.doss.R;
import com.galsaza.model.message.MessageItem;
import com.galsaza.model.message.MessageType;
import com.galsaza.model.tidal.TidalAccount;
import com.galsaza.model.tidal.TidalUserAccount;
import com.galsaza.view.pagesmsccontent.BaseContentFragment;

import java.util.Observable;
import java.util.Observer;

public final class TidalLoginFragment extends BaseContentFragment implements Observer {
	Button backButton = null, confirmButton = null, moreButton = null;
	private TextView titleView = null;
	EditText accountEdit = null;
	EditText passwordEdit = null;
	TidalAccount loginInfo = null;
	/**
	 * Created with the fragment, so tasks posted by the listener and callback run on the thread
	 * that built it.
	 */
	Handler handler = new Handler();
	View.OnClickListener clickListener = new TidalLoginClickListener(this);
	TidalLoginListener loginCallback = new TidalLoginCallback(this);

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached view is detached from its old parent before it is returned again, because an
		// Android view can have only one parent; the reuse path expects the cached view to still
		// have a parent.
		if (this.rootView == null) {
			this.rootView = inflater.inflate(R.layout.frag_tidal_login, null);
		} else {
			((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
		}
		this.initViews();
		this.bindListeners();
		return this.rootView;
	}

	@Override
	public final void initViews() {
		this.backButton = (Button) this.rootView.findViewById(R.id.vback);
		this.titleView = (TextView) this.rootView.findViewById(R.id.vtitle);
		this.moreButton = (Button) this.rootView.findViewById(R.id.vmore);
		
		// Hidden, and the click listener ignores it.
		this.moreButton.setVisibility(View.GONE);
		this.moreButton.setBackgroundResource(R.drawable.select_icon_menu_search);

		this.accountEdit = (EditText) this.rootView.findViewById(R.id.veditname);
		this.passwordEdit = (EditText) this.rootView.findViewById(R.id.veditpwd);
		this.confirmButton = (Button) this.rootView.findViewById(R.id.vconfirm);
		
		this.titleView.setText(WAApplication.instance.getResources().getString(R.string.sourcemanage_tidal_001).toUpperCase());
		
		String emptyMessage = WAApplication.instance.getResources().getString(R.string.txt_msg_search_empty);
		// The empty text is set only when the layout contains that view and the string resolves.
		if (this.rootView != null) {
			View temp = this.rootView.findViewById(R.id.emtpy_textview);
			if (temp != null) {
				TextView emptyMsg = (TextView) temp;
				if (emptyMessage != null) {
					emptyMsg.setText(emptyMessage);
				}
			}
		}
		this.showEmptyView(false);

		TidalAccountStore.getInstance();
		this.loginInfo = TidalAccountStore.getAccount();

		// Only a TidalUserAccount carries a user name and password; otherwise both fields start
		// empty.
		if ((this.loginInfo == null)
				|| !(this.loginInfo instanceof TidalUserAccount)) {
			this.accountEdit.setText("");
			this.passwordEdit.setText("");
		} else {
			this.accountEdit.setText(((TidalUserAccount) this.loginInfo).userName);
			this.passwordEdit.setText(((TidalUserAccount) this.loginInfo).password);
		}
	}
	
	@Override
	public final void bindListeners() {
		// All three buttons share one listener, which dispatches by comparing the clicked view
		// with these fields.
		this.moreButton.setOnClickListener(clickListener);
		this.backButton.setOnClickListener(clickListener);
		this.confirmButton.setOnClickListener(clickListener);
	}



	@Override
	public final void update(Observable observable, Object data) {
		super.update(observable, data);
		if (data instanceof MessageItem) {
			MessageType type = MessageType.TYPE_FRAGMENT_HIDE;
		}
	}

	@Override
	public final void onPageReset() {
	}
}

/*
 * Activity for signing in to iHeartRadio. onCreate prefills the fields from a stored user account
 * and routes all three buttons to one shared click listener. It also starts the first-run step
 * once, using a counter in shared preferences. The listeners and tasks reach back into its
 * package-private views, handler and loginCallback, so those fields must be set before any click.
 * onDestroy cancels the pending login timeout.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.api.iheartradio.IHeartAccountStore;
import com.galsaza.api.iheartradio.IHeartFirstRun;
import com.galsaza.api.iheartradio.IHeartLoginListener;
import com.galsaza.doss.R;
import com.galsaza.model.iheartradio.IHeartAccount;
import com.galsaza.model.iheartradio.IHeartUserAccount;

public class NActLoginIheartRadio extends Activity {
	EditText accountEdit = null;
	EditText passwordEdit = null;
	TextView loginView = null;
	TextView maybeLaterView = null;
	ImageView quitView = null;

	private IHeartAccount loginInfo = null;
	/**
	 * Created with the activity, so tasks that the listeners post here run on the thread that
	 * built it.
	 */
	Handler handler = new Handler();
	View.OnClickListener clickListener = new LoginClickListener(this);
	IHeartLoginListener loginCallback = new LoginResultListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_niheartradio_login);
		this.accountEdit = (EditText) this.findViewById(R.id.iheart_accont_edit);
		this.passwordEdit = (EditText) this.findViewById(R.id.iheart_password_edit);
		this.loginView = (TextView) this.findViewById(R.id.iheart_login_relative);
		this.maybeLaterView = (TextView) this.findViewById(R.id.iheart_maybe_relative);
		this.quitView = (ImageView) this.findViewById(R.id.iheartradio_login_quit);
		
		IHeartAccountStore.getInstance();
		loginInfo = IHeartAccountStore.getAccount();

		// Only an IHeartUserAccount carries account and password; any other stored account type,
		// or none, leaves both fields empty.
		if ((loginInfo == null) || !(loginInfo instanceof IHeartUserAccount)) {
			this.accountEdit.setText("");
			this.passwordEdit.setText("");
		} else {
			String account = ((IHeartUserAccount) loginInfo).account;
			String password = ((IHeartUserAccount) loginInfo).password;
			
			this.accountEdit.setText(account);
			this.passwordEdit.setText(password);
		}
		this.loginView.setOnClickListener(clickListener);
		this.maybeLaterView.setOnClickListener(clickListener);
		this.quitView.setOnClickListener(clickListener);
		
		// Only on the first launch: remember it and run the first-run step
		SharedPreferences sp = getSharedPreferences("index",Context.MODE_WORLD_READABLE);  
        int index = sp.getInt("index", 0);
        // A stored 0 means first launch: the counter is raised to 1 and committed before the
        // first-run step starts, so later launches skip it.
        if (index == 0) {
        	SharedPreferences.Editor editor = sp.edit();
        	index++;
			editor.putInt("index", index);
			editor.commit();
			IHeartFirstRun.start(new FirstRunCallback(this));
        }
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the 20-second dismiss task so it cannot touch the dialog after the activity is
		// gone.
		handler.removeCallbacks(((LoginClickListener) clickListener).dismissLoadingTask);
	}

	protected final void hideKeyboard(EditText editText)
    {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null & imm.isActive())
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

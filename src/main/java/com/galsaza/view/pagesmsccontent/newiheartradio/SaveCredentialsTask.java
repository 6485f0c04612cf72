/*
 * Runs on the login activity's handler after a successful login. It hides the dialog, copies the
 * current field texts onto the returned account and saves it so onCreate can prefill them later.
 * It then refreshes the messages and finishes the activity. The account must be an
 * IHeartUserAccount or the cast fails.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.api.iheartradio.IHeartAccountStore;
import com.galsaza.app.WAApplication;
import com.galsaza.model.iheartradio.IHeartAccount;
import com.galsaza.model.iheartradio.IHeartUserAccount;
import com.galsaza.model.message.MessageManager;

final class SaveCredentialsTask implements Runnable {
	final LoginResultListener resultListener;
	final IHeartAccount info;
	
	SaveCredentialsTask(LoginResultListener listener, IHeartAccount info) {
		this.resultListener = listener;
		this.info = info;
	}
	
	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(resultListener.activity, false, null);
		((IHeartUserAccount)info).account = resultListener.activity.accountEdit.getText().toString();
		((IHeartUserAccount)info).password = resultListener.activity.passwordEdit.getText().toString();
		IHeartAccountStore.getInstance();
		IHeartAccountStore.saveAccount(info);
		MessageManager.getInstance().getObservable().notifyChanged();
		MessageManager.getInstance().refresh();
		resultListener.activity.finish();
	}
}

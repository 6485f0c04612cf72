/*
 * First-run listener passed to IHeartFirstRun.start on first launch; it only keeps a reference to
 * the login activity.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.api.iheartradio.IHeartFirstRunListener;

final class FirstRunCallback implements IHeartFirstRunListener {
	final NActLoginIheartRadio activity;

	FirstRunCallback(NActLoginIheartRadio activity) {
this.activity = activity;
	}
}

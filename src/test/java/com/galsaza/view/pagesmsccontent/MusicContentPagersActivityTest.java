/*
 * Robolectric tests for the launcher activity that lists music services. Picking iHeartRadio
 * starts its login activity, while picking TIDAL switches page inside the launcher. They also
 * check the app-wide progress dialog helper and the two listener channels of the MessageManager
 * singleton.
 */
package com.galsaza.view.pagesmsccontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;

import com.galsaza.app.WAApplication;
import com.galsaza.doss.R;
import com.galsaza.model.message.MessageManager;
import com.galsaza.view.pagesmsccontent.newiheartradio.NActLoginIheartRadio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Observer;

@RunWith(RobolectricTestRunner.class)
public class MusicContentPagersActivityTest {

	@Test
	public void launcherListsBothServicesAndOpensTheirLogins() {
		// setup() drives the activity through create, start and resume, so its views and adapter
		// exist before they are read.
		MusicContentPagersActivity activity = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
		ListView services = (ListView) activity.findViewById(R.id.vservices);
		assertEquals(2, services.getAdapter().getCount());
		assertEquals("iHeartRadio", services.getAdapter().getItem(0));
		assertEquals("TIDAL", services.getAdapter().getItem(1));

		// Position 0 leaves the launcher, so the result is read as the intent the activity shadow
		// recorded, not as a new screen.
		shadowOf(services).performItemClick(0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(NActLoginIheartRadio.class.getName(), started.getComponent().getClassName());

		// Position 1 stays in this activity: the list is hidden and the TIDAL page with its
		// veditname field is shown, and switchPage(0) brings the list back.
		shadowOf(services).performItemClick(1);
		assertEquals(View.GONE, services.getVisibility());
		assertTrue(activity.findViewById(R.id.veditname).isShown());
		activity.switchPage(0);
		assertTrue(services.isShown());
	}

	@Test
	public void progressDialogShowsAndHides() {
		MusicContentPagersActivity activity = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
		WAApplication.instance.showProgressDialog(activity, true, "wait");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		WAApplication.instance.showProgressDialog(activity, false, null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A second hide, with no dialog showing, must pass without throwing.
		WAApplication.instance.showProgressDialog(activity, false, null);
	}

	@Test
	public void messageManagerNoticesReachListeners() {
		final int[] notices = new int[2];
		DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				notices[0]++;
			}
		};
		Observer fragments = (observable, data) -> notices[1]++;
		MessageManager.getInstance().getObservable().registerObserver(observer);
		MessageManager.getInstance().addObserver(fragments);
		MessageManager.getInstance().getObservable().notifyChanged();
		MessageManager.getInstance().refresh();
		// Both listeners are removed before asserting because MessageManager is a singleton shared
		// by every test in the run. Each counter must read exactly one across the two calls.
		MessageManager.getInstance().getObservable().unregisterObserver(observer);
		MessageManager.getInstance().deleteObserver(fragments);
		assertEquals(1, notices[0]);
		assertEquals(1, notices[1]);
	}
}

/*
 * Robolectric tests for the iHeartRadio login activity, run with the StandIn rule, whose request
 * counts show what reached the server. They cover a good login that saves the account, closes and
 * notifies MessageManager, a refused login that keeps the screen, the empty-field checks, the two
 * close buttons, and a first-run request that is sent once.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DataSetObserver;

import com.galsaza.StandIn;
import com.galsaza.model.message.MessageManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NActLoginIheartRadioTest {
	@Rule
	public final StandIn server = new StandIn();
	private NActLoginIheartRadio open() {
		return Robolectric.buildActivity(NActLoginIheartRadio.class).setup().get();
	}

	private void logIn(NActLoginIheartRadio activity, String account, String password) {
		activity.accountEdit.setText(account);
		activity.passwordEdit.setText(password);
		activity.loginView.performClick();
	}

	@Test
	public void goodLoginSavesTheAccountClosesAndNotifies() throws Exception {
		final int[] notices = new int[1];
		MessageManager.getInstance().getObservable().registerObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notices[0]++;
			}
		});
		final NActLoginIheartRadio activity = open();
		logIn(activity, "listener@example.com", "secret1");
		// The dialog must be up right after the click, while the login request is still
		// outstanding.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		StandIn.waitFor(activity::isFinishing);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, notices[0]);

		// A fresh instance reads the saved account and password back into its fields.
		NActLoginIheartRadio reopened = open();
		assertEquals("listener@example.com", reopened.accountEdit.getText().toString());
		assertEquals("secret1", reopened.passwordEdit.getText().toString());
	}

	@Test
	public void wrongPasswordHidesTheDialogAndKeepsTheScreen() throws Exception {
		NActLoginIheartRadio activity = open();
		logIn(activity, "listener@example.com", "secret2");
		// The rule's count of 401 replies to the login POST shows that the wrong password reached
		// the server and was refused.
		StandIn.waitFor(() -> server.count("POST /api/v1/account/login 401") == 1 && !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
		// An empty account on a fresh screen shows that a refused login saves nothing.
		assertEquals("", open().accountEdit.getText().toString());
	}

	@Test
	public void emptyFieldsShowTheirMessageAndSendNothing() throws Exception {
		NActLoginIheartRadio activity = open();
		// The account is checked before the password, so an empty account gives its own message
		// even with a password filled in.
		logIn(activity, "", "secret1");
		assertEquals("Please enter your account", ShadowToast.getTextOfLatestToast());
		logIn(activity, "listener@example.com", "");
		assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
		// The pause gives any wrongly sent request time to reach the server before the count of
		// zero is read.
		Thread.sleep(300);
		assertEquals(0, server.count("POST /api/v1/account/login"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void maybeLaterAndQuitCloseTheScreen() {
		NActLoginIheartRadio activity = open();
		activity.maybeLaterView.performClick();
		assertTrue(activity.isFinishing());
		activity = open();
		activity.quitView.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void onlyTheFirstStartRunsTheFirstRunStep() throws Exception {
		open();
		StandIn.waitFor(() -> server.count("POST /api/v1/account/firstrun 200") == 1);
		// The second launch waits and still finds one first-run request, so the step is remembered
		// across activity instances.
		open();
		Thread.sleep(300);
		assertEquals(1, server.count("POST /api/v1/account/firstrun"));
	}
}

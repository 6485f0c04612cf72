/*
 * Robolectric tests for the TIDAL login fragment reached from the launcher. A good login stores
 * the session and account and swaps in TidalMainFragment. A refused login leaves the form and
 * stores nothing, and back returns to the service list.
 */
package com.galsaza.view.pagesmsccontent.tidal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.galsaza.StandIn;
import com.galsaza.api.tidal.TidalAccountStore;
import com.galsaza.doss.R;
import com.galsaza.model.tidal.TidalSession;
import com.galsaza.model.tidal.TidalUserAccount;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TidalLoginFragmentTest {
	@Rule
	public final StandIn server = new StandIn();
	/**
	 * Holds the launcher from the latest openTidalPage call, so waits can look up the fragment it
	 * shows in vfrag.
	 */
	private MusicContentPagersActivity activity;
	/** Opens the launcher's TIDAL page, as a user would. */
	private TidalLoginFragment openTidalPage() {
		activity = Robolectric.buildActivity(MusicContentPagersActivity.class).setup().get();
		shadowOf((ListView) activity.findViewById(R.id.vservices)).performItemClick(1);
		// The fragment is read straight after the click, so position 1 must place it in vfrag
		// without waiting.
		return (TidalLoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.vfrag);
	}

	private void logIn(TidalLoginFragment fragment, String user, String password) {
		fragment.accountEdit.setText(user);
		fragment.passwordEdit.setText(password);
		fragment.confirmButton.performClick();
	}

	@Test
	public void goodLoginSavesTheSessionAndShowsTheHome() throws Exception {
		TidalLoginFragment fragment = openTidalPage();
		logIn(fragment, "alice", "tidalpass");
		StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.vfrag) instanceof TidalMainFragment);
		assertTrue(activity.findViewById(R.id.vmymusic).isShown());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// userId 1001 and a single successful POST show that the session came from one login
		// reply.
		TidalSession session = TidalAccountStore.getSession();
		assertEquals("1001", session.userId);
		assertEquals(1, server.count("POST /v1/login/username 200"));

		// Reopening builds a new launcher; the saved account fills the form while the password
		// stays in TidalAccountStore.
		TidalLoginFragment reopened = openTidalPage();
		assertEquals("alice", reopened.accountEdit.getText().toString());
		assertEquals("tidalpass", ((TidalUserAccount) TidalAccountStore.getAccount()).password);
	}

	@Test
	public void refusedLoginsShowTheFailureAndHideTheDialog() throws Exception {
		TidalLoginFragment fragment = openTidalPage();
		logIn(fragment, "alice", "wrong");
		StandIn.waitFor(() -> "Login failed".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Clearing toasts keeps the next wait from matching the first failure's message.
		ShadowToast.reset();
		// Empty fields give the same Login failed toast as a wrong password.
		logIn(fragment, "", "");
		StandIn.waitFor(() -> "Login failed".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A null account shows that neither failure saved anything.
		assertEquals(null, TidalAccountStore.getAccount());
		assertTrue(fragment.accountEdit.isShown());
	}

	@Test
	public void backReturnsToTheServices() {
		TidalLoginFragment fragment = openTidalPage();
		fragment.backButton.performClick();
		assertTrue(activity.findViewById(R.id.vservices).isShown());
		assertFalse(fragment.accountEdit.isShown());
	}
}

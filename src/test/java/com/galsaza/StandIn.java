/*
 * Acts as a JUnit rule that starts stubs/tidal_server.py with python3 before each test, reads the
 * port from its first output line and stores the server address in the doss.server system
 * property, then stops the process and clears the property afterwards. Later output lines are
 * gathered on a daemon thread into log, which requests and count read under the same lock. The
 * static helpers drive Robolectric's main looper, so replies delivered there reach a test.
 */
package com.galsaza;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galsaza.api.tidal.TidalAccountStore;
import com.galsaza.api.tidal.TidalLoginClient;
import com.galsaza.api.tidal.TidalLoginListener;
import com.galsaza.model.tidal.TidalAccount;

import org.junit.rules.ExternalResource;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the stand-in server from stubs/ on this machine for each test and points the app at it. */
public final class StandIn extends ExternalResource {
	private Process process;
	private final List<String> log = new ArrayList<String>();

	@Override
	protected void before() throws Exception {
		// The "0" argument is passed as given and the real port is read back from the first line;
		// stderr is merged, so error lines reach the reader too.
		process = new ProcessBuilder("python3", "stubs/tidal_server.py", "0").redirectErrorStream(true).start();
		final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String first = reader.readLine();
		// The first line must be "listening on " followed by the port; anything else gives a wrong
		// address, and a process that prints nothing makes readLine return null and substring
		// throw.
		System.setProperty("doss.server", "http://127.0.0.1:" + first.substring("listening on ".length()));
		// Drains the output for the life of the process; a daemon thread doesn't keep the JVM
		// alive, and a read error such as the stream closing just ends the loop.
		Thread thread = new Thread(() -> {
			try {
				for (String line; (line = reader.readLine()) != null;) {
					synchronized (log) {
						log.add(line);
					}
				}
			} catch (Exception ignored) {
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	protected void after() {
		process.destroy();
		System.clearProperty("doss.server");
	}

	/** The requests served so far, "METHOD PATH STATUS" each. */
	public List<String> requests() {
		synchronized (log) {
			// Returns a copy taken under the lock, so callers can iterate while the reader thread
			// keeps appending.
			return new ArrayList<String>(log);
		}
	}

	public long count(String prefix) {
		// Counts lines starting with prefix; for example "GET /v1/artists/102/albums?" matches
		// every such request whatever its query or status.
		return requests().stream().filter(line -> line.startsWith(prefix)).count();
	}

	/** Runs the main looper until done holds. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling runs every task queued on the main looper, where replies are delivered in the
			// test, and the condition is checked only after that.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			// Fails the test with "no reply" about 10 s after the call; a condition already true
			// on the first pass returns without sleeping.
			if (System.currentTimeMillis() > deadline) {
				fail("no reply");
			}
			Thread.sleep(10);
		}
	}

	/** Logs in to TIDAL as the user and saves the account, as the login screen does. */
	public static TidalAccount login(String user, String obscuredPassword) throws InterruptedException {
		final TidalAccount[] account = new TidalAccount[1];
		// A failed login records nothing, so the wait below ends in the 10 s "no reply" failure.
		new TidalLoginClient().login("Tidal", user, obscuredPassword, "", new TidalLoginListener() {
			@Override
			public void onLoginFailed() {
			}

			@Override
			public void onLoginSucceeded(TidalAccount info) {
				account[0] = info;
			}
		});
		waitFor(() -> account[0] != null);
		// Saving the account lets code that reads TidalAccountStore, such as TidalAlbumsFragment,
		// find the session.
		TidalAccountStore.saveAccount(account[0]);
		return account[0];
	}
}

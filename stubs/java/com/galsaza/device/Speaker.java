/*
 * One shared instance holds a state; pause changes it only while playing.
 */
package com.galsaza.device;

import com.galsaza.model.tidal.MusicItem;

import java.util.List;

/**
 * Stand-in for the speaker, a media renderer that these machines lack. It takes the play and
 * pause requests and reports its transport state: "PLAYING", "PAUSED_PLAYBACK" or "STOPPED".
 */
public final class Speaker {
	private static final Speaker instance = new Speaker();
	private String state = "STOPPED";

	public static Speaker getInstance() {
		return instance;
	}

	/** Plays the tracks from the first; with none it stops. */
	public synchronized void play(List<MusicItem> tracks) {
		state = tracks == null || tracks.isEmpty() ? "STOPPED" : "PLAYING";
	}

	public synchronized void pause() {
		if (state.equals("PLAYING")) {
			state = "PAUSED_PLAYBACK";
		}
	}

	public synchronized String getTransportState() {
		return state;
	}
}

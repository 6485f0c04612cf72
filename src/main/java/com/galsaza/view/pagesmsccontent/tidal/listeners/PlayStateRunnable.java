/*
 * Sets the play button's background from a player state string. STOPPED and PAUSED_PLAYBACK use
 * the pause drawable, PLAYING uses the play drawable, and any other string leaves the button
 * unchanged.
 */
package com.galsaza.view.pagesmsccontent.tidal.listeners;

import com.galsaza.doss.R;

final class PlayStateRunnable implements Runnable {
    final TidalAlbumsFragment owner;
    final String state;

    PlayStateRunnable(TidalAlbumsFragment owner, String state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        // state must be non-null, since equals is called on it.
        if (this.state.equals("STOPPED")) {
            this.owner.playButton.setBackgroundResource(R.drawable.select_icon_mymusic_pause);
        } else if (this.state.equals("PLAYING")) {
            this.owner.playButton.setBackgroundResource(R.drawable.select_icon_mymusic_play);
        } else if (this.state.equals("PAUSED_PLAYBACK")) {
            this.owner.playButton.setBackgroundResource(R.drawable.select_icon_mymusic_pause);
        }
    }
}

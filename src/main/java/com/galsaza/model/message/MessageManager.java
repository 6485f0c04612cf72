/*
 * A process-wide hub with two channels. refresh notifies java.util.Observer subscribers such as
 * BaseContentFragment, and getObservable exposes a DataSetObservable on which
 * MusicContentPagersActivity registers.
 */
package com.galsaza.model.message;

import android.database.DataSetObservable;

import java.util.Observable;

public class MessageManager extends Observable {
	private static final MessageManager instance = new MessageManager();
	private final DataSetObservable observable = new DataSetObservable();

	public static MessageManager getInstance() {
		return instance;
	}

	public DataSetObservable getObservable() {
		return observable;
	}

	/** Tells the content fragments observing this manager to update. */
	public void refresh() {
		// notifyObservers does nothing unless setChanged ran first.
		setChanged();
		notifyObservers();
	}
}

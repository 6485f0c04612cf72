package com.galsaza.model.tidal;

/** What the TIDAL login returns: the session's userId and sessionId. */
public class TidalAccount extends TidalSession {
}

/*
 * Base holding the userId and sessionId pair that TidalAccountStore persists and returns.
 */
package com.galsaza.model.tidal;

import java.io.Serializable;

public class TidalSession implements Serializable {
	public String userId;
	public String sessionId;
}

/*
 * Adds the login credentials, which TidalAccountStore saves only for this subtype.
 */
package com.galsaza.model.tidal;

public class TidalUserAccount extends TidalAccount {
	public String userName;
	public String password;
}

/*
 * The iHeartRadio credentials that IHeartAccountStore saves and reads back as strings.
 */
package com.galsaza.model.iheartradio;

public class IHeartUserAccount extends IHeartAccount {
	public String account = null;
	public String password = null;
}

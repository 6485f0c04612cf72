/*
 * Serializable base type that the iHeartRadio login and store pass around.
 */
package com.galsaza.model.iheartradio;

import java.io.Serializable;

public class IHeartAccount implements Serializable {
}

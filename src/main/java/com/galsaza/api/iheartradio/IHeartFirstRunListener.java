/*
 * Type taken by IHeartFirstRun.start; it declares no methods.
 */
package com.galsaza.api.iheartradio;

public interface IHeartFirstRunListener {
}

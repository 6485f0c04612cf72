/*
 * Enum of message kinds, with TYPE_FRAGMENT_HIDE as its one constant.
 */
package com.galsaza.model.message;

public enum MessageType {
	TYPE_FRAGMENT_HIDE
}

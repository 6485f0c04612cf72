/*
 * Type in the message package that declares no members.
 */
package com.galsaza.model.message;

public class MessageItem {
}

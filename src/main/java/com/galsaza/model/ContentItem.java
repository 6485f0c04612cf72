/*
 * Serializable base for content items; it declares no fields.
 */
package com.galsaza.model;

import java.io.Serializable;

public class ContentItem implements Serializable {
}

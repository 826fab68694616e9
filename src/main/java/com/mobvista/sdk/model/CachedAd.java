package com.mobvista.sdk.model;

/**
 * An ad queued in an AdView, shown as a loaded one is.
 */
public class CachedAd extends AdUnit {
	/**
	 * Carries only AdUnit's fields.
	 */
	private static final long serialVersionUID = 1L;
}

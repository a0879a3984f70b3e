package com.nordetec.multiImageSelector.utils;

/**
 * Limit of the photo pickers.
 */
public class SelectorConfig {
	/** Most photos one screen's photo grid holds. */
	public static final int MAX_IMAGE_COUNT = 9;
}

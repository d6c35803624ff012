package de.cyvonor.swr3;

/**
 * This class can be used to hold general String and Int constants for the app.
 */
public class ConstantsSWR {
	public static final String RELEASE = "release";
	public static final String BETA = "beta";
	public static final String ALPHA = "alpha";
	public static final String DEBUG = "debug";

	/**
	 * Image size sent with API requests; changing it changes every image requested with it.
	 */
	public static final int IMAGE_SIZE_API_ARGUMENT = 1024;

}

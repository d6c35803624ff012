package de.cyvonor.swr3.content;

/**
 * Playable content with an ID. The duration applies only to items that have one.
 */
public interface AudioItem {
	/**
	 * If this item has a duration - e.g. real music
	 * @return the duration in seconds
	 */
	long getDurationInSeconds();

	long getId();
}

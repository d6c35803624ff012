/*
 * Maps the three tabs of the user-songs pager to a position and a title string resource. get looks
 * up a static map filled from values(). An unknown position throws under STRICT_CHECKS and
 * otherwise falls back to ALL, so get(5) returns ALL.
 */
package de.cyvonor.swr3.playlist;

import de.cyvonor.swr3.app_implementation.common.BuildConfig;
import de.cyvonor.swr3.app_implementation.common.R;

import java.util.HashMap;

public enum TrackPage
{
	ALL(0, R.string.user_songs_tab_all),
	SONGS(1, R.string.user_songs_tab_songs),
	VOICE(2, R.string.user_songs_tab_voice);

	private int pos;
	private int title;

	TrackPage(int p, int t)
	{
		this.pos = p;
		this.title = t;
	}

	public int getTitle()
	{
		return title;
	}

	private static final HashMap<Integer, TrackPage> lookup = new HashMap<>();

	static
	{
		for (TrackPage trafficPage : TrackPage.values())
		{
			// Positions are unique, so each constant keeps its own entry.
			lookup.put(trafficPage.pos, trafficPage);
		}
	}

	public static TrackPage get(int position)
	{
		TrackPage trackPage = lookup.get(position);
		if(trackPage == null)
		{
			if(BuildConfig.STRICT_CHECKS)
				throw new RuntimeException("No page found for position: " + position);
			else
				return TrackPage.ALL;
		}
		else
			return trackPage;
	}
}

package de.cyvonor.swr3.ccc.navigation;

/**
 * A screen that can open the maxi player.
 */
public interface MaxiPlayerOwner {
    void openMaxiPlayer();
}

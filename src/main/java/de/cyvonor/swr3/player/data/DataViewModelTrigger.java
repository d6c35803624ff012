package de.cyvonor.swr3.player.data;

/**
 * Asks the screen that owns the player's view models to fetch their data again.
 */
public interface DataViewModelTrigger {

    void fetchVMData();
}

package de.cyvonor.swr3.entry.boarding

/**
 * One row of the region list. The row is checked when its region is the selected one.
 */
data class BoardingRegionItem(val region: BoardingRegion, val selectedRegion: BoardingRegion?)

/*
 * Marks the boarding step that shows the region list.
 */
package de.cyvonor.swr3.entry.boarding

class BoardingRegionSelectionItem : BoardingItem()

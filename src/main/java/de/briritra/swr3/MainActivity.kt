/*
 * Declares the app's activity as a bare subclass of EntryActivity, adding nothing.
 */
package de.briritra.swr3

import de.cyvonor.swr3.entry.EntryActivity

class MainActivity : EntryActivity() {
}

/*
 * Names the two states by a two-letter code. from matches that code exactly, case included, and
 * logs then returns BW for any unknown value.
 */
package de.cyvonor.swr3.entry.boarding

import timber.log.Timber

enum class BoardingState(val value: String) {
    BW("bw"),
    RP("rp");

    companion object {
        @JvmStatic
        fun from(stateString: String): BoardingState {
            values().forEach {
                if (it.value == stateString)
                    return it
            }

            Timber.e("Warning: Not found: $stateString")
            return getDefault()
        }

        @JvmStatic
        fun getDefault() = BW
    }
}

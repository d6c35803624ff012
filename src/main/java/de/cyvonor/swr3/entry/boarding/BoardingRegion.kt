/*
 * Lists the selectable regions, each with a display name and a short code, and groups them into
 * one list per BoardingState. Lookups by display name fall back to a default region for the state.
 * getStateFromResponse searches a registered station string for region codes to choose an SWR4
 * station.
 */
package de.cyvonor.swr3.entry.boarding

import de.cyvonor.swr3.register.impl.RegisterResponse
import de.cyvonor.swr3.register.impl.StationName
import timber.log.Timber

enum class BoardingRegion(val displayName: String, val urlAddOn: String) {
    STUTTGART("Stuttgart", "bw"),
    FRIEDRICHSHAFEN("Friedrichshafen", "fn"),
    FREIBURG("Freiburg", "fr"),
    HEILBRONN("Heilbronn", "hn"),
    KARLSRUHE("Karlsruhe", "ka"),
    KAISERSLAUTERN("Kaiserslautern", "kl"),
    KOBLENZ("Koblenz", "ko"),
    LUDWIGSHAFEN("Ludwigshafen", "lu"),
    MANNHEIM("Mannheim", "ma"),
    MAINZ("Mainz", "rp"),
    TRIER("Trier", "tr"),
    TUEBINGEN("Tübingen", "tu"),
    ULM("Ulm", "ul");

    companion object {
        /**
         * Returns the shared list for the state: eight regions for BW and five for RP, in the
         * order listed below rather than enum order.
         */
        fun getRegionsForState(state: BoardingState): List<BoardingRegion> {
            return when (state) {
                BoardingState.BW -> bwRegions
                BoardingState.RP -> rpRegions
            }
        }

        @JvmStatic
        fun from(regionString: String, state: BoardingState): BoardingRegion {
            for (region in values()) {
                if (region.displayName == regionString) {
                    return region
                }
            }

            Timber.e("Warning: Not found: $regionString")
            return getDefault(state)
        }

        // Picks the SWR4 station of the state whose region code appears in the registered station
        @JvmStatic
        fun getStateFromResponse(response: RegisterResponse): StationName? {
            // Codes are tested in enum declaration order and the first one contained in the
            // station wins. For example, a station "ka" passes bw, fn, fr and hn, hits KARLSRUHE
            // and yields SWR4_BW. A null station or no hit returns null.
            response.data?.station?.let {
                values().forEach { region ->
                    if (it.contains(region.urlAddOn)) {
                        if (bwRegions.contains(region)) {
                            return StationName.SWR4_BW
                        } else {
                            return StationName.SWR4_RP
                        }
                    }
                }
            }

            return null
        }

        @JvmStatic
        fun getDefault(state: BoardingState): BoardingRegion {
            return when (state) {
                BoardingState.BW -> STUTTGART
                BoardingState.RP -> MAINZ
            }
        }

        private val bwRegions = listOf(
            FRIEDRICHSHAFEN,
            HEILBRONN,
            KARLSRUHE,
            MANNHEIM,
            STUTTGART,
            FREIBURG,
            TUEBINGEN,
            ULM
        )

        private val rpRegions = listOf(
            KAISERSLAUTERN,
            KOBLENZ,
            LUDWIGSHAFEN,
            MAINZ,
            TRIER
        )
    }
}

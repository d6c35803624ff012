/*
 * Data object built from a StreamApiStateCurrently value and emitted by the monitor's status
 * LiveData.
 */
package de.cyvonor.swr3.player.meta.stream;

import de.cyvonor.android.impl.DataObject;

public class StreamApiState implements DataObject {

    public final String currentValue;

    public StreamApiState(StreamApiStateCurrently currently) {
        currently.isVisibleInDebug();
        currentValue = "";
    }
}

/*
 * An ApiCall that also keeps a StreamingSessionType, derives its ApiCallType from it, and passes
 * no ErrorConverter, so errors stay unmapped.
 */
package de.cyvonor.swr3.player.meta;

import de.cyvonor.swr3.player.meta.stream.StreamApi;
import de.cyvonor.swr3.player.meta.stream.StreamingSessionType;

import retrofit2.Call;

import timber.log.Timber;

@SuppressWarnings("unused")
public class MetaApiCall extends ApiCall {

    /**
     * Separate from getType(), which still returns the derived ApiCallType.
     */
    public final StreamingSessionType type;

    public MetaApiCall(Call<MetaApiResponse> wrapped, StreamApi streamApi, StreamingSessionType type) {
        super(wrapped, streamApi, type.toApiType(), null);
        this.type = type;
        Timber.v(false, "ctor()");
    }

}

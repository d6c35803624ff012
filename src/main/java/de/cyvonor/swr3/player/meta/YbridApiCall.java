/*
 * An ApiCall fixed to ApiCallType.Ybrid, with a caller-supplied ErrorConverter.
 */
package de.cyvonor.swr3.player.meta;

import de.cyvonor.swr3.ccc.errors.base.ErrorConverter;
import de.cyvonor.swr3.player.meta.stream.StreamApi;

import retrofit2.Call;

public class YbridApiCall extends ApiCall {

    /**
     * The parameter order differs from ApiCall's: streamApi comes first.
     */
    public YbridApiCall(StreamApi streamApi, Call<MetaApiResponse> wrapped, ErrorConverter errorConverter) {
        super(wrapped, streamApi, ApiCallType.Ybrid, errorConverter);
    }

}

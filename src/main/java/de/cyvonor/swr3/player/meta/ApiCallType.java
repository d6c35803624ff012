package de.cyvonor.swr3.player.meta;

/**
 * What a meta API call was made for. The name is sent with API error tracking. Ybrid marks the
 * shift and switch calls; the others match the StreamingSessionType of a meta query.
 */
public enum ApiCallType {
    Ybrid,
    NonSessionQuery,
    PlayerMeta,
    ChannelStart,
    PlayerStart,
    PlayerRetry
}

package de.cyvonor.swr3.player.meta.stream;

import de.cyvonor.swr3.player.meta.ApiCallType;

/**
 * Why a meta query was sent. Every query except the non-session one belongs to a playing or
 * starting stream and so answers with a session whose URL the player uses.
 */
public enum StreamingSessionType {
    NonSessionQuery,
    PlayerMeta,
    ChannelStart,
    PlayerStart,
    PlayerRetry;

    public ApiCallType toApiType() {
        switch (this) {
            case NonSessionQuery:
                return ApiCallType.NonSessionQuery;
            case PlayerMeta:
                return ApiCallType.PlayerMeta;
            case ChannelStart:
                return ApiCallType.ChannelStart;
            case PlayerStart:
                return ApiCallType.PlayerStart;
            case PlayerRetry:
            default:
                return ApiCallType.PlayerRetry;
        }
    }

    public boolean requiresUrlForPlayer() {
        return this != NonSessionQuery;
    }
}

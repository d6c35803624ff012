/*
 * Declares the stream control operations, which shift in time, skip, or switch channel or news.
 * Each takes a YbridCommand and returns a SimpleCall of MetaApiResponse.
 */
package de.cyvonor.swr3.player.meta.ybrid;

import de.cyvonor.swr3.player.cmds.other.YbridCommand;
import de.cyvonor.swr3.player.meta.MetaApiResponse;

public interface YbridApi {

    SimpleCall<MetaApiResponse> shiftToLive(YbridCommand ybridCommand);
    SimpleCall<MetaApiResponse> shiftBack(YbridCommand ybridCommand);
    SimpleCall<MetaApiResponse> shiftAhead(YbridCommand ybridCommand);
    /**
     * Timestamps and offsets are boxed Long here, while YbridApiExternal takes a primitive long
     * for the same values.
     */
    SimpleCall<MetaApiResponse> shiftToTime(YbridCommand ybridCommand, Long jumpToTimestamp);
    SimpleCall<MetaApiResponse> shiftOffsetBack(YbridCommand ybridCommand, Long timeOffset);
    SimpleCall<MetaApiResponse> shiftOffsetAhead(YbridCommand ybridCommand, Long timeOffset);
    SimpleCall<MetaApiResponse> shiftOffset(YbridCommand ybridCommand, Long timeOffset);
    SimpleCall<MetaApiResponse> skip(YbridCommand ybridCommand);
    SimpleCall<MetaApiResponse> switchToChannel(YbridCommand ybridCommand, String channel);
    SimpleCall<MetaApiResponse> switchToNews(YbridCommand ybridCommand, String newsId);
}

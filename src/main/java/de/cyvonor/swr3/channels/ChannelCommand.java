/*
 * Ybrid command that switches playback to a given channel, passing the channel id to the base
 * command, and narrows its errors: geo-blocking and connection errors pass through unchanged, and
 * every other error becomes a ChannelSwitchError naming the target channel.
 */
package de.cyvonor.swr3.channels;

import de.cyvonor.android.impl.UiExecutable;
import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.ccc.errors.impl.ConnectionError;
import de.cyvonor.swr3.ccc.errors.impl.GeoBlockingError;
import de.cyvonor.swr3.ccc.errors.impl.ybrid.ChannelSwitchError;
import de.cyvonor.swr3.player.cmds.other.OnYbridSuccessCallback;
import de.cyvonor.swr3.player.cmds.other.YbridCommand;
import de.cyvonor.swr3.player.meta.stream.StreamApi;
import de.cyvonor.swr3.player.ybrid.YbridAction;

import timber.log.Timber;

public class ChannelCommand extends YbridCommand implements UiExecutable
{
	private final ChannelApp target;

	public ChannelCommand(StreamApi stream, ChannelApp channel, OnYbridSuccessCallback callback)
	{
		super(YbridAction.switchToChannel, stream, getId(channel), callback);
		this.target = channel;
		Timber.i(false, "SwitchToChannelCommand.ctor()");
	}

	/**
	 * Static because it is evaluated inside the super(...) arguments, where instance methods
	 * cannot be called yet; a null channel throws here.
	 */
	private static String getId(ChannelApp channel)
	{
		return channel.getId();
	}

	@Override
	public Error onError(Error error)
	{
		if (error instanceof GeoBlockingError)
		{
			return error;
		}
		else if (error instanceof ConnectionError)
		{
			return error;
		}
		else
		{
			return new ChannelSwitchError(target);
		}
	}

}

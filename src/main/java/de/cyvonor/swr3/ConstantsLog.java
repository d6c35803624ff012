/*
 * Compile-time on and off switches, one per logging area plus a few debug and mock switches, and
 * every one is currently false. They are static final boolean constants, so their values are
 * inlined into each class that reads them. After changing one, those readers must be recompiled
 * before the new value takes effect.
 */
package de.cyvonor.swr3;

/**
 * This class contains booleans that define which log tags should be shown and which should be hidden.
 */
public class ConstantsLog {

	public static final boolean LOW_LEVEL = false;
	public static final boolean PUSH = false;
	public static final boolean TRACKING = false;
	public static final boolean HOME_SCREEN = false;
	public static final boolean NAVIGATION = false;
	public static final boolean FOCUS_MONITOR = false;
	public static final boolean STATION = false;
	public static final boolean URL_PLAYER = false;
	public static final boolean EXO_PLAYER = false;
	public static final boolean SWR_ABSTRACT_PLAYER = false;
	public static final boolean CHROMECAST = false;
	public static final boolean CONTENT = false;
	public static final boolean DATA_API = false;
	public static final boolean LOCATION = false;
	public static final boolean EXO_METADATA = false;
	public static final boolean ADJUST = false;
	public static final boolean LIFECYCLE = false;
	public static final boolean LIFECYCLE_URL_PLAYER = false;
	public static final boolean LIFECYCLE_STREAMING_PLAYER = false;
	public static final boolean REPORT = false;
	public static final boolean UTILS = false;
	public static final boolean ENVIRONMENT = false;
	public static final boolean NETWORK = false;
	public static final boolean REGISTER_BOARDING = false;
	public static final boolean LIKE = false;
	public static final boolean ALARM = false;
	public static final boolean ENTRY = false;
	public static final boolean CONTENT_API = false;
	public static final boolean PERMISSION = false;
	public static final boolean UI_LOG = false;
	public static final boolean DOWNLOAD = false;
	public static final boolean CHANNEL = false;
	public static final boolean TRACK = false;
	public static final boolean API_TIER_LOG = false;

	/**
	 * The stream player flags split commands, events, states, session and playback command logic
	 * into separate constants, so each one can be turned on alone.
	 */
	public static final boolean STREAM_PLAYER_COMMANDS = false;
	public static final boolean STREAM_PLAYER_EVENTS = false;
	public static final boolean STREAM_PLAYER_STATES = false;
	public static final boolean STREAM_PLAYER_NEWS = false;
	public static final boolean STREAM_PLAYER_PLAYBACK_CMD_LOGIC = false;
	public static final boolean OFFSET_INFORMATION = false;
	public static final boolean STREAM_API = false;
	public static final boolean STREAM_API_YBRID = false;
	public static final boolean STREAM_PLAYER_YBRID_COMMANDS = false;
	public static final boolean YBRID_TIMEJUMPING = false;
	public static final boolean EXO_PLAYER_BUG_HUNT = false;
	public static final boolean PLAYER_HANDLER = false;


	public static final boolean STREAM_PLAYER_SESSION = false;

	// MOCK STUFF
	public static final boolean DEBUG_MONITOR_CODE = false;
	/**
	 * The mock and debug-code switches sit among the log flags, but their names refer to code
	 * paths rather than log tags. Check every reader before turning one on.
	 */
	public static final boolean MOCK_CODE = false;
	public static final boolean WARN_ON_DEBUG_CODE = false;


	// to hide some channels
	public static final boolean HIDE_ALL_NON_FILTERED_LOGS = false;

	// REGISTER STUFF
	public static final boolean REGISTER_SETTINGS = false;

	public static final boolean LOG_TODO = false;

	/**
	 * A new switch goes in as another public static final boolean so that it stays a compile-time
	 * constant like the rest.
	 */
	public static final boolean AUDIO_WAVE = false;



}

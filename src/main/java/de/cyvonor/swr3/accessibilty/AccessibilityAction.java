package de.cyvonor.swr3.accessibilty;

/**
 * A enum to make sure the naming conventions for accessibility
 * actions in swr buttons is kept. The possible actions can be
 * extended by adding them to the enum.
 */
public enum AccessibilityAction {

	// generic description for giving back a screen
	CLOSE("Schließen"),

	// player
	BACK(""),
	SETTINGS("Einstellungen"),
	STUDIO_MAIL("Studio Mail"),
	RADIO_WIDGET("Radio einschalten"),

	// PLAYER
	PLAY("Abspielen"),
	PAUSE("Pausieren"),
	SKIP(""),
	SHIFT_BACK(""),
	SHIFT_AHEAD(""),
	CHROMECAST(""),
	DOWNLOAD(""),

	// Content
	MORE_SHOW("Sendungen"),
	MORE_SONGS("SONGS"),
	MORE_PODCAST("Podcasts"),

	//navigation
	LOCATION("Ort");

	/**
	 * Several names are empty. ContentDescriptionUtils never reads the name for BACK or DOWNLOAD,
	 * and it returns null for SKIP, SHIFT_BACK, SHIFT_AHEAD and CHROMECAST.
	 */
	private final String actionName;

	AccessibilityAction(String actionName) {
		this.actionName = actionName;
	}

	public String getActionName() {
		return actionName;
	}
}

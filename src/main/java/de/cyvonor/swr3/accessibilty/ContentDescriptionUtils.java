package de.cyvonor.swr3.accessibilty;

import de.cyvonor.swr3.content.ModuleType;
import de.cyvonor.swr3.interfaces.player.PlayerCommand;

import java.util.List;

/**
 * The class provides helper methods for creating the content description of UI elements
 * to optimise them for device accessibility
 *
 * General description:
 * To optimise the accessibility UI elements need content description if they have no text.
 * This could be any button or image.
 * The content description is build up of different tokens.
 * <p>
 * 1st Position: The name of the button
 * 2nd Position: Default information about a button is always followed after "; ". a Button is announced with
 * "Taste". This info part is the same as the Name/Content description of the scaffold design so button
 * needs to translated from the Name/Content Description over to the "Taste".
 * 3rd Position: The action token. The action token describes what action can be done on a button.
 */
public class ContentDescriptionUtils {

	/**
	 * Separates the name, button and hint tokens. buildContentDescription joins with a bare ";"
	 * instead.
	 */
	private static final String SEPERATOR = "; ";

	public static final String BUTTON = "Taste";
	public static final String CURRENTLY_PLAYING = SEPERATOR + "wird gerade gespielt";

	public static final String DOUBLE_CLICK_TO = "Doppeltippen, um %s";

	public static final String NAV_BACK = "Doppeltippen, um zurück zu navigieren";

	private static final String DOUBLE_CLICK_TO_PAUSE = "Doppeltippen, um %s zu pausieren";

	public static final String DOUBLE_CLICK_TO_OPEN_DETAIL = "Doppeltippen, um Detailseite zu öffnen";
	public static final String DOUBLE_CLICK_TO_OPEN_BLANK = "Doppeltippen, um zu öffnen";
	public static final String DOUBLE_CLICK_TO_CLOSE = "Doppeltippen, um %s zu schließen";

	// content overview
	private static final String MORE = "Mehr";

	private static final String DOUBLE_CLICK_TO_OPEN = "Doppeltippen, um %s zu öffnen";
	private static final String DOUBLE_CLICK_TO_START = "Doppeltippen, um %s zu starten";

	private static final String DOUBLE_CLICK_TO_ALL = "Doppeltippen, für alle %s";

	/**
	 * Returns null for icons without a case, and a null icon throws from the switch. For example,
	 * SHIFT_BACK with number 15 gives "15 Sekunden zurück springen; Doppeltippen, um 15 Sekunden
	 * zurück zu springen". A null number leaves these texts starting with a space.
	 */
	public static String getCommandDescription(PlayerCommand command) {
		String number = command.getNumber() == null ? "" : command.getNumber().toString();

		switch (command.getIcon()) {
			case SKIP:
				return "Aktuellen Titel austauschen" + SEPERATOR + String.format(DOUBLE_CLICK_TO,
						"den aktuellen Titel, gegen einen anderen auszutauschen");

			case AIRPLAY:
				return "Mit anderen Lautsprechern verbinden" + SEPERATOR + String.format(DOUBLE_CLICK_TO,
						"die Audioausgabe auf einen anderen Lautsprecher oder Kopfhörer zu übergeben");

			case SHIFT_BACK:

				return number + " Sekunden zurück springen" + SEPERATOR + String.format(DOUBLE_CLICK_TO,
						number + " Sekunden zurück zu springen");

			case SHIFT_AHEAD:
				return number + " Sekunden nach vorne springen" + SEPERATOR + String.format(DOUBLE_CLICK_TO,
						number + " Sekunden nach vorne zu springen");

			case START:
				return getActionDescription(AccessibilityAction.PLAY);

			case PAUSE:
				return getActionDescription(AccessibilityAction.PAUSE);
		}

		return null;
	}


	/**
	 * Only PODCAST, SHOWS and PLAYLIST get a category text; every other type gets the generic
	 * detail hint. A null moduleType throws.
	 */
	public static String getContentMoreDescription(ModuleType moduleType) {
		switch (moduleType) {
			case PODCAST:
				return getActionDescription(AccessibilityAction.MORE_PODCAST);
			case SHOWS:
				return getActionDescription(AccessibilityAction.MORE_SHOW);
			case PLAYLIST:
				return getActionDescription(AccessibilityAction.MORE_SONGS);
			default:
				return MORE + SEPERATOR + BUTTON + SEPERATOR + DOUBLE_CLICK_TO_OPEN_DETAIL;
		}
	}

	// central source for getting the accessibilty description based on an specific action
	public static String getActionDescription(AccessibilityAction action) {
		// The result is name; Taste; hint. For example, SETTINGS gives "Einstellungen; Taste;
		// Doppeltippen, um die Einstellungen zu öffnen". CLOSE and every action without a case
		// return null.
		switch (action) {

			case SETTINGS:
				return action.getActionName() + SEPERATOR + BUTTON + SEPERATOR + String.format(DOUBLE_CLICK_TO_OPEN,
						"die Einstellungen");

			case STUDIO_MAIL:
				return action.getActionName() + SEPERATOR + BUTTON + SEPERATOR + String.format(DOUBLE_CLICK_TO_OPEN,
						action.getActionName());

			case RADIO_WIDGET:
				return action.getActionName() + SEPERATOR + BUTTON + SEPERATOR + String.format(DOUBLE_CLICK_TO_START,
						"Live Radio");

			case MORE_SONGS:
			case MORE_PODCAST:
			case MORE_SHOW:

				return MORE + SEPERATOR + BUTTON + SEPERATOR + String.format(DOUBLE_CLICK_TO_ALL, action.getActionName());
			case PLAY:
				return action.getActionName() + SEPERATOR + BUTTON + SEPERATOR + String.format(DOUBLE_CLICK_TO_START,
						"Wiedergabe");
			case PAUSE:
				return action.getActionName() + SEPERATOR + BUTTON + SEPERATOR + String.format(DOUBLE_CLICK_TO_PAUSE,
						"Wiedergabe");

			case BACK:
				return "Zurück" + SEPERATOR + BUTTON + SEPERATOR + NAV_BACK;
			// There is no name token here, so the text starts with Taste.
			case DOWNLOAD:
				return BUTTON + SEPERATOR + String.format(DOUBLE_CLICK_TO, "Inhalt offline verfügbar zu machen");


			case CLOSE:
			default:
				return null;
		}
	}

	/**
	 * Passes null through when the action has no description, instead of appending the text "null"
	 * after content.
	 */
	public static String getActionDescription(String content, AccessibilityAction action) {
		String actionContent = getActionDescription(action);

		if (actionContent == null) {
			return null;
		}

		return content + SEPERATOR + actionContent;
	}

	/*
	* Whenever needed extend the builder.
	* Builder should be seen as a pattern like TemplateComponents, therefore the pattern
	* should be stable for elements and changes should be done with caution
	*/
	public static String buildContentDescription(List<String> tokens) {

		// An empty list gives null, not an empty string, and a null list throws. Tokens join with
		// ";" and no space, so [a, b] gives "a;b".
		if (tokens.size() == 0) {
			return null;
		}

		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < tokens.size(); i++) {
			builder.append(tokens.get(i));
			if (i != tokens.size() - 1) {
				builder.append(";");
			}
		}

		return builder.toString();

	}
}

package de.cyvonor.swr3.widget.studiomail.api;

/**
 * Answer to a sent studio mail. The app only checks that a body came back, so no field is read.
 */
public class FeedbackApiResponse {
}

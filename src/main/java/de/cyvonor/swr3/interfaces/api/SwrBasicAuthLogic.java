package de.cyvonor.swr3.interfaces.api;

/**
 * Supplies the credentials sent with each backend request.
 */
public interface SwrBasicAuthLogic {
    SwrAuthToken getToken();
}

package de.cyvonor.swr3.register.impl;

/**
 * The registration part of a register response. Times are epoch milliseconds.
 */
public class RegisterData {
    /** The app id; numbers in the JSON are read as their text. */
    public String id;
    public long registeredAt;
    public long updatedAt;
    /** The station name the app is registered for, e.g. "swr3". */
    public String station;
}

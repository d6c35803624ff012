package de.cyvonor.swr3.register.impl;

/**
 * Body of a register response. data is null when the backend sent none.
 */
public class RegisterResponse {
    public RegisterData data;
}

package de.cyvonor.swr3.interfaces.basic.cmds;

/**
 * TRUE while a command's work is pending.
 */
public enum IsWorkingProperty {
    TRUE,
    FALSE
}

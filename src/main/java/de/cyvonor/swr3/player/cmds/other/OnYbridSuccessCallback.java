package de.cyvonor.swr3.player.cmds.other;

/**
 * Told how a Ybrid command's call ended.
 */
public interface OnYbridSuccessCallback {

    void onSuccess();

    void onError(de.cyvonor.swr3.ccc.errors.base.Error error);
}

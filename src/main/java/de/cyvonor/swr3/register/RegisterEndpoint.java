package de.cyvonor.swr3.register;

import de.cyvonor.swr3.register.impl.RegisterDataService;

/**
 * Starts registration requests; the result reaches the given callback.
 */
public interface RegisterEndpoint {

    void startRegisterIfRequired(RegisterDataService.RegisterCallback callback);

    void registerAfterRegionChange(RegisterDataService.RegisterCallback callback);

    void clearRegisterAndTryAgain(RegisterDataService.RegisterCallback callback);
}

/*
 * Drives registration of the device against the register service and reports the outcome through
 * RegisterCallback. Each request is enqueued with the AppRegisterStorage as its Retrofit callback;
 * just before enqueueing, a wrapper callback is installed on the storage, which stores the
 * response and then calls the wrapper. A first registration retries failed attempts a few times
 * before clearing stored data and reporting the error. A region change re-registers with the
 * existing app id under the current station name.
 */
package de.cyvonor.swr3.register.impl;

import android.content.Context;

import de.cyvonor.swr3.ccc.api.SwrServiceProvider;
import de.cyvonor.swr3.ccc.errors.base.Error;
import de.cyvonor.swr3.ccc.errors.impl.ConnectionError;
import de.cyvonor.swr3.ccc.utils.NetworkUtils;
import de.cyvonor.swr3.register.AppRegisterStorage;
import de.cyvonor.swr3.register.RegisterEndpoint;
import de.cyvonor.swr3.register.RegisterService;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;

import timber.log.Timber;

@Singleton
public class RegisterDataService implements RegisterEndpoint {

    private final Context context;
    private final AppRegisterStorage registerStorage;
    private final RegisterService service;

    @Inject
    RegisterDataService(Context context, AppRegisterStorage registerStorage, SwrServiceProvider provider) {
        this.registerStorage = registerStorage;
        // The Retrofit service is taken once at construction; every request in this class goes
        // through it.
        this.service = provider.getRegisterService();
        this.context = context;
    }

    /**
     * Starts register if {@link AppRegisterStorage#isNotRegistered(boolean)} is true.
     *
     * @see #clearRegisterAndTryAgain(RegisterCallback)
     * @see AppRegisterStorage#getAppId()
     */
    @Override
    public void startRegisterIfRequired(final RegisterCallback callback) {
        // Passing false checks for an app id without firing the storage's no-app-id callback.
        if (registerStorage.isNotRegistered(false)) {
            if (NetworkUtils.hasNetwork(context)) {
                Timber.w("No App ID -  start register");
                startRegister(callback);
            } else {
                // Without network no request is made; the error reaches the caller at once.
                callback.onError(new ConnectionError(null));
            }
        } else {
            // Already registered: the caller gets onRegistered synchronously, with no request.
            callback.onRegistered();
        }
    }

    /**
     * Registers for region and stores the new region from the {@link retrofit2.Callback}.
     */
    @Override
    public void registerAfterRegionChange(final RegisterCallback registerCallback) {
        // The wrapper must be installed before enqueue, because the storage reports the response
        // to whatever callback it holds when the response arrives.
        registerStorage.setCallback(new RegisterCallback() {
            @Override
            public void onRegistered() {
                Timber.d("Change Register success for %s", registerStorage.getStationName());
                registerCallback.onRegistered();
            }

            @Override
            public void onError(Error error) {
                registerCallback.onError(error);
            }
        });
        // The storage computes the station name from the current state or region, so this call
        // picks up a region stored just before.
        service.register(registerStorage.getStationName(), registerStorage.getAppId()).enqueue(registerStorage);
    }

    /**
     * Start simple register request.
     */
    private void startRegister(final RegisterCallback registerCallback) {
        // A first registration sends only the station name and no app id; the app id comes back in
        // the response.
        Call<RegisterResponse> call = service.register(registerStorage.getStationName());
        registerStorage.setCallback(new RegisterCallback() {
            // The counter lives in this anonymous callback, so each startRegister call gets its
            // own retry budget.
            private static final int MAX_RETRIES = 3;

            private int retryCounter = 0;

            @Override
            public void onRegistered() {
                Timber.i("User registered");
                registerCallback.onRegistered();
            }

            @Override
            public void onError(Error error) {
                // Retries are counted from 1 to 3, so at most four requests are sent before giving
                // up. On failures reported by RegistrationStorage, error is null.
                if (retryCounter < MAX_RETRIES) {
                    Timber.w("Register failed - %s# Retry", ++retryCounter);
                    // Re-installs itself, so the retried response reaches this same counter even
                    // if another caller set a callback meanwhile.
                    registerStorage.setCallback(this);
                    service.register(registerStorage.getStationName()).enqueue(registerStorage);
                } else {
                    // After the last failed retry all stored registration data is wiped before the
                    // caller hears of the error.
                    registerStorage.clearAllData();
                    registerCallback.onError(error);
                }
            }
        });
        // The request is enqueued only after the callback is set, so the response cannot arrive
        // before the wrapper is in place.
        call.enqueue(registerStorage);
    }

    /**
     * Use for not registered users or wrong registered users.</p> This method
     * clears all configuration data and reestablishes it as new.
     *
     * @see #startRegisterIfRequired(RegisterCallback)
     */
    @Override
    public void clearRegisterAndTryAgain(final RegisterCallback callback) {
        // Clearing removes the app id, so the following check always finds the device unregistered
        // and starts a new registration when network is available.
        registerStorage.clearAllData();
        startRegisterIfRequired(callback);
    }

    /**
     * Listener that the storage fires when a no-app-id check is asked to show a dialog.
     */
    public interface NoAppIdCallback {
        void onNoAppId();
    }

    /**
     * onRegistered follows a stored response; onError may receive null when the failure comes from
     * the storage's Retrofit callbacks.
     */
    public interface RegisterCallback {
        void onError(Error error);

        void onRegistered();
    }
}

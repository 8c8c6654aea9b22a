package com.dalvevel.smartapplock.theme.applock.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.util.Log;

/**
 * Fingerprint callback. startAuth begins listening, and each success or failure is reported to the
 * registered screen through CheckSucOrFail.
 */
@TargetApi(23)
public class FingerprintHandlerChange extends FingerprintManager.AuthenticationCallback {
    private CheckFinger checkFinger;
    private CancellationSignal cancellationSignal;

    public interface CheckFinger {
        void CheckSucOrFail(boolean success, String message);
    }

    /**
     * The screen passes itself; nothing here needs it beyond the registered callback.
     */
    public FingerprintHandlerChange(Context context) {
    }

    /**
     * Only one screen is kept; a later call replaces it. Results before any registration are only
     * logged.
     */
    public void RegisterInterface(CheckFinger checkFinger) {
        this.checkFinger = checkFinger;
    }

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        cancellationSignal = new CancellationSignal();
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    /**
     * Stops listening, so the sensor is let go and no result reaches a closed screen.
     */
    public void stopAuth() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    @Override
    public void onAuthenticationFailed() {
        update("Fingerprint authentication failed", false);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        update("Fingerprint authentication succeeded", true);
    }

    private void update(String message, boolean success) {
        Log.e("FingerprintHandler", message);
        if (this.checkFinger != null) {
            this.checkFinger.CheckSucOrFail(success, message);
        }
    }
}

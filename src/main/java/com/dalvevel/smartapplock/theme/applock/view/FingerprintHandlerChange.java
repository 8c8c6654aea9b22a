package com.dalvevel.smartapplock.theme.applock.view;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

/**
 * Fingerprint callback. Shell: written out by the unlock screens issue.
 */
public class FingerprintHandlerChange extends FingerprintManager.AuthenticationCallback {
    public interface CheckFinger {
        void CheckSucOrFail(boolean success, String message);
    }

    public FingerprintHandlerChange(Context context) { }
    public void RegisterInterface(CheckFinger checkFinger) { }
    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) { }
}

/*
 * Robolectric tests for the lock screens: unlocking with the PIN, the app locking itself when it
 * returns to the foreground, back handling, forgot PIN, and fingerprint unlock. Setup writes a
 * completed first run with PIN 1 2 3 4 and resets a static flag. lockScreen builds an unlock
 * screen with the extras used when locking another app or the app itself. A wrong PIN or a failed
 * fingerprint is checked by draining the started-service queue in search of CamerSelfiService.
 * enrolFingerprint readies the fingerprint path, installing an in-memory provider under the name
 * "AndroidKeyStore" to hold the keys it generates.
 */
package com.dalvevel.smartapplock.theme.applock;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.dalvevel.smartapplock.theme.applock.activity.HomeActivity;
import com.dalvevel.smartapplock.theme.applock.activity.PermissionRuntimeActivity;
import com.dalvevel.smartapplock.theme.applock.activity.SecurityQuestionActivity;
import com.dalvevel.smartapplock.theme.applock.activity.SplashActivity;
import com.dalvevel.smartapplock.theme.applock.activity.UnlockPasswordActivity;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.services.CamerSelfiService;
import com.dalvevel.smartapplock.theme.applock.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.*;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.*;
import java.util.concurrent.TimeUnit;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Lock enforcement (unlock side), self lock, fingerprint and forgot PIN, on the PIN lock screen. */
@RunWith(RobolectricTestRunner.class)
public class UnlockScreensTest {
    /**
     * Assigned in setup rather than at declaration; the static helpers fetch their own context
     * instead of using this field.
     */
    private Application app;

    /** The state a finished first run leaves: PIN 1 2 3 4, security answer "Rex". */
    @Before
    public void firstRunDone() {
        app = ApplicationProvider.getApplicationContext();
        SharedPrefrencesData.SetPassword(Constant.SETPASSWORD, "1 2 3 4");
        SharedPrefrencesData.SetPasswordDone(Constant.SETPASSWORD_DONE, "Done");
        SharedPrefrencesData.SetStringName(Constant.SEQURITY_QUESTION, "What is your father name?");
        SharedPrefrencesData.SetStringName(Constant.SEQURITY_ANSWER, "Rex");
        SharedPrefrencesData.SetStringName(Constant.IS_CLICK_TOP_APP, "Done");
        SpUtil.getInstance().putBoolean("app_lock_state", true);
        // A static field survives from test to test in the same JVM, so it is reset here before
        // each one.
        Constant.LockScreenShowPermission = false;
    }

    /** The screen LockService puts over a locked app, with the extras it sends. */
    static Activity lockScreen(Class<? extends Activity> screen, String packageName) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), screen).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("lock_package_name", packageName).putExtra("lock_from", "lock_from_finish");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** An intruder selfie: CamerSelfiService among the services started since last asked. */
    static void assertSelfieStarted() {
        // The loop drains every queued service start, so a later call only sees services started
        // after this one.
        Application app = ApplicationProvider.getApplicationContext();
        boolean selfie = false;
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            // Services started without a component are passed over instead of dereferenced.
            selfie |= service.getComponent() != null && service.getComponent().getClassName().equals(CamerSelfiService.class.getName());
        }
        assertTrue(selfie);
    }

    @Test
    public void rightPinLetsTheLockedAppInAndWrongPinTakesASelfie() {
        Activity unlock = lockScreen(UnlockPasswordActivity.class, "com.whatsapp");
        // The wrong PIN shows a toast, starts a selfie and keeps the screen open; only "1234"
        // finishes it.
        FirstRunTest.typePin(unlock, "1111");
        assertEquals(app.getString(R.string.passcode_not_match), ShadowToast.getTextOfLatestToast());
        assertSelfieStarted();
        assertFalse(unlock.isFinishing());

        FirstRunTest.typePin(unlock, "1234");
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void ownLockShowsWhenTheAppComesBackToTheForeground() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // Clearing the queue drops what splash started, so the next intent read is the one caused
        // by coming back.
        shadowOf(app).clearNextStartedActivities();
        // Stopping and then restarting the same activity models leaving the app and returning to
        // it.
        splash.pause().stop();
        splash.restart().start().resume();

        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(UnlockPasswordActivity.class.getName(), lock.getComponent().getClassName());
        // The lock shown names this app's own package as the locked one.
        assertEquals(app.getPackageName(), lock.getStringExtra("lock_package_name"));
        Activity unlock = Robolectric.buildActivity(UnlockPasswordActivity.class, lock).setup().get();
        FirstRunTest.typePin(unlock, "1234");
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void ownLockShowsAgainAfterAPermissionScreenLeftWithBack() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Two seconds of idle lets Home's delayed startup work run before the click.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        home.get().findViewById(R.id.llPhotoHide).performClick();
        IntentForResult ask = shadowOf(home.get()).getNextStartedActivityForResult();
        ActivityController<PermissionRuntimeActivity> permission = Robolectric.buildActivity(PermissionRuntimeActivity.class, ask.intent).setup();
        permission.get().findViewById(R.id.tvAllowPermission).performClick();
        // The user leaves the permission screen with back, and its result code goes to Home.
        permission.get().onBackPressed();
        shadowOf(home.get()).receiveResult(ask.intent, shadowOf(permission.get()).getResultCode(), null);
        permission.pause().stop().destroy();
        // Idling after teardown lets delayed work from the permission screen and Home run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Clears the queue again, so the next read shows only what the restart started.
        shadowOf(app).clearNextStartedActivities();

        home.pause().stop();
        home.restart().start().resume();
        // Leaving the permission screen with back doesn't stop the lock from showing on the next
        // return.
        assertEquals(UnlockPasswordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Both get lock_from "lock_from_finish": the package tells the app's own lock apart. */
    @Test
    public void backGoesHomeFromALockedAppAndClosesTheAppFromItsOwnLock() {
        Activity unlock = lockScreen(UnlockPasswordActivity.class, "com.whatsapp");
        // For another app's package, back starts the home screen intent and finishes the lock.
        unlock.onBackPressed();
        assertTrue(shadowOf(unlock).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(unlock.isFinishing());

        // This open activity shows that back on the app's own lock finishes the app's other
        // screens as well, not just the lock.
        Activity open = Robolectric.buildActivity(SecurityQuestionActivity.class).setup().get();
        Activity ownLock = lockScreen(UnlockPasswordActivity.class, app.getPackageName());
        ownLock.onBackPressed();
        assertTrue(open.isFinishing());
        assertTrue(ownLock.isFinishing());
    }

    @Test
    public void forgotPinAsksTheSecurityAnswerThenSetsANewPin() {
        Activity unlock = lockScreen(UnlockPasswordActivity.class, "com.whatsapp");
        unlock.findViewById(R.id.tvForgotPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText answer = dialog.findViewById(R.id.edtAnswer);
        // Submitting an empty answer only shows a toast; the dialog stays open.
        dialog.findViewById(R.id.tvSubmit).performClick();
        assertEquals(app.getString(R.string.please_enter_sequrity), ShadowToast.getTextOfLatestToast());
        answer.setText("Max");
        dialog.findViewById(R.id.tvSubmit).performClick();
        assertEquals(app.getString(R.string.wrong_sequrity_answer), ShadowToast.getTextOfLatestToast());
        // Stored answer is "Rex"; " rex " is accepted, so the check ignores the surrounding spaces
        // and letter case.
        answer.setText(" rex ");
        dialog.findViewById(R.id.tvSubmit).performClick();
        assertFalse(dialog.isShowing());
        ShadowLooper.idleMainLooper();

        // The new PIN is entered and then confirmed. 5679 fails to match, yet typing 5678 next
        // succeeds, so the first entry is kept and only the confirmation is asked again.
        FirstRunTest.typePin(unlock, "5678");
        FirstRunTest.typePin(unlock, "5679");
        assertEquals(app.getString(R.string.passcode_not_match), ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isFinishing());
        FirstRunTest.typePin(unlock, "5678");
        assertTrue(unlock.isFinishing());

        // A fresh lock screen accepts 5678, so the new PIN was saved in place of 1 2 3 4.
        Activity next = lockScreen(UnlockPasswordActivity.class, "com.whatsapp");
        FirstRunTest.typePin(next, "5678");
        assertTrue(next.isFinishing());
    }

    @Test
    public void fingerprintLetsTheUserInWhenEnabled() {
        ShadowFingerprintManager sensor = enrolFingerprint();

        Activity unlock = lockScreen(UnlockPasswordActivity.class, "com.whatsapp");
        // A failed fingerprint starts a selfie just as a wrong PIN does, and the screen stays
        // open.
        sensor.authenticationFails();
        assertSelfieStarted();
        assertFalse(unlock.isFinishing());
        sensor.authenticationSucceeds();
        assertTrue(unlock.isFinishing());
    }

    /** Fingerprint on in settings, on a secured device with an enrolled finger; returns the sensor. */
    static ShadowFingerprintManager enrolFingerprint() {
        Application app = ApplicationProvider.getApplicationContext();
        // Installed first, since the fingerprint path creates its key through the
        // "AndroidKeyStore" provider name.
        installKeyStoreStandIn();
        // Turns on the same settings switch that the vibrate test checks stays off.
        SharedPrefrencesData.setBoolenValueSetting(Constant.SETTING_ENABLE_FINGER_PRINT, true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        // Shadow.extract returns the Robolectric shadow of the system FingerprintManager, through
        // which the test reports success or failure.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        return sensor;
    }

    /** Robolectric has no AndroidKeyStore: a software one under that name stands in for the device's. */
    static void installKeyStoreStandIn() {
        // One map shared by the generator and the store below; a key generated under an alias is
        // the key the store later returns for it.
        final Map<String, Key> keys = new HashMap<>();
        // Security.addProvider does nothing when a provider with the same name is already
        // installed, so any earlier one is removed first.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new Provider("AndroidKeyStore", "1", "stand-in") {{
            putService(new Service(this, "KeyGenerator", "AES", "stand-in", null, null) {
                public Object newInstance(Object parameter) {
                    return new KeyGeneratorSpi() {
                        String alias;
                        protected void engineInit(SecureRandom random) { }
                        protected void engineInit(int keySize, SecureRandom random) { }
                        // Only this init variant sets the alias, read from the
                        // KeyGenParameterSpec. A spec of any other type throws ClassCastException,
                        // and the other two variants leave the alias null.
                        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) { alias = ((KeyGenParameterSpec) spec).getKeystoreAlias(); }
                        protected SecretKey engineGenerateKey() {
                            // Each call makes a new 16-byte AES key and replaces any key already
                            // held under the same alias.
                            keys.put(alias, new SecretKeySpec(new byte[16], "AES"));
                            return (SecretKey) keys.get(alias);
                        }
                    };
                }
            });
            // Registered as KeyStore type "AndroidKeyStore", so
            // KeyStore.getInstance("AndroidKeyStore") resolves to this provider.
            putService(new Service(this, "KeyStore", "AndroidKeyStore", "stand-in", null, null) {
                public Object newInstance(Object parameter) {
                    return new KeyStoreSpi() {
                        // The password is ignored; lookups read the shared map filled by the
                        // generator.
                        public Key engineGetKey(String alias, char[] password) { return keys.get(alias); }
                        public boolean engineContainsAlias(String alias) { return keys.containsKey(alias); }
                        public boolean engineIsKeyEntry(String alias) { return keys.containsKey(alias); }
                        public Enumeration<String> engineAliases() { return Collections.enumeration(keys.keySet()); }
                        public int engineSize() { return keys.size(); }
                        // There is nothing to load or save; the map is the whole storage and lives
                        // as long as this provider.
                        public void engineLoad(InputStream stream, char[] password) { }
                        public void engineStore(OutputStream stream, char[] password) { }
                        // No certificates exist here: certificate queries return null or false.
                        public Certificate[] engineGetCertificateChain(String alias) { return null; }
                        public Certificate engineGetCertificate(String alias) { return null; }
                        public String engineGetCertificateAlias(Certificate cert) { return null; }
                        public Date engineGetCreationDate(String alias) { return null; }
                        public boolean engineIsCertificateEntry(String alias) { return false; }
                        // The setters and delete do nothing, so entries come only from the
                        // generator and are never removed.
                        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { }
                        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
                        public void engineSetCertificateEntry(String alias, Certificate cert) { }
                        public void engineDeleteEntry(String alias) { }
                    };
                }
            });
        }});
    }
}

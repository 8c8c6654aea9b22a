/*
 * Keeps one boolean in the private "rateus" preferences file; isFirstTimeRateUs reads true until
 * setRateUs has stored a value, then returns that value.
 */
package com.dalvevel.smartapplock.theme.applock;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManagerRateUs {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "rateus";
    private static final String IS_RATE_US = "IsRateUs";
    /**
     * One editor is reused for every write.
     */
    public PrefManagerRateUs(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    public void setRateUs(boolean isRate) {
        editor.putBoolean(IS_RATE_US, isRate);
        // commit writes synchronously, so the flag is saved when the call returns.
        editor.commit();
    }
    public boolean isFirstTimeRateUs() {
        return pref.getBoolean(IS_RATE_US, true);
    }
}

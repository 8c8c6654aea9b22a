/*
 * Activity base that loads ad settings from Firebase Remote Config each time it is created.
 * onCreate applies the XML defaults and starts a fetch. The completion callback activates the
 * result, reads which ad platform to show, then reads a JSON object of ad unit ids stored under
 * that platform's own key. The ids, the platform and the play URL values are written through
 * Prefrancemanager, and MobileAds is initialised when the platform is the AdMob key. The fields
 * stay null until that callback has run.
 */
package com.dalvevel.smartapplock.theme.applock;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity1 extends AppCompatActivity {

    FirebaseRemoteConfig mFirebaseRemoteConfig;
    String showPlayUrl;
    String playUrl;
    String showPlateForm;
    String nativeAd;
    String bannerAd;
    String intersialAd;
    public String unitId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_confing_defaults);
        loadMyAdIds();
    }
    public void loadMyAdIds(){
        // A cache expiration of 0 makes each call request fresh values instead of reusing cached
        // ones; the callback does not check task success, so it reads whatever values are active.
        mFirebaseRemoteConfig.fetch(0).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                mFirebaseRemoteConfig.activateFetched();
                showPlateForm = mFirebaseRemoteConfig.getString(Constant.SHOW_PLATEFORM_AD_KEY);
                // The platform name read above is used as a config key in turn, and its value
                // should be the JSON of ad ids.
                String myadUniId =  mFirebaseRemoteConfig.getString(showPlateForm);
                playUrl =  mFirebaseRemoteConfig.getString(Constant.PREF_PLAY_URL);
                showPlayUrl = mFirebaseRemoteConfig.getString(Constant.PREF_SHOW_PLAYURL);
                Log.d("Data", "onComplete: ====>"+showPlateForm+" "+myadUniId);
                // The stored ids stay unless the JSON below replaces them.
                unitId = Prefrancemanager.getAdMobUnitId(BaseActivity1.this);
                nativeAd = Prefrancemanager.getNativeAdId(BaseActivity1.this);
                bannerAd = Prefrancemanager.getBannerAdId(BaseActivity1.this);
                intersialAd = Prefrancemanager.getIntersialAdId(BaseActivity1.this);
                if (!TextUtils.isEmpty(myadUniId)){
                    try {
                        JSONObject jsonObject = new JSONObject(myadUniId);
                        // A missing key throws partway through. Ids read before it keep the JSON
                        // value and later ones keep the stored value: with no banner key, unitId
                        // and nativeAd come from the JSON but bannerAd and intersialAd stay as
                        // stored.
                        unitId = jsonObject.getString(Constant.UNIT_AD_KEY);
                        nativeAd = jsonObject.getString(Constant.NATIVE_AD_KEY);
                        bannerAd = jsonObject.getString(Constant.BANNER_AD_KEY);
                        intersialAd = jsonObject.getString(Constant.INTERSIAL_AD_KEY);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Written even when the JSON was empty or broken; the ids then keep their stored
                // values.
                Prefrancemanager.setShowPlateformAd(BaseActivity1.this,showPlateForm);
                Prefrancemanager.setAdMobUnitId(BaseActivity1.this,unitId);
                Prefrancemanager.setBannerAdId(BaseActivity1.this,bannerAd);
                Prefrancemanager.setIntersialAdId(BaseActivity1.this,intersialAd);
                Prefrancemanager.setNativeAdId(BaseActivity1.this,nativeAd);
                Prefrancemanager.setShowPlay(BaseActivity1.this,showPlayUrl);
                Prefrancemanager.setPlayUrl(BaseActivity1.this,playUrl);
                // Compared without case; the unit id is passed as the MobileAds application id.
                if (showPlateForm.equalsIgnoreCase(Constant.ADMOB_AD_KEY)){
                    MobileAds.initialize(BaseActivity1.this,unitId);
                }
            }
        });
    }

}

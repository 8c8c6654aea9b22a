/*
 * Same remote ad-id loading as BaseActivity1, but extending the app's BaseActivity instead of
 * AppCompatActivity. Creating the activity sets Remote Config defaults from XML and fires
 * loadMyAdIds. Its callback activates the fetch, picks the ad platform, parses that platform's
 * JSON of ad ids over the stored ones and saves all values through Prefrancemanager. Only the
 * AdMob platform leads to MobileAds initialisation. Until the callback runs, the fields, including
 * the public unitId, are null.
 */
package com.dalvevel.smartapplock.theme.applock;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dalvevel.smartapplock.theme.applock.activity.BaseActivity;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity2 extends BaseActivity {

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
        // The defaults give getString values before any fetch has been activated.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_confing_defaults);
        loadMyAdIds();
    }
    public void loadMyAdIds(){
        // fetch(0) asks for values with no cache age allowed; the listener runs on success and
        // failure alike, since the task is never checked.
        mFirebaseRemoteConfig.fetch(0).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                mFirebaseRemoteConfig.activateFetched();

                showPlateForm = mFirebaseRemoteConfig.getString(Constant.SHOW_PLATEFORM_AD_KEY);
                // Second lookup: the platform string is itself the key whose value is the JSON
                // object of ids.
                String myadUniId =  mFirebaseRemoteConfig.getString(showPlateForm);
                playUrl =  mFirebaseRemoteConfig.getString(Constant.PREF_PLAY_URL);
                showPlayUrl = mFirebaseRemoteConfig.getString(Constant.PREF_SHOW_PLAYURL);
                Log.d("Data", "onComplete: ====>"+showPlateForm+" "+myadUniId);
                // The stored ids stay unless the JSON below replaces them.
                unitId = Prefrancemanager.getAdMobUnitId(BaseActivity2.this);
                nativeAd = Prefrancemanager.getNativeAdId(BaseActivity2.this);
                bannerAd = Prefrancemanager.getBannerAdId(BaseActivity2.this);
                intersialAd = Prefrancemanager.getIntersialAdId(BaseActivity2.this);
                if (!TextUtils.isEmpty(myadUniId)){
                    try {
                        JSONObject jsonObject = new JSONObject(myadUniId);
                        // getString throws on a missing key, so ids before it take the JSON value
                        // and ids after it keep the stored value; a missing native key, for
                        // example, keeps only unitId from the JSON.
                        unitId = jsonObject.getString(Constant.UNIT_AD_KEY);
                        nativeAd = jsonObject.getString(Constant.NATIVE_AD_KEY);
                        bannerAd = jsonObject.getString(Constant.BANNER_AD_KEY);
                        intersialAd = jsonObject.getString(Constant.INTERSIAL_AD_KEY);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // These are stored even if parsing was skipped or failed, with the ids then as
                // they were stored before.
                Prefrancemanager.setShowPlateformAd(BaseActivity2.this,showPlateForm);
                Prefrancemanager.setAdMobUnitId(BaseActivity2.this,unitId);
                Prefrancemanager.setBannerAdId(BaseActivity2.this,bannerAd);
                Prefrancemanager.setIntersialAdId(BaseActivity2.this,intersialAd);
                Prefrancemanager.setNativeAdId(BaseActivity2.this,nativeAd);
                Prefrancemanager.setShowPlay(BaseActivity2.this,showPlayUrl);
                Prefrancemanager.setPlayUrl(BaseActivity2.this,playUrl);
                // Case-insensitive match; the unit id goes in as the MobileAds application id.
                if (showPlateForm.equalsIgnoreCase(Constant.ADMOB_AD_KEY)){
                    MobileAds.initialize(BaseActivity2.this,unitId);
                }
            }
        });
    }

}

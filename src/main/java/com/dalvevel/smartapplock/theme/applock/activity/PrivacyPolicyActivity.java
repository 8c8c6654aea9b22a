/*
 * Shows the privacy policy page from Constant.PRIVACY_POLICY_URL in a WebView, with a progress bar
 * visible until loading reaches 100.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.common.Constant;

public class PrivacyPolicyActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private WebView wvPrivacyPolicy;
    private ProgressBar pbLoading;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        activity=PrivacyPolicyActivity.this;

        InitTollBar();
        InitComponant();
    }

    private void InitTollBar() {
        ivBack=findViewById(R.id.ivBack);
        tvTitle=findViewById(R.id.tvTitle);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvTitle.setText(getString(R.string.privacy_policy));

    }

    private void InitComponant() {
        wvPrivacyPolicy=findViewById(R.id.wvPrivacyPolicy);
        pbLoading=findViewById(R.id.pbLoading);


        final WebSettings settings = wvPrivacyPolicy.getSettings();
        // Because a WebViewClient is set, links open inside this WebView instead of being handed
        // to an external browser; both callbacks are left empty.
        wvPrivacyPolicy.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view,
                                      String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

        });

        wvPrivacyPolicy.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {

                // show the page half a second after it has fully loaded
                if (progress == 100) {
                    // The Handler is bound to the calling thread's looper. onProgressChanged may
                    // report 100 more than once, and each report posts its own runnable, which
                    // only sets the same visibilities again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pbLoading.setVisibility(View.GONE);
                            wvPrivacyPolicy.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }
            }
        });
        // JavaScript is turned on before loadUrl, so the setting applies to this page.
        settings.setJavaScriptEnabled(true);
        wvPrivacyPolicy.loadUrl(Constant.PRIVACY_POLICY_URL);

    }
}

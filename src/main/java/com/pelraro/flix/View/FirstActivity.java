/*
 * Startup screen. getData fetches the settings object once and copies its values, including the
 * nested "ads" block, into static Config fields. It then compares the server's version_name and
 * application_id with the installed package. A higher server version or a different package id
 * opens a dialog that cannot be dismissed without going to the store; otherwise OneSignal is
 * initialised and LoginActivity started. Parse and network failures only show a toast, and this
 * screen has no retry path in the shown code.
 */
package com.pelraro.flix.View;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.onesignal.OneSignal;
import com.pelraro.flix.R;
import com.pelraro.flix.Util.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstActivity extends AppCompatActivity {

    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        getData();
    }

    private void getData() {

        String url = getString(R.string.host_url) + Config.getSettings;

        requestQueue = Volley.newRequestQueue(this);

        StringRequest settingsRootRequest = new StringRequest(Request.Method.GET,
                url, response -> {

            try {
                //Get settings data
                JSONObject jsonObject = new JSONObject(response);
                // Fields are written one at a time, so a missing key throws partway and leaves the
                // earlier Config fields updated and the later ones unchanged.
                Config.applicationId = jsonObject.getString("application_id");
                // Version is compared as a float, so "1.10" parses as 1.1 and ranks below "1.9"; a
                // non-numeric value is a bad reply, caught below with the JSON errors.
                Config.versionName = Float.parseFloat(jsonObject.getString("version_name"));
                // parseBoolean gives true only for "true" in any letter case; "1" or "yes" give
                // false.
                Config.useExternalPlayer = Boolean.parseBoolean(jsonObject.getString("external_player"));
                Config.externalPlayerId = jsonObject.getString("external_player_id");
                Config.onesignalId = jsonObject.getString("onesignal_id");
                Config.privacyPolicy = jsonObject.getString("privacy_policy");

                //Get ads settings data
                JSONObject ads = jsonObject.getJSONObject("ads");
                Config.adStatus = Boolean.parseBoolean(ads.getString("status"));
                Config.adNetwork = ads.getString("network");
                // Android's getInt also accepts a numeric string such as "3".
                Config.interstitialInterval = ads.getInt("interstitial_interval");

                Config.admobBanner = ads.getString("admob_banner");
                Config.admobInterstitial = ads.getString("admob_interstitial");
                Config.admobNative = ads.getString("admob_native");

                Config.fanBanner = ads.getString("fan_banner");
                Config.fanInterstitial = ads.getString("fan_interstitial");
                Config.fanNative = ads.getString("fan_native");

                Config.applovinBanner = ads.getString("applovin_banner");
                Config.applovinInterstitial = ads.getString("applovin_interstitial");
                Config.applovinNative = ads.getString("applovin_native");
                // An empty string from getAppVersion (package lookup failure) makes parseFloat
                // throw here, caught below.
                float appVersion = Float.parseFloat(getAppVersion());
                //update dialog
                if (Config.versionName > appVersion || !Config.applicationId.equals(getPackageName())) {
                    dialogUpdate(Config.applicationId);
                } else {
                    //next screen
                    nextActivity();
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
                Log.e("jsonError", e.toString());
                CustomToast("Something Wrong!" +e.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                CustomToast(error.toString());
            }
        });

        requestQueue.add(settingsRootRequest);
    }


    /**
     * Removes letters and hyphens from versionName: "1.4-beta" becomes "1.4". A name like "1.2.3"
     * keeps both dots and fails parseFloat in the caller.
     */
    private String getAppVersion() {
        String appVer = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVer = packageInfo.versionName;
            appVer = appVer.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            CustomToast(getString(R.string.no_internet));
        }
        return appVer;
    }

    //Dialog if new version available
    private void dialogUpdate(final String pName) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.update_dialog_title));
        builder.setMessage(getString(R.string.update_dialog_message));
        // Not cancelable and with no other button, so the store button is the only way out, and
        // pressing it finishes this screen.
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.update_dialog_btn), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    // Tries the store app's URI scheme first and falls back to the web page when
                    // no activity handles it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pName)));
                }
                finish();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void nextActivity() {
        // OneSignal is set up only on this path, so the update prompt and the error paths skip it.
        OneSignal.initWithContext(this);
        OneSignal.setAppId(Config.onesignalId);
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
    }

    private void CustomToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the settings queue so its request is not processed after the screen is gone.
        requestQueue.stop();
    }
}

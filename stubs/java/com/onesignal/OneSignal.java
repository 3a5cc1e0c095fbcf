package com.onesignal;

import android.content.Context;

/** Stand-in for the OneSignal push SDK, a service that cannot be had here (README): no push arrives. */
public class OneSignal {
    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
    }
}

// Stand-in for FirebaseAnalytics (firebase-analytics), not served by any registry here and sending to
// Google's servers, a host these machines lack. Every event, screen and user id is written to the log
// (android.util.Log, tag "FirebaseAnalytics") instead.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /** The instance behind Firebase.analytics; events need no context here. */
    public static FirebaseAnalytics getDefaultInstance() {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder("logEvent ").append(name).append(" {");
        if (params != null) {
            String separator = "";
            for (String key : params.keySet()) {
                text.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
        }
        Log.i(TAG, text.append('}').toString());
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        String screenClass = screenClassOverride != null ? screenClassOverride : activity.getClass().getSimpleName();
        Log.i(TAG, "setCurrentScreen " + screenName + " (" + screenClass + ")");
    }

    public void setUserId(String id) {
        Log.i(TAG, "setUserId " + id);
    }
}

// Stand-in for FirebaseMessaging (firebase-messaging), not served by any registry here and issuing tokens
// through Google's servers, a host these machines lack. The token is one random id made on first use and
// kept in the app's shared preferences, so it stays the same for the installation. Needs FirebaseApp to
// be initialised (FirebaseInitProvider in the manifest); otherwise the task fails, as the real one does.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {
    private static final String PREFS = "firebase_messaging";
    private static final String KEY_TOKEN = "token";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        try {
            return Tasks.forResult(token(FirebaseApp.getInstance().getApplicationContext()));
        } catch (IllegalStateException e) {
            return Tasks.forException(e);
        }
    }

    private static synchronized String token(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}

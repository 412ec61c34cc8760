// Stand-in for FirebaseApp (firebase-common), not served by any registry here. It only keeps the
// application context for the other Firebase stand-ins (Messaging keeps its token in the app's
// preferences). Initialised, as the real one is, by FirebaseInitProvider declared in the manifest, or by
// FirebaseMessagingService when it starts; where no provider ran (a host that starts none, such as
// Robolectric), from the process's current application.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static volatile FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Each call takes the given context's application context (a new test application replaces the old). */
    public static FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        FirebaseApp current = instance;
        if (current == null || current.applicationContext != app) {
            current = new FirebaseApp(app);
            instance = current;
        }
        return current;
    }

    public static FirebaseApp getInstance() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) return initializeApp((Context) app);
        } catch (ReflectiveOperationException e) {
            // keep what the provider or the service set up
        }
        FirebaseApp current = instance;
        if (current == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Declare com.google.firebase.provider.FirebaseInitProvider in the manifest.");
        }
        return current;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}

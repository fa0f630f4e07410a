// Stand-in for the Firebase analytics client: keeps only the last screen name.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

public class FirebaseAnalytics {

    private String screenName;

    public static FirebaseAnalytics getInstance(Context context) {
        // A new object each call; Firebase returns one shared instance.
        return new FirebaseAnalytics();
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        this.screenName = screenName;
    }
}

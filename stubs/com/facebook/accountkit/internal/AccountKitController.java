// Stand-in for the Facebook Account Kit sign-in SDK (a sign-in service, not rebuilt here): it only
// hands back the application context that the app gives it at start.
package com.facebook.accountkit.internal;

import android.content.Context;

public final class AccountKitController {
    private static Context applicationContext;

    private AccountKitController() {
    }

    public static void initialize(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}

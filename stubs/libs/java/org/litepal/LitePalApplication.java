/*
 * Stand-in for LitePal's LitePalApplication (org.litepal), written from the app's callers; not the real
 * library. An Application that hands itself to LitePal.initialize when it is created.
 */
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}

/*
 * Stores the application in a static field, then, for each manifest meta-data entry whose value is
 * SimpleStarter, builds the class named by the key through its no-argument constructor and calls
 * initiate with it. The code does not sort the entries, so starters run in the Bundle's key-set
 * order.
 */
package com.pelronor.xz.uniapp.base.startup;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The application: keeps itself for getContext() and, on create, runs each starter that the
 * manifest declares as a meta-data whose value is "SimpleStarter".
 */
public class MDApplication extends Application {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before any starter runs, so initiate can already use getContext().
        sContext = this;
        try {
            Bundle metaData = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData == null) {
                return;
            }
            for (String name : metaData.keySet()) {
                // getString gives null for a value that is not a string, so such entries never
                // match and are skipped.
                if ("SimpleStarter".equals(metaData.getString(name))) {
                    ((SimpleStarter) Class.forName(name).getDeclaredConstructor().newInstance()).initiate(this);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("starter failed", e);
        }
    }
}

/*
 * Entry point. service() stores the application context and builds a fresh instance that replaces
 * the static one, then initializes every module with it. onStart and onStop pass activity
 * callbacks to the modules in array order. Modules can claim server answers for an action through
 * registerTransferManagerDelegate.
 */
package ru.pelraro.mrgservice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class MRGService {
    private final MRGSTransferManager transferManager = new MRGSTransferManager();
    private final MRGSModule[] modules = { new MRGSBillingModule() };

    private static Context appContext;
    private static MRGService self;

    public static MRGService service( Context context, Bundle options, Bundle sdkParams ) {
        // Keeps the application context rather than the given one, so the static field does not
        // hold an activity.
        appContext = context.getApplicationContext();
        self = new MRGService();
        for (MRGSModule module : self.modules) {
            // A failed init is only logged; the loop goes on, and the module still gets onStart
            // and onStop.
            if (!module.init(self, options, sdkParams)) {
                MRGSLog.error( "init failed " + module.getName() + " " + module.getVersionString() );
            }
        }
        return self;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public MRGSTransferManager getTransferManager() {
        return transferManager;
    }

    void registerTransferManagerDelegate( String action, MRGSTransferManager.MRGSTransferManagerDelegate delegate ) {
        transferManager.registerDelegate(action, delegate);
    }

    public void onStart( Activity activity ) {
        for (MRGSModule module : modules) {
            module.onStart(activity);
        }
    }

    public void onStop( Activity activity ) {
        for (MRGSModule module : modules) {
            module.onStop(activity);
        }
    }
}

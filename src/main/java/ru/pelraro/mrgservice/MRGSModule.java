/*
 * Lifecycle contract that MRGService drives: init once with options and SDK params, where false
 * means failure, then start and stop callbacks per activity.
 */
package ru.pelraro.mrgservice;

import android.app.Activity;
import android.os.Bundle;

interface MRGSModule {
    String getName();
    String getVersion();
    String getBuild();
    String getVersionString();
    boolean init( MRGService service, Bundle options, Bundle sdkParams );
    void onAppStart( Activity activity );
    void onAppStop( Activity activity );
    void onStart( Activity activity );
    void onStop( Activity activity );
}

/*
 * Collects Samsung SDK settings as strings in a Bundle and reads the enable flag and operation
 * mode back from it.
 */
package ru.pelraro.mrgservice;

import android.os.Bundle;

class MRGSSamsungSDK {
    private final Bundle params = new Bundle();

    String getSdkName() {
        return "SamsungIAP";
    }

    void setParam( String key, String value ) {
        params.putString(key, value);
    }

    boolean isEnable() {
        // Only the exact value "true" enables; a missing key or "no" gives false.
        return "true".equals(params.getString("enable"));
    }

    String getOperationMode() {
        return params.getString("operationMode");
    }
}

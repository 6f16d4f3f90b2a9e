/*
 * Samsung variant of the billing singleton; init stores the context and the operation mode passed
 * in.
 */
package ru.pelraro.mrgservice;

import android.content.Context;

public class MRGSSamsungIAP extends MRGSBilling {
    public static final String NAME = "samsung";

    Context context;
    String operationMode;

    MRGSSamsungIAP() {
        super(NAME);
    }

    /**
     * Throws ClassCastException unless the singleton was created with the Samsung name.
     */
    public static MRGSSamsungIAP instance() {
        return (MRGSSamsungIAP) MRGSBilling.instance();
    }

    void init( Context context, String operationMode ) {
        this.context = context;
        this.operationMode = operationMode;
    }
}

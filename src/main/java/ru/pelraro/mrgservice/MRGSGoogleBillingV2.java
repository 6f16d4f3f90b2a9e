/*
 * Google variant of the billing singleton; init only stores the context.
 */
package ru.pelraro.mrgservice;

import android.content.Context;

public class MRGSGoogleBillingV2 extends MRGSBilling {
    public static final String NAME = "google";

    Context context;

    MRGSGoogleBillingV2() {
        super(NAME);
    }

    /**
     * Throws ClassCastException if the singleton is the Samsung billing.
     */
    public static MRGSGoogleBillingV2 instance() {
        return (MRGSGoogleBillingV2) MRGSBilling.instance();
    }

    void init( Context context ) {
        this.context = context;
    }
}

/*
 * Connects the billing layer to the service. init registers this object as the "BankCheckReceipt"
 * transfer delegate, builds the shared MRGSBilling instance from the "billing" option, copies
 * Samsung SDK parameters, and then starts the backend whose name matches. Upload callbacks turn
 * server answers into requestSuccess or requestFail on that shared instance. Activity start and
 * stop map to its onResume and onPause.
 */
package ru.pelraro.mrgservice;

import android.app.Activity;
import android.os.Bundle;

class MRGSBillingModule implements MRGSModule, MRGSTransferManager.MRGSTransferManagerDelegate {
    private          MRGSSamsungSDK              samsungBillingSdk;

    private static   MRGSBillingModule           self = null;

    @Override
    public String getName() {
        return "MRGSBillingModule";
    }

    @Override
    public String getVersion() {
        return MRGSBillingVersion.FRAMEWORK_VERSION;
    }

    @Override
    public String getBuild() {
        return MRGSBillingVersion.FRAMEWORK_BUILD;
    }

    @Override
    public String getVersionString() {
        return getVersion() + ":" + getBuild();
    }

    MRGSBillingModule() {
        samsungBillingSdk = new MRGSSamsungSDK();
    }

    @Override
    public boolean init( MRGService service, Bundle options, Bundle sdkParams ) {
        self = this;
        service.registerTransferManagerDelegate("BankCheckReceipt", this);

        // The non-short-circuit &= still applies SDK params when options fail. updateSdkParams
        // always returns true, so the result is effectively that of updateOptions.
        boolean result = updateOptions(options);
        result &= updateSdkParams(sdkParams);

        if (MRGSBilling.instance().getBillingName().equals(MRGSGoogleBillingV2.NAME)) {
            MRGSGoogleBillingV2.instance().init(MRGService.getAppContext());
        }
        // Samsung is started only if its SDK is enabled, which reads the params set by
        // updateSdkParams just above.
        if (MRGSBilling.instance().getBillingName().equals(MRGSSamsungIAP.NAME)) {
            if (samsungBillingSdk.isEnable()) {
                MRGSSamsungIAP.instance().init(MRGService.getAppContext(), samsungBillingSdk.getOperationMode());

            }
        }
        return result;
    }

    /**
     * Returns false for null options or a missing "billing" key; otherwise creates the billing
     * instance from that name.
     */
    boolean updateOptions(Bundle options) {
        MRGSLog.function();

        if (options == null) {
            return false;
        }

        if (options.containsKey("billing")) {
            // The value is cast to String, so a non-string entry throws ClassCastException.
            String billing = (String) options.get("billing");
            MRGSBilling.createInstance(billing);
            return true;
        }

        MRGSLog.error( "MRGSBillingModule updateOptions billing is empty" );
        return false;
    }

    boolean updateSdkParams(Bundle sdkParams) {
        MRGSLog.function();

        // sdkParams must be non-null. Every entry of the nested bundle keyed by the Samsung SDK
        // name is copied as a string param; with no such bundle the SDK keeps its current params.
        Bundle samsungSdkBundle = sdkParams.getBundle(samsungBillingSdk.getSdkName());
        if (samsungSdkBundle != null) {
            for(String key : samsungSdkBundle.keySet()) {
                samsungBillingSdk.setParam(key, samsungSdkBundle.getString(key));
            }
        }

        return true;
    }
    //
    // MRGSTransferManager delegates
    //
    @Override
    public void uploadFailed( MRGSMap reqInfo, String errorString, MRGSMap sendingParams ) {
        MRGSLog.error( "MRGSBillingModule uploadFailed error = " + errorString );

        // Walks reqInfo.params.GET.action; if any level is missing it returns without notifying
        // billing.
        if (reqInfo == null) {
            return;
        }

        MRGSMap params = (MRGSMap) reqInfo.valueForKey("params");
        if (params == null) {
            return;
        }

        MRGSMap get = (MRGSMap) params.valueForKey("GET");
        if (get == null) {
            return;
        }

        String actionName = (String) get.valueForKey("action");

        if ( MRGSBilling.isInstantiated() ) {
            MRGSPayLog.log("uploadFailed", actionName + " - " + errorString);
            // A failure is reported only with a non-null error text. It gets a "[NetProblem]"
            // prefix and a null sq.
            if (errorString != null) {
                MRGSBilling.instance().requestFail("[NetProblem] " + actionName + " - " + errorString, null, sendingParams);
            }
        }
    }

    @Override
    public void uploadFinished( String rawData, MRGSMap sendingParams ) {
        MRGSLog.v( "MRGSBillingModule uploadFinished" );
        MRGSMap response = MRGSJson.mapWithString( rawData );

        // Answers that are not JSON maps or lack "action" are dropped.
        if ((response == null) || (response.valueForKey("action") == null)) {
            return;
        }

        if ( MRGSBilling.isInstantiated() ) {
            // A true PAYMENT_STAT_ONLY flag means nobody waits for a result, so no callback is
            // made. sendingParams must be non-null here.
            Object paymentStatOnly = sendingParams.getFromPath("SENDING_PARAMS", "PAYMENT_STAT_ONLY");
            if (paymentStatOnly == null || !((Boolean) paymentStatOnly)) {
                Object errString = response.valueForKey("errorText");
                Object sq = response.valueForKey("sq");

                // Example: {"action":"a","errorText":"bad"} with no sq gives
                // requestFail("[SrvAns]bad", "", sendingParams).
                if (errString != null) {
                    MRGSBilling.instance().requestFail("[SrvAns]" + errString, (sq != null) ? sq.toString() : "", sendingParams);
                } else {
                    // A success answer must carry "response", since toString is called on it.
                    MRGSBilling.instance().requestSuccess(response.valueForKey("response").toString(),
                                                          (sq != null) ? sq.toString() : "", sendingParams);
                }
            }
        } else {
            MRGSLog.v("MRGSBillingModule no billing instance");
        }
    }

    //
    // MRGSModule lifecycle callbacks
    //
    @Override
    public void onAppStart( Activity activity) {
    }

    @Override
    public void onAppStop( Activity activity ) {
    }

    @Override
    public void onStart( Activity activity ) {
        // Does nothing until updateOptions has created the billing instance.
        if (MRGSBilling.isInstantiated()) {
            MRGSBilling.instance().onResume();
        }
    }

    @Override
    public void onStop( Activity activity ) {
        if (MRGSBilling.isInstantiated()) {
            MRGSBilling.instance().onPause();
        }
    }
}

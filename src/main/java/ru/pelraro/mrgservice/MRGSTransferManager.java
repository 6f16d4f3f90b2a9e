/*
 * Routes server transfer results to one delegate per action name. Registering the same action
 * again replaces the earlier delegate, and an unknown action gives null.
 */
package ru.pelraro.mrgservice;

import java.util.HashMap;
import java.util.Map;

public class MRGSTransferManager {
    public interface MRGSTransferManagerDelegate {
        /**
         * reqInfo carries the failed request, and sendingParams is passed through unchanged to
         * whichever delegate handles it.
         */
        void uploadFailed( MRGSMap reqInfo, String errorString, MRGSMap sendingParams );
        void uploadFinished( String rawData, MRGSMap sendingParams );
    }

    private final Map<String, MRGSTransferManagerDelegate> delegates = new HashMap<>();

    void registerDelegate( String action, MRGSTransferManagerDelegate delegate ) {
        delegates.put(action, delegate);
    }

    public MRGSTransferManagerDelegate getDelegate( String action ) {
        return delegates.get(action);
    }
}

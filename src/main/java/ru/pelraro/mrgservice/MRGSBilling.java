/*
 * Keeps one process-wide billing object, picked by name, and passes request results on to a single
 * delegate. requestSuccess and requestFail wrap the delegate call in a Consumer and hand it to
 * deliver. While paused, deliver queues the call; otherwise it runs it at once, or drops it if no
 * delegate is set. onResume replays the queue in arrival order.
 */
package ru.pelraro.mrgservice;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class MRGSBilling {
    public interface MRGSBillingDelegate {
        void onRequestSuccess( String response, String sq, MRGSMap sendingParams );
        void onRequestFail( String error, String sq, MRGSMap sendingParams );
    }

    private final String billingName;
    private MRGSBillingDelegate delegate;
    private final List<Consumer<MRGSBillingDelegate>> held = new ArrayList<>();
    private boolean paused;

    private static MRGSBilling self;

    MRGSBilling( String billingName ) {
        this.billingName = billingName;
    }

    static void createInstance( String billing ) {
        // Any name other than the Samsung one, including null, gives the Google billing, and it
        // replaces any earlier instance.
        self = MRGSSamsungIAP.NAME.equals(billing) ? new MRGSSamsungIAP() : new MRGSGoogleBillingV2();
    }

    public static MRGSBilling instance() {
        // With no createInstance call first, the Google billing is made lazily.
        if (self == null) {
            self = new MRGSGoogleBillingV2();
        }
        return self;
    }

    static boolean isInstantiated() {
        return self != null;
    }

    String getBillingName() {
        return billingName;
    }

    public void setDelegate( MRGSBillingDelegate delegate ) {
        this.delegate = delegate;
    }

    void requestSuccess( String response, String sq, MRGSMap sendingParams ) {
        deliver(d -> d.onRequestSuccess(response, sq, sendingParams));
    }

    void requestFail( String error, String sq, MRGSMap sendingParams ) {
        deliver(d -> d.onRequestFail(error, sq, sendingParams));
    }

    private void deliver( Consumer<MRGSBillingDelegate> answer ) {
        if (paused) {
            // Calls are held even when no delegate is set yet, and they are dropped at resume if
            // there is still none.
            held.add(answer);
        } else if (delegate != null) {
            answer.accept(delegate);
        }
    }

    void onPause() {
        paused = true;
    }

    void onResume() {
        // The flag must be cleared before the replay; otherwise deliver would add to held while
        // forEach walks it, and ArrayList would throw ConcurrentModificationException.
        paused = false;
        held.forEach(this::deliver);
        held.clear();
    }
}

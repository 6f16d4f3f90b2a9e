/*
 * Robolectric tests in which the test class is the billing delegate. Success and failure both
 * append "response sq;" to calls, so the string records arrival order. start names the billing in
 * options, starts a fresh service, sets the delegate and fetches the "BankCheckReceipt" transfer
 * delegate to play the server.
 */
package ru.pelraro.mrgservice;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MRGServiceTest implements MRGSBilling.MRGSBillingDelegate {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Empty sending params for answers that need none.
     */
    private final MRGSMap none = new MRGSMap();
    private MRGService service;
    private MRGSTransferManager.MRGSTransferManagerDelegate server;
    private String calls = "";

    public void onRequestSuccess( String response, String sq, MRGSMap sendingParams ) {
        calls += response + " " + sq + ";";
    }

    public void onRequestFail( String error, String sq, MRGSMap sendingParams ) {
        onRequestSuccess(error, sq, sendingParams);
    }

    private void start( String billing, Bundle sdkParams ) {
        Bundle options = new Bundle();
        // With no billing, the value goes under "other", so the "billing" key is absent.
        options.putString(billing == null ? "other" : "billing", billing);
        service = MRGService.service(app, options, sdkParams);
        // Set after service(), which leaves the chosen billing as the singleton, as the casts in
        // the first test rely on.
        MRGSBilling.instance().setDelegate(this);
        server = service.getTransferManager().getDelegate("BankCheckReceipt");
    }

    private MRGSMap map( Object key, Object value ) {
        MRGSMap map = new MRGSMap();
        map.put(key, value);
        return map;
    }

    @Test
    public void startsTheChosenBilling() {
        start("google", Bundle.EMPTY);
        assertSame(app, MRGSGoogleBillingV2.instance().context);

        Bundle samsung = new Bundle();
        samsung.putString("enable", "true");
        samsung.putString("operationMode", "TEST");
        Bundle sdkParams = new Bundle();
        // Samsung settings are nested in the SDK params under the key "SamsungIAP".
        sdkParams.putBundle("SamsungIAP", samsung);
        start("samsung", sdkParams);
        assertSame(app, MRGSSamsungIAP.instance().context);
        assertEquals("TEST", MRGSSamsungIAP.instance().operationMode);
        // The same bundle is changed so that enable is no longer exactly "true"; the next start is
        // expected to leave the Samsung billing without a context.
        samsung.putString("enable", "no");
        start("samsung", sdkParams);
        assertNull(MRGSSamsungIAP.instance().context);
        start(null, Bundle.EMPTY);
        // With no billing named, the test expects the init-failure line from MRGService, which
        // ends in the module name and version string.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.endsWith("MRGSBillingModule 4.1.10:11256")));
    }

    @Test
    public void handsServerAnswersToTheDelegate() {
        start("google", Bundle.EMPTY);
        // Traced into calls: this gives "{"id":1} 7;", errorText gives "[SrvAns]bad " with an
        // empty sq, the PAYMENT_STAT_ONLY answer and the non-JSON text give nothing, and the
        // failed upload gives "[NetProblem] check - timeout" with sq null.
        server.uploadFinished("{'action':'a','response':{'id':1},'sq':7}", none);
        server.uploadFinished("{'action':'a','errorText':'bad'}", none);
        server.uploadFinished("{'action':'a','response':1}", map("SENDING_PARAMS", map("PAYMENT_STAT_ONLY", true)));
        server.uploadFinished("no json", none);
        server.uploadFailed(map("params", map("GET", map("action", "check"))), "timeout", none);
        assertEquals("{\"id\":1} 7;[SrvAns]bad ;[NetProblem] check - timeout null;", calls);
    }

    @Test
    public void holdsAnswersWhileStopped() {
        start("google", Bundle.EMPTY);
        // onStop pauses the billing, so both answers are held, and onStart replays them in order
        // as "1 " and "[SrvAns]2 ".
        service.onStop(null);
        server.uploadFinished("{'action':'a','response':1}", none);
        server.uploadFinished("{'action':'a','errorText':2}", none);
        assertEquals("", calls);
        service.onStart(null);
        assertEquals("1 ;[SrvAns]2 ;", calls);
    }
}

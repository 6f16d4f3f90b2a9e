package ru.pelraro.mrgservice;

/*
 * Version constants of the billing module.
 *
 */
public class MRGSBillingVersion {

    /**
     * getVersionString joins these as "4.1.10:11256".
     */
    public static final String FRAMEWORK_VERSION = "4.1.10";
    public static final String FRAMEWORK_BUILD = "11256";
    public static final String PROTOCOL_VERSION = "1.0";
}

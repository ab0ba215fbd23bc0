/*
 * Stand-in for the host SDK that loads this one: its singleton.
 */
package com.welrono.fnsdk.core;

public class SsjjFNSDK extends FNSDKBase {

    private static final SsjjFNSDK INSTANCE = new SsjjFNSDK();

    public static SsjjFNSDK getInstance() {
        return INSTANCE;
    }
}

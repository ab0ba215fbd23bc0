/*
 * Receives a provider's outcome; onSuccess also passes back the request name.
 */
package com.welrono.sdk.realname;

public interface IRealResultCallback {
    void onFail(int code, String msg);

    void onSuccess(int code, String msg, String what, Object result);
}

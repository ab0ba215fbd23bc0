/*
 * Stand-in for the HTTP library that the SDK bundles under renamed classes: the error of a failed
 * request, with its code and message.
 */
package com.welrono.xutils.b;

public class b extends Exception {

    public final int a;

    public b(int code, String message) {
        super(message);
        a = code;
    }
}

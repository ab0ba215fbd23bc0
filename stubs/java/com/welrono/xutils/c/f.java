/*
 * Stand-in for the HTTP library that the SDK bundles under renamed classes: a response, with the
 * body in a and the HTTP status in d.
 */
package com.welrono.xutils.c;

public class f {

    public Object a;
    public int d;

    public f(String body, int status) {
        a = body;
        d = status;
    }
}

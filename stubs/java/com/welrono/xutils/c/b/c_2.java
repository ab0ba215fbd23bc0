/*
 * Stand-in for the HTTP library that the SDK bundles under renamed classes: the request methods.
 */
package com.welrono.xutils.c.b;

public class c_2 {

    public enum a { GET, POST }
}

/*
 * Stand-in for the HTTP library that the SDK bundles under renamed classes: the request
 * parameters, kept in the order they are added.
 */
package com.welrono.xutils.c;

import java.util.LinkedHashMap;
import java.util.Map;

public class e {

    public final Map<String, String> b = new LinkedHashMap<>();

    public void a(String name, String value) {
        b.put(name, value);
    }
}

/*
 * URL-encodes text as UTF-8 for query strings; spaces become + and null becomes an empty string.
 */
package com.welrono.sdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {

    /**
     * URL 编码，null 为空串
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}

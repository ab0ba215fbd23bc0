package com.welrono.sdk;

/**
 * The server that the SDK talks to. Both addresses end with "/", and request paths are appended to
 * them.
 */
public class Sdk {

    public static String baseUrl = "http://127.0.0.1:8080/";

    public static String backupUrl = "http://127.0.0.1:8080/";
}

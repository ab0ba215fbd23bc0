/*
 * Login result fields. AccountStore saves only username and password.
 */
package com.welrono.sdk.login.core;

public class AccountInfo {
    public String uid;
    public String token;
    public String username;
    public String password;
    public String sydid;
}

/*
 * Session state held by the presenter. saveLoginResult sets tempAccount from a guest login result.
 */
package com.welrono.sdk.login.core;

/**
 * 本次登录的会话：tempAccount 为游客账号，一键注册时转为正式账号
 */
public class Session {
    public String tempAccount;
}

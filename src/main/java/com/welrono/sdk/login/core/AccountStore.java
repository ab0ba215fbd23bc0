/*
 * Keeps the local account list as a JSON array string in the "accounts" preferences. load builds
 * entries with only username and password. save moves or inserts an account at the front of the
 * caller's list and then rewrites the whole array from that list.
 */
package com.welrono.sdk.login.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 本机登录过的账号，最近的在前
 */
public class AccountStore {

    private static final String FILE = "accounts";

    public static AccountInfo find(ArrayList accounts, String username) {
        for (Object item : accounts) {
            // Exact, case-sensitive username match. The first match is returned, or null when none
            // matches.
            if (((AccountInfo) item).username.equals(username)) {
                return (AccountInfo) item;
            }
        }
        return null;
    }

    public static ArrayList load(Context context) {
        ArrayList<AccountInfo> accounts = new ArrayList<>();
        try {
            // An unset key reads as "[]", which gives an empty list.
            JSONArray array = new JSONArray(context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(FILE, "[]"));
            for (int i = 0; i < array.length(); i++) {
                AccountInfo account = new AccountInfo();
                account.username = array.getJSONObject(i).getString("username");
                account.password = array.getJSONObject(i).getString("password");
                accounts.add(account);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return accounts;
    }

    public static void save(Context context, ArrayList accounts, String username, String password) {
        AccountInfo account = find(accounts, username);
        if (account != null) {
            // Removing and re-adding at index 0 keeps one entry per username, newest first. For
            // example, saving B into [A, B, C] gives [B, A, C].
            accounts.remove(account);
        } else {
            account = new AccountInfo();
            account.username = username;
        }
        account.password = password;
        accounts.add(0, account);
        JSONArray array = new JSONArray();
        try {
            for (Object item : accounts) {
                array.put(new JSONObject().put("username", ((AccountInfo) item).username).put("password", ((AccountInfo) item).password));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The caller's list has already changed in place. It is now written in full with a
        // synchronous commit.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(FILE, array.toString()).commit();
    }
}

/*
 * Wraps one private SharedPreferences file with a getter and setter pair for each stored string,
 * each under its own fixed key. Setters save with apply, which changes the in-memory values at
 * once and writes to disk in the background, so a get right after a set already sees the new
 * value.
 */
package com.ixmelor.swiftpay.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's name and email and the payment customer id; a getter gives "" when nothing is stored.
 */
public class SharedPreferencesUtils {

    private static final String PREFERENCES = "swiftpay";
    private static final String CUSTOMER_ID = "customerId";
    private static final String NAME = "name";
    private static final String EMAIL = "email";

    private final SharedPreferences preferences;

    public SharedPreferencesUtils(Context context) {
        // Every instance opens the same named file, so a value set through one instance is read
        // through any other.
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getCustomerId() {
        return preferences.getString(CUSTOMER_ID, "");
    }

    public void setCustomerId(String customerId) {
        preferences.edit().putString(CUSTOMER_ID, customerId).apply();
    }

    public String getName() {
        return preferences.getString(NAME, "");
    }

    public void setName(String name) {
        preferences.edit().putString(NAME, name).apply();
    }

    public String getEmail() {
        return preferences.getString(EMAIL, "");
    }

    public void setEmail(String email) {
        preferences.edit().putString(EMAIL, email).apply();
    }
}

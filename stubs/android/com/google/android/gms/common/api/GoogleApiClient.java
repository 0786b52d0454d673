/*
 * Stand-in for Google Play services' API client, which is not rebuilt here: a plain client that records
 * whether it is connected, and the App Indexing views started on it and not yet ended.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }

    private final List<Object> views = new ArrayList<>();
    private boolean connected;

    public void connect() {
        // Connects at once; the real client connects asynchronously, so isConnected stays false
        // until then.
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public List<Object> getViews() {
        return views;
    }
}

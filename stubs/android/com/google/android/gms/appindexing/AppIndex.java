/*
 * Stand-in for Google's App Indexing API, which is not rebuilt here: start and end record the view on
 * the client while it is connected.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

    public static final Object API = "AppIndex.API";

    public static final class AppIndexApi {

        /**
         * Records the action locally and returns void; Google's start returns a PendingResult.
         */
        public static void start(GoogleApiClient client, Action action) {
            if (client.isConnected()) {
                client.getViews().add(action);
            }
        }

        public static void end(GoogleApiClient client, Action action) {
            if (client.isConnected()) {
                client.getViews().remove(action);
            }
        }

        private AppIndexApi() {
        }
    }

    private AppIndex() {
    }
}

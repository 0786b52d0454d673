/*
 * Stand-in for Google's App Indexing Thing, which is not rebuilt here: a name and a URL.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {

    public static class Builder {
        private String name;
        private Uri url;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(Uri url) {
            this.url = url;
            return this;
        }

        public Thing build() {
            return new Thing(name + " " + url);
        }
    }

    private final String description;

    private Thing(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}

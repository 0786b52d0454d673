/*
 * Stand-in for Google's App Indexing Action, which is not rebuilt here: actions built alike are equal,
 * so that end matches the view that start recorded.
 */
package com.google.android.gms.appindexing;

public class Action {

    public static final String TYPE_VIEW = "ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "CompletedActionStatus";

    public static class Builder {
        private final String type;
        private Thing object;
        private String status;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(Thing object) {
            this.object = object;
            return this;
        }

        public Builder setActionStatus(String status) {
            this.status = status;
            return this;
        }

        public Action build() {
            return new Action(type + " " + status + " " + object);
        }
    }

    private final String description;

    private Action(String description) {
        this.description = description;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Action && ((Action) other).description.equals(description);
    }

    @Override
    public int hashCode() {
        return description.hashCode();
    }

    @Override
    public String toString() {
        return description;
    }
}

/*
 * Stand-in for the Simplify Commerce Android SDK's card token, which no package registry here serves:
 * written from this app's calls.
 */
package com.simplify.android.sdk;

public class CardToken {

    public interface Callback {
        void onSuccess(CardToken cardToken);

        void onError(Throwable throwable);
    }

    private final String id;
    private final Card card;

    CardToken(String id, Card card) {
        this.id = id;
        this.card = card;
    }

    public String getId() {
        return id;
    }

    public Card getCard() {
        return card;
    }

    @Override
    public String toString() {
        return id;
    }
}

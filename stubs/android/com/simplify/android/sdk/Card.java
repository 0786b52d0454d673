/*
 * Stand-in for the Simplify Commerce Android SDK's card, which no package registry here serves: written
 * from this app's calls. CardEditor fills number, expiry and CVC; a token's card holds what the payment
 * service answers (type, last 4, expiry).
 */
package com.simplify.android.sdk;

public class Card {

    String number;
    String expMonth;
    String expYear;
    String cvc;
    String type;
    String last4;

    @Override
    public String toString() {
        return "Card{type=" + type + ", last4=" + last4 + ", exp=" + expMonth + "/" + expYear + "}";
    }
}

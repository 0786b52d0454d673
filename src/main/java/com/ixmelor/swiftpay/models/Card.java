/*
 * Holds one saved card's id, type, last four digits and expiry as strings, each null until its
 * setter runs. BankCardsAdapter reads type, last four and expiry back for display.
 */
package com.ixmelor.swiftpay.models;

public class Card {

    private String cardId;
    private String cardType;
    private String cardLast4;
    private String cardExpDate;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardLast4() {
        return cardLast4;
    }

    public void setCardLast4(String cardLast4) {
        this.cardLast4 = cardLast4;
    }

    public String getCardExpDate() {
        return cardExpDate;
    }

    public void setCardExpDate(String cardExpDate) {
        this.cardExpDate = cardExpDate;
    }
}

/*
 * Stand-in for the Simplify Commerce Android SDK's card editor widget, which no package registry here
 * serves: written from this app's calls. It holds card number, expiry (MM/YY) and CVC fields; the card is
 * valid for a Luhn-valid number of 12 to 19 digits, a month 1 to 12 not in the past and a 3 or 4 digit CVC.
 */
package com.simplify.android.sdk;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CardEditor extends LinearLayout {

    public interface OnStateChangedListener {
        void onStateChange(CardEditor cardEditor);
    }

    private final List<OnStateChangedListener> listeners = new ArrayList<>();
    private final EditText number;
    private final EditText expiry;
    private final EditText cvc;

    public CardEditor(Context context) {
        this(context, null);
    }

    public CardEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        number = addField(context, "Card number", InputType.TYPE_CLASS_NUMBER);
        expiry = addField(context, "MM/YY", InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        cvc = addField(context, "CVC", InputType.TYPE_CLASS_NUMBER);
    }

    private EditText addField(Context context, String hint, int inputType) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(inputType);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (OnStateChangedListener listener : listeners) {
                    listener.onStateChange(CardEditor.this);
                }
            }
        });
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return field;
    }

    public void addOnStateChangedListener(OnStateChangedListener listener) {
        listeners.add(listener);
    }

    public boolean isValid() {
        return luhnValid(digits(number)) && expiryValid() && digits(cvc).matches("\\d{3,4}");
    }

    public Card getCard() {
        Card card = new Card();
        card.number = digits(number);
        String[] monthYear = expiry.getText().toString().split("/");
        card.expMonth = monthYear[0].trim();
        card.expYear = monthYear.length > 1 ? monthYear[1].trim() : "";
        card.cvc = digits(cvc);
        return card;
    }

    private static String digits(EditText field) {
        return field.getText().toString().replaceAll("[\\s-]", "");
    }

    private static boolean luhnValid(String digits) {
        if (!digits.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = digits.length() - 1, position = 0; i >= 0; i--, position++) {
            int digit = digits.charAt(i) - '0';
            if (position % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private boolean expiryValid() {
        String text = expiry.getText().toString().trim();
        if (!text.matches("\\d{1,2}/\\d{2}")) {
            return false;
        }
        String[] monthYear = text.split("/");
        int month = Integer.parseInt(monthYear[0]);
        int year = 2000 + Integer.parseInt(monthYear[1]);
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        return month >= 1 && month <= 12
                && (year > thisYear || (year == thisYear && month >= now.get(Calendar.MONTH) + 1));
    }
}

/*
 * Confirmation screen that shows "Sent: " or "Received: ", chosen by AppController.STATUS,
 * followed by the currency and the amount passed as extras of the intent that started it.
 */
package com.ixmelor.swiftpay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class ThankyouActivity extends AppCompatActivity{
    private static final String TAG = "ThankYouActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);

        TextView textViewAmount = findViewById(R.id.textViewAmount);

        // getExtras returns null when the starting intent carries no extras, so callers must
        // supply "amount" and "currency".
        Bundle data = getIntent().getExtras();
        String amount = data.getString("amount");
        String currency = data.getString("currency");

        textViewAmount.setText(AppController.STATUS == AppController.SEND ? "Sent: " : "Received: ");
        // No separator is added: currency "$" and amount "25" give "Sent: $25".
        textViewAmount.append(currency+amount);
    }
}

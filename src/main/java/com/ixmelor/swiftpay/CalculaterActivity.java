/*
 * Reads the amount typed on this screen and, when the field is not empty, starts ThankyouActivity
 * with that text and the app's currency string as the extras amount and currency. The amount goes
 * on as typed, with no numeric check.
 */
package com.ixmelor.swiftpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * The amount to send or to request (AppController.STATUS says which), in the currency shown beside it.
 */
public class CalculaterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculater);

        final EditText etAmount = findViewById(R.id.etAmount);
        Button bContinue = findViewById(R.id.bContinue);

        bContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = etAmount.getText().toString();
                // TextUtils.isEmpty is true only for zero-length text, so an amount of a single
                // space passes and is sent on.
                if (TextUtils.isEmpty(amount)) {
                    etAmount.setError("Please enter an amount.");
                } else {
                    Intent intent = new Intent(CalculaterActivity.this, ThankyouActivity.class);
                    // The extras are found by these plain string keys, so the screen that reads
                    // them must use the same keys.
                    intent.putExtra("amount", amount);
                    intent.putExtra("currency", getString(R.string.currency));
                    startActivity(intent);
                }
            }
        });
    }
}

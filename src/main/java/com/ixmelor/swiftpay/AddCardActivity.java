/*
 * Lets the user type a card and exchanges it for a Simplify card token. The add button follows the
 * editor's validity, and a click hands the card to the shared Simplify client, whose callback
 * reports the outcome by log and toast. The token is not stored or sent anywhere else in this
 * activity.
 */
package com.ixmelor.swiftpay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.simplify.android.sdk.CardEditor;
import com.simplify.android.sdk.CardToken;
import com.simplify.android.sdk.Simplify;

public class AddCardActivity extends AppCompatActivity {

    private static final String TAG = "AddCardActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);

        init();
    }

    /**
     * Read when the activity object is constructed, before onCreate, so it depends on
     * AppController.onCreate having already stored the singleton instance.
     */
    private Simplify simplify = AppController.getInstance().getSimplify();

    private void init(){
        final CardEditor cardEditor = findViewById(R.id.card_editor);
        final Button buttonAddCard = findViewById(R.id.buttonAddCard);

        cardEditor.addOnStateChangedListener(new CardEditor.OnStateChangedListener() {
            @Override
            public void onStateChange(CardEditor cardEditor) {
                // Re-evaluated on every editor state change, so the button is enabled exactly
                // while the typed card is valid.
                buttonAddCard.setEnabled(cardEditor.isValid());
            }
        });

        buttonAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back only through this callback, and each click starts a new
                // tokenization request.
                simplify.createCardToken(cardEditor.getCard(), new CardToken.Callback() {
                    @Override
                    public void onSuccess(CardToken cardToken) {
                        Log.e(TAG, "onSuccess: token = " + cardToken);
                        Toast.makeText(AddCardActivity.this, "Success cardToken = " + cardToken, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "onError: " + throwable);
                        Toast.makeText(AddCardActivity.this, R.string.failed_to_save_card_details, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}

/*
 * Home menu with three image buttons. Settings opens BankAccountsCardsActivity. Send and request
 * both open the same CalculaterActivity, first writing SEND or RECEIVE into the static
 * AppController.STATUS so that later screens know which direction the transfer takes.
 */
package com.ixmelor.swiftpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class HomeActivity extends AppCompatActivity {
    /**
     * Taken from the runtime class, so log lines carry "HomeActivity", or a subclass's name.
     */
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ImageView Sendmoney = findViewById(R.id.ibSendmoney);
        ImageView Requestmoney = findViewById(R.id.ibRequestmoney);
        ImageView settings = findViewById(R.id.ibSettings);

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: Cliecked on setting button");
                Intent SettingIntent = new Intent(HomeActivity.this,BankAccountsCardsActivity.class);
                startActivity(SettingIntent);
            }
        });

        Sendmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before the start because CalculaterActivity is shared by both
                // actions; ThankyouActivity later reads the flag to choose "Sent: " or "Received:
                // ".
                AppController.STATUS = AppController.SEND;
                Intent SendmoneyIntent = new Intent(HomeActivity.this,CalculaterActivity.class);
                startActivity(SendmoneyIntent);
            }
        });
        Requestmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is static and stays RECEIVE until one of the buttons is pressed again.
                AppController.STATUS = AppController.RECEIVE;
                Intent RequestmoneyIntent = new Intent(HomeActivity.this,CalculaterActivity.class);
                startActivity(RequestmoneyIntent);
            }
        });

    }

}

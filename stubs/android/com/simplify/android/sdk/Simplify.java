/*
 * Stand-in for the Simplify Commerce Android SDK's client, which no package registry here serves: written
 * from this app's calls. createCardToken posts the card and the API key as JSON to the card-token endpoint
 * of the payment stand-in (stubs/server) off the main thread, and calls back on the main thread.
 */
package com.simplify.android.sdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Simplify {

    private static final String CARD_TOKEN_URL = "https://simplify.example/v1/api/payment/cardToken";

    private String apiKey;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void createCardToken(final Card card, final CardToken.Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final CardToken token = requestToken(card);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(token);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private CardToken requestToken(Card card) throws Exception {
        JSONObject body = new JSONObject()
                .put("key", apiKey)
                .put("card", new JSONObject()
                        .put("number", card.number)
                        .put("expMonth", card.expMonth)
                        .put("expYear", card.expYear)
                        .put("cvc", card.cvc));
        HttpURLConnection connection = (HttpURLConnection) new URL(CARD_TOKEN_URL).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new Exception("card token request failed: HTTP " + status);
            }
            JSONObject answer = new JSONObject(read(connection.getInputStream()));
            JSONObject answerCard = answer.getJSONObject("card");
            Card tokenCard = new Card();
            tokenCard.type = answerCard.getString("type");
            tokenCard.last4 = answerCard.getString("last4");
            tokenCard.expMonth = answerCard.getString("expMonth");
            tokenCard.expYear = answerCard.getString("expYear");
            return new CardToken(answer.getString("id"), tokenCard);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}

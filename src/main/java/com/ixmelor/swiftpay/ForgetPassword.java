/*
 * Lets the user ask for a password reset by email and, once the server confirms, sends them back
 * to the login screen. A click checks connectivity, shows a progress dialog, and posts the typed
 * address as JSON through the app-wide Volley queue held by AppController. Both the response and
 * the error callbacks close that dialog before doing anything else. A reply whose "resp.success"
 * is true stores the email in shared preferences, opens LoginActivity and finishes this screen. A
 * false flag shows an alert, and parse or network failures show a toast, leaving the user here to
 * try again.
 */
package com.ixmelor.swiftpay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixmelor.swiftpay.utils.SharedPreferencesUtils;
import com.ixmelor.swiftpay.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassword extends AppCompatActivity{
    /**
     * Reset endpoint; the request below sends its JSON body to it with POST.
     */
    private static final String FORGETPASSWORD_REQUEST_URL = "https://mobile-wallet.example/mobile/auth/forgot_password/";
    private static final String TAG = "ForgetPassword";

    /**
     * Kept as a field so the callbacks, which run after onClick has returned, can close the dialog
     * that onClick opened; each click replaces the reference.
     */
    private ProgressDialog dialog;
    public static String useremail;

    /**
     * Both helpers are fetched from AppController's shared instance while the activity object is
     * constructed, before onCreate runs.
     */
    private SharedPreferencesUtils sharedPreferencesUtils = AppController.getInstance().getSharedPreferencesUtilsInstance();
    private Utility utility = AppController.getInstance().getUtilityInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        final EditText etResetEmail = findViewById(R.id.etResetEmail);
        Button bReset = findViewById(R.id.bReset);

        bReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: ");

                // With no connection only a toast appears: no dialog is opened and no request is
                // queued, so there is nothing to close.
                if (!utility.isInternetConnected()) {
                    Toast.makeText(ForgetPassword.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                } else {
                    dialog = utility.showProgressDialog(ForgetPassword.this, "Please wait");

                    // Read at click time and sent as typed, without trimming; final because the
                    // success callback stores and forwards it.
                    final String userEmail = etResetEmail.getText().toString();

                    Log.e(TAG, "onClick: userEmail = " + userEmail);
                    JSONObject params = new JSONObject();
                    // A failure here only prints the trace, and the request is still sent with
                    // whatever the object holds.
                    try {
                        params.put("userEmail", userEmail);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG, "getParams: param = " + params);

                    RequestQueue queue = AppController.getInstance().getRequestQueue();

                    // Volley parses the reply body as JSON, so a non-JSON reply goes to the error
                    // listener instead of onResponse.
                    JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                            Request.Method.POST,
                            FORGETPASSWORD_REQUEST_URL,
                            params,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    Log.e(TAG, "onResponse: response = " + response);
                                    // Closed before parsing so the dialog goes away on every
                                    // outcome, including the exceptions caught below.
                                    utility.hideProgressDialog(dialog);
                                    try {
                                        // Expected shape is {"resp": {"success": true|false}}; a
                                        // missing key throws JSONException, which the catch below
                                        // turns into a toast.
                                        JSONObject jsonObject = response.getJSONObject("resp");
                                        boolean success = jsonObject.getBoolean("success");
                                        if (success) {
                                            // The stored address is the text the user typed, not a
                                            // value returned by the server.
                                            sharedPreferencesUtils.setEmail(userEmail);
                                            Toast.makeText(ForgetPassword.this, "Password reset link has sent on your Email", Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(ForgetPassword.this, LoginActivity.class);
                                            intent.putExtra("customerEmail", userEmail);
                                            startActivity(intent);
                                            // Finishing removes this screen, so pressing back on
                                            // the login screen does not return here.
                                            finish();
                                        }else{
                                            // A false flag keeps the user on this screen; the
                                            // Retry button has no listener, so it only dismisses
                                            // the alert.
                                            new AlertDialog.Builder(ForgetPassword.this)

                                                    .setMessage("Erro: Make sure you are entering a valid email")
                                                    .setNegativeButton("Retry", null)
                                                    .create()
                                                    .show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(ForgetPassword.this, "Password reset failed. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Log.e(TAG, "onErrorResponse: volleyError = " + volleyError);
                            // Timeouts, HTTP error statuses and unparseable replies all end here,
                            // so this path must also close the dialog.
                            utility.hideProgressDialog(dialog);
                            volleyError.printStackTrace();
                            Toast.makeText(ForgetPassword.this, "Password reset failed. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Volley delivers both callbacks on the main thread, which is why they can
                    // show toasts and start activities directly.
                    queue.add(jsObjRequest);
                }
            }
        });


    }
}

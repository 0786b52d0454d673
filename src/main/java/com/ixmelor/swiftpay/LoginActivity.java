/*
 * Login screen that also links to sign-up and password reset. The login button checks
 * connectivity, shows a progress dialog and posts the typed email and password as JSON through the
 * shared Volley queue. On a reply whose "resp.success" is true, each field of "user_details" is
 * copied into static fields. The email and the full name are then saved to shared preferences, and
 * HomeActivity is opened with the name and the email. The static fields keep the last logged-in
 * user's details for as long as the process lives. A false flag, a parse failure or a network
 * error leaves the user on this screen with an alert or a toast.
 */
package com.ixmelor.swiftpay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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

public class LoginActivity extends AppCompatActivity {
    /**
     * Login endpoint; the request below sends its JSON body to it with POST.
     */
    private static final String LOGIN_REQUEST_URL = "https://mobile-wallet.example/mobile/auth/login/";
    private static final String TAG = "LoginActivity";

    /**
     * A field so the response and error callbacks can close the dialog that the click opened.
     */
    private ProgressDialog dialog;
    /**
     * Static, so these values outlive the activity and are overwritten by each successful login; a
     * key missing from a reply leaves the previous value, or null if none was ever set.
     */
    public static String firstname;
    public static String lastname;
    public static String useremail;
    public static String userphone;
    public static String userpass;

    private SharedPreferencesUtils sharedPreferencesUtils = AppController.getInstance().getSharedPreferencesUtilsInstance();
    private Utility utility = AppController.getInstance().getUtilityInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Utility.setStatusBar(LoginActivity.this);
        final EditText etEmail = findViewById(R.id.etEmail);
        final EditText etPassword = findViewById(R.id.etPassword);
        final View bLogin = findViewById(R.id.bLogin);
        final TextView tvSignup = findViewById(R.id.tvSignup);
        final TextView tvforgetPassword = findViewById(R.id.tvForgetPassword);


        // Signup is started without finishing this activity, so back returns to login.
        tvSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent SignupIntent = new Intent(LoginActivity.this,Signup.class);
                startActivity(SignupIntent);
            }
        });

        // ForgetPassword comes back here itself, by starting a new LoginActivity once a reset
        // succeeds.
        tvforgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent forgetIntent = new Intent(LoginActivity.this,ForgetPassword.class);
                startActivity(forgetIntent);
            }
        });

        bLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: ");

                // With no connection only a toast is shown; no dialog is opened and no request is
                // sent.
                if (!utility.isInternetConnected()) {
                    Toast.makeText(LoginActivity.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                } else {
                    dialog = utility.showProgressDialog(LoginActivity.this, "Please wait");

                    // Both values are read at click time and sent untrimmed; userEmail is final
                    // because the success callback passes it on.
                    final String userEmail = etEmail.getText().toString();
                    final String userPswd = etPassword.getText().toString();

                    Log.e(TAG, "onClick: email = " + userEmail);
                    // Body is {"submit":"submit","userEmail":...,"userPass":...}, with the
                    // constant "submit" entry sent alongside the credentials.
                    JSONObject params = new JSONObject();
                    try {
                        params.put("submit", "submit");
                        params.put("userEmail", userEmail);
                        params.put("userPass", userPswd);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG, "getParams: userEmail = " + userEmail);

                    // The same app-wide queue used by the other screens in this document.
                    RequestQueue queue = AppController.getInstance().getRequestQueue();

                    JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                            Request.Method.POST,
                            LOGIN_REQUEST_URL,
                            params,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    Log.e(TAG, "onResponse: received");
                                    // Closed before parsing so the dialog disappears on every
                                    // outcome below.
                                    utility.hideProgressDialog(dialog);
                                    try {
                                        // A missing "resp" or "success" key throws, which ends in
                                        // the generic failure toast with no navigation.
                                        JSONObject jsonObject = response.getJSONObject("resp");
                                        boolean success = jsonObject.getBoolean("success");
                                        if (success) {
                                            // Read only when success is true; a missing
                                            // "user_details" object also falls to the outer catch.
                                            JSONObject jsonObjectUser = jsonObject.getJSONObject("user_details");

                                            // Each field has its own try, so one missing key does
                                            // not stop the rest; for example, a reply without
                                            // "userLastName" keeps the surname from an earlier
                                            // login in the same process.
                                            try {
                                                firstname = jsonObjectUser.getString("userFirstName");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                lastname = jsonObjectUser.getString("userLastName");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                useremail = jsonObjectUser.getString("userEmail");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                userphone = jsonObjectUser.getString("userPhone");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                userpass = jsonObjectUser.getString("password");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // This value comes from the server reply, whereas the
                                            // "customerEmail" extra below carries the typed text;
                                            // the two can differ in case or spacing.
                                            sharedPreferencesUtils.setEmail(useremail);
                                            // The full name is built with string concatenation:
                                            // "Ada" and "Lovelace" give "Ada Lovelace", and a part
                                            // that is still null becomes the text "null".
                                            sharedPreferencesUtils.setName(firstname + " " + lastname);
                                            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                            intent.putExtra("customerName" , firstname + " " + lastname);
                                            intent.putExtra("customerEmail", userEmail);
                                            startActivity(intent);
                                            // Finishing removes login from the back stack, so back
                                            // from HomeActivity does not return here.
                                            finish();
                                        }else{
                                            // A false flag keeps the user here; Retry has no
                                            // listener and only dismisses the alert.
                                            new AlertDialog.Builder(LoginActivity.this)

                                                    .setMessage("Login Failed")
                                                    .setNegativeButton("Retry", null)
                                                    .create()
                                                    .show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(LoginActivity.this, "Login Failed. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Log.e(TAG, "onErrorResponse: volleyError = " + volleyError);
                            // Network errors, HTTP error statuses and non-JSON replies all arrive
                            // here, so the dialog must also be closed on this path.
                            utility.hideProgressDialog(dialog);
                            volleyError.printStackTrace();
                            Toast.makeText(LoginActivity.this, "Login Failed. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    });

                    queue.add(jsObjRequest);
                }
            }
        });

    }
}

/*
 * Registration screen. Its inputs are checked in a fixed order and only the first one that fails
 * is flagged. When all pass and a country is chosen, the details are posted as JSON through the
 * shared Volley queue. A reply with "resp.success" true opens LoginActivity; a false flag shows an
 * alert holding the server's "message". Unlike login and reset, this screen shows no progress
 * dialog while waiting.
 */
package com.ixmelor.swiftpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixmelor.swiftpay.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class Signup extends AppCompatActivity {
    private static final String REGISTER_REQUEST_URL = "https://mobile-wallet.example/mobile/auth/signup/";
    private static final String TAG = "SignUp";

    /**
     * Static, so it is fetched once, when the class is first initialised, and shared by every
     * instance of this screen.
     */
    private static Utility utility = AppController.getInstance().getUtilityInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        Utility.setStatusBar(Signup.this);

        final EditText etFirstName = findViewById(R.id.etFirstName);
        final EditText etLastName = findViewById(R.id.etLastName);
        final EditText etEmail = findViewById(R.id.etEmail);
        final EditText etPhone = findViewById(R.id.etPhone);
        final EditText etPassword = findViewById(R.id.etPassword);
        final CardView bSignup = findViewById(R.id.bSignup);
        final Spinner countrySpinner = findViewById(R.id.countrySpinner);

        final EditText confirmPass = findViewById(R.id.confirmPassword);


        // Countries come from the R.array.country resource, shown with the country_item layout;
        // the spinner starts on the first entry.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.country_item, getResources().getStringArray(R.array.country));
        countrySpinner.setAdapter(adapter);

        bSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String firstname = etFirstName.getText().toString();
                String lastname = etLastName.getText().toString();
                String email = etEmail.getText().toString();
                String phone = etPhone.getText().toString();
                String password = etPassword.getText().toString();

                // getSelectedItem returns null when the adapter is empty, and TextUtils.isEmpty
                // treats null as empty, so the country check below covers that case.
                String countryName = (String) countrySpinner.getSelectedItem();
                String confirmPassword = confirmPass.getText().toString();

                // Else-if chain: only the first failing field gets an error, so with an empty last
                // name and a bad email only the last-name error appears.
                if (TextUtils.isEmpty(firstname)) {
                    etFirstName.setError("Please provide a valid details.");
                }else if (TextUtils.isEmpty(lastname)) {
                    etLastName.setError("Please provide a valid details.");
                }else if (!utility.isValidEmailAddress(email)) {
                    etEmail.setError("Please provide valid email address.");
                } else if (TextUtils.isEmpty(phone) || phone.length() != 10) {
                    etPhone.setError("Invalid mobile number.");
                }else if (TextUtils.isEmpty(password)) {
                    etPassword.setError("Required");
                }else if (TextUtils.isEmpty(confirmPassword)){
                    confirmPass.setError("Required");
                }else if (!(password.equals(confirmPassword))){
                    confirmPass.setError("Password didn't matched.");
                }else {
                    // Checked last, and reported with a toast because a Spinner has no setError
                    // like the text fields.
                    if (TextUtils.isEmpty(countryName)) {
                        Toast.makeText(Signup.this,"Please select country",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    JSONObject userJson = new JSONObject();

                    try {
                        userJson.put("submit", "submit");
                        userJson.put("userFirstName", firstname);
                        userJson.put("userLastName", lastname);
                        userJson.put("userEmail", email);
                        userJson.put("userPhone", phone);
                        userJson.put("userPass", password);
                        // Sends password a second time; it equals confirmPassword here because the
                        // match check above has already passed.
                        userJson.put("confirmUserPass", password);
                        userJson.put("userCountry", countryName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.d(TAG, "onClick: userEmail = "+email);

                    RequestQueue queue = AppController.getInstance().getRequestQueue();
                    // This constructor has no method argument: Volley uses POST when the JSON body
                    // is non-null, as it always is here.
                    JsonObjectRequest sr = new JsonObjectRequest(REGISTER_REQUEST_URL, userJson, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonResponse) {
                            try {
                                Log.d(TAG, "onResponse: "+jsonResponse);
                                // Expected shape is {"resp": {"success": ..., "message": ...}}; a
                                // missing key ends in the generic toast.
                                JSONObject jsonObject = jsonResponse.getJSONObject("resp");
                                boolean success = jsonObject.getBoolean("success");
                                if(success){
                                    // This screen is not finished, so back from login returns to
                                    // the filled-in form.
                                    Intent intent = new Intent(Signup.this, LoginActivity.class);
                                    startActivity(intent);
                                }else{
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Signup.this);
                                    // If "message" is absent, getString throws and the catch below
                                    // shows the generic toast instead of this alert.
                                    builder.setMessage("Signup Failed. " + jsonObject.getString("message"))
                                            .setNegativeButton("Retry",null)
                                            .create()
                                            .show();
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                                Toast.makeText(Signup.this,"Signup Failed. Please try again.",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Log.d(TAG, "onErrorResponse: "+volleyError.getMessage());
                            volleyError.printStackTrace();
                            // No progress dialog was opened, so this path only logs and shows a
                            // toast.
                            Toast.makeText(Signup.this,"Signup Failed. Please try again.",Toast.LENGTH_SHORT).show();
                        }
                    });
                    queue.add(sr);
                }
            }
        });
    }
}

/*
 * Shows the user's saved payment card and lets a user with no stored customer id add one. Each
 * onResume posts the stored customer id to the server, rebuilds the one-item card list and
 * refreshes the RecyclerView adapter. When no id is stored, the menu shows an add action that
 * opens a card-entry popup. Submitting the popup tokenizes the card through Simplify, posts the
 * token to the create-customer endpoint and stores the returned customer id. Closing the popup
 * runs onResume again, which reloads the card and rebuilds the menu.
 */
package com.ixmelor.swiftpay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ixmelor.swiftpay.adapters.BankCardsAdapter;
import com.ixmelor.swiftpay.models.Card;
import com.ixmelor.swiftpay.utils.SharedPreferencesUtils;
import com.ixmelor.swiftpay.utils.Utility;
import com.simplify.android.sdk.CardEditor;
import com.simplify.android.sdk.CardToken;
import com.simplify.android.sdk.Simplify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BankAccountsCardsActivity extends AppCompatActivity {

    private static final String TAG = "BankAccountsCardsActi";

    private RecyclerView recyclerViewCards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_accounts_cards_new);

//ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        init();

        // App Indexing API client
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * These initializers run when the activity object is constructed, before onCreate, and read
     * services from the AppController singleton.
     */
    private Utility utility = AppController.getInstance().getUtilityInstance();
    private Simplify simplify = AppController.getInstance().getSimplify();
    private ProgressDialog progressDialog;
    /**
     * The adapter is built over this same list object, so getCustomerCards changes it in place and
     * calls notifyDataSetChanged instead of replacing it.
     */
    private List<Card> list = new ArrayList<>();
    private BankCardsAdapter adapter;
    private SharedPreferencesUtils sharedPreferencesUtils = AppController.getInstance().getSharedPreferencesUtilsInstance();

    private void init(){

        recyclerViewCards = findViewById(R.id.recyclerViewCards);

        recyclerViewCards.setLayoutManager(new LinearLayoutManager(this));

        adapter = new BankCardsAdapter(this, list);
        recyclerViewCards.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again whenever the add-card popup is dismissed, so the card is
        // reloaded each time. The menu is then rebuilt, so the add action reflects the customer id
        // stored at that moment.
        getCustomerCards();
        supportInvalidateOptionsMenu();
    }

    private void getCustomerCards(){

        Log.e(TAG, "getCustomerCards: sharedPreferencesUtils.getCustomerId() = " + sharedPreferencesUtils.getCustomerId() );
        // With no stored customer id there is nothing to fetch: no request is made, the list keeps
        // its contents, and the add action stays visible.
        if(!sharedPreferencesUtils.getCustomerId().isEmpty()){
            // Overwrites the progressDialog field, and dismissPopup hides whichever dialog is
            // current.
            progressDialog = utility.showProgressDialog(this, "Please wait...");
            RequestQueue queue = AppController.getInstance().getRequestQueue();

            // Expects JSON whose card object holds a customer object with an id, plus the fields
            // id, type, last4, expMonth and expYear.
            StringRequest sr = new StringRequest(Request.Method.POST,"https://api.example/app/mobile/simplify/get_customer", new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Log.e(TAG, "onResponse: response = " + s);
                    // The dialogs are closed before parsing, so they close even when the response
                    // is malformed.
                    dismissPopup();

                    try {
                        // Cleared first, so a response missing any expected field leaves the list
                        // empty; the catch block still notifies the adapter so the empty list is
                        // shown.
                        list.clear();
                        JSONObject jsonObjectCard = new JSONObject(s).getJSONObject("card");
                        String customerId = jsonObjectCard.getJSONObject("customer").getString("id");
                        Log.e(TAG, "onResponse: customerId = " + customerId );
                        // Store locally
                        sharedPreferencesUtils.setCustomerId(customerId);

                        Card card = new Card();
                        card.setCardId(jsonObjectCard.getString("id"));
                        card.setCardType(jsonObjectCard.getString("type"));
                        card.setCardLast4(jsonObjectCard.getString("last4"));
                        // Month and year are joined exactly as the server sends them, for example
                        // expMonth 7 and expYear 25 give "7/25".
                        card.setCardExpDate(jsonObjectCard.getString("expMonth") + "/" + jsonObjectCard.getString("expYear"));
                        // Only one card is read per response, so after a successful response the
                        // list holds exactly one item.
                        list.add(card);

                        adapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e(TAG, "onErrorResponse: volleyError = " + volleyError );
                    volleyError.printStackTrace();
                    // On a network or HTTP error the list is left as it was, and only the dialogs
                    // are closed.
                    dismissPopup();
                }
            }){
                @Override
                protected Map<String,String> getParams() throws AuthFailureError {
                    Map<String,String> params = new HashMap<>();
                    // Volley calls getParams when it builds the request body, so the id is read at
                    // that point, not when the request object is created.
                    params.put("customer_id", sharedPreferencesUtils.getCustomerId());
                    Log.e(TAG, "getParams: param = " + params );
                    return params;
                }

            };

            queue.add(sr);
        }
    }

    /**
     * Closes both the progress dialog and the add-card popup. Dismissing the popup fires the
     * listener set in addCard, which calls onResume and reloads the cards.
     */
    private void dismissPopup(){
        utility.hideProgressDialog(progressDialog);
        // dialog stays null until addCard first runs, so this check lets the plain card reload
        // call dismissPopup without a popup.
        if(dialog != null){
            dialog.dismiss();
        }
    }

    private void bankAccountsCardView() {

        String[] bankAccountsCardList = {"Master Card", "Visa Card"};
        // Fills lvBankAccounts with two fixed labels, using the bankaccountscard row layout.
        ArrayAdapter bankAccountsCardAdapter = new ArrayAdapter(this, R.layout.bankaccountscard, bankAccountsCardList);
        ListView lvBanks = findViewById(R.id.lvBankAccounts);
        lvBanks.setAdapter(bankAccountsCardAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bank_account_cards_menu, menu);

        // The add action is visible only while no customer id is stored.
        MenuItem item = menu.findItem(R.id.action_add_card);
        if(item != null){
            if(sharedPreferencesUtils.getCustomerId().isEmpty()){
                item.setVisible(true);
            } else {
                item.setVisible(false);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handled starts as true for the two items handled here; any other item goes to the
        // superclass, and its answer is returned.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_add_card:
                addCard();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }


    private void addCard(){
        // Inflates the same layout AddCardActivity uses, with no parent, so the popup has the
        // buttonAddCard and card_editor ids.
        View view = ((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_add_card, null);

        dialog = utility.getPopup(this, view, true, true);

        // Views are looked up through the dialog, whose content is the inflated view.
        final Button buttonAddCard = dialog.findViewById(R.id.buttonAddCard);
        final CardEditor cardEditor = dialog.findViewById(R.id.card_editor);

        // Whenever the popup closes, whether after a server reply or by the user, onResume reloads
        // the list and rebuilds the menu.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onResume();
            }
        });

        cardEditor.addOnStateChangedListener(new CardEditor.OnStateChangedListener() {
            @Override
            public void onStateChange(CardEditor cardEditor) {
                buttonAddCard.setEnabled(cardEditor.isValid());
            }
        });

        buttonAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first, then card validity. If either check fails, the
                // button is re-enabled and a toast is shown, and Simplify is not called.
                if(utility.isInternetConnected()){
                    if(cardEditor.isValid()){
                        progressDialog = utility.showProgressDialog(BankAccountsCardsActivity.this, "Please wait...");
                        simplify.createCardToken(cardEditor.getCard(), new CardToken.Callback() {
                            @Override
                            public void onSuccess(CardToken cardToken) {
                                Log.e(TAG, "onSuccess: token = " + cardToken.getCard() );

                                // The progress dialog stays up through the server call and is
                                // hidden by dismissPopup when that call answers.
                                createCustomerServerCall(cardToken);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Log.e(TAG, "onError: " + throwable );
                                // Only the progress dialog is hidden, so the popup stays open and
                                // the user can try again.
                                utility.hideProgressDialog(progressDialog);
                                Toast.makeText(BankAccountsCardsActivity.this, R.string.failed_to_save_card_details, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        buttonAddCard.setEnabled(true);
                        Toast.makeText(BankAccountsCardsActivity.this, R.string.invalid_card_details, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    buttonAddCard.setEnabled(true);
                    Toast.makeText(BankAccountsCardsActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Set by addCard to the current popup and read by dismissPopup; it is null until the first
     * popup is opened.
     */
    Dialog dialog;

    /**
     * Posts the stored name and email, with the card token's id, to the create-customer endpoint.
     * On success the returned customer id becomes the stored id that getCustomerCards sends.
     */
    private void createCustomerServerCall(final CardToken cardToken){
        // creating the customer

        // The app's one request queue is reused for each call.
        RequestQueue queue = AppController.getInstance().getRequestQueue();

        StringRequest sr = new StringRequest(Request.Method.POST,"https://api.example/app/mobile/simplify/create_customer", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e(TAG, "onResponse: response = " + s);
                // Closing the popup here triggers its dismiss listener, and through it onResume's
                // reload.
                dismissPopup();

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject jsonObjectCard = jsonObject.getJSONObject("card");
                    JSONObject jsonObjectCustomer = jsonObjectCard.getJSONObject("customer");
                    String customerId = jsonObjectCustomer.getString("id");
                    // Email and name are used only for the log, but if either is missing getString
                    // throws, the catch block runs and setCustomerId is skipped.
                    String customerEmail = jsonObjectCustomer.getString("email");
                    String customerName = jsonObjectCustomer.getString("name");
                    Log.e(TAG, "onResponse: customerId = " + customerId + " customerEmail = " + customerEmail + " customerName = " + customerName);
                    sharedPreferencesUtils.setCustomerId(customerId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BankAccountsCardsActivity.this, R.string.failed_to_save_card_details, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "onErrorResponse: volleyError = " + volleyError );
                // On a request error nothing is stored, so the add action stays available.
                Toast.makeText(BankAccountsCardsActivity.this, R.string.failed_to_save_card_details, Toast.LENGTH_SHORT).show();
                dismissPopup();
                volleyError.printStackTrace();
            }
        }){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                params.put("name", sharedPreferencesUtils.getName());
                params.put("email", sharedPreferencesUtils.getEmail());
                // Only the token id from Simplify goes to the server; the raw card fields are
                // never put in these parameters.
                params.put("token", cardToken.getId());
                params.put("reference", "Ref123");

                // only the keys are logged, the card token stays out of the log
                Log.e(TAG, "getParams: param = " + params.keySet() );
                return params;
            }

        };

        queue.add(sr);
    }

    /**
     * Built in onCreate and used only by onStart and onStop.
     */
    private GoogleApiClient client;

    /**
     * Describes this screen as a completed view action on a Thing with a fixed name and URL. A new
     * Action is built on each call, once in onStart and once in onStop.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("BankAccountsCards Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        // connect comes before start, and end comes before disconnect, so each onStart is paired
        // with an onStop.
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }
}

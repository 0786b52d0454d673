/*
 * Application subclass that holds app-wide services and hands them out through getInstance(). The
 * Simplify payment client is built once at startup, while Utility, SharedPreferencesUtils and the
 * Volley RequestQueue are each created on first request and reused after that. Activities read
 * these services in their field initializers, so they rely on onCreate having stored this object
 * as the instance.
 */
package com.ixmelor.swiftpay;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ixmelor.swiftpay.utils.SharedPreferencesUtils;
import com.ixmelor.swiftpay.utils.Utility;
import com.simplify.android.sdk.Simplify;

public class AppController extends Application {

    private static AppController instance;

    public static int STATUS;

    public static int SEND = 0, RECEIVE = 1;

    public static final String TAG = AppController.class.getSimpleName();

    private SharedPreferencesUtils sharedPreferencesUtils;
    private Utility utility;
    private RequestQueue requestQueue;


    private Simplify simplify;

    public static AppController getInstance() {
        if (instance == null) {   //if there is no instance available... create new one
            instance = new AppController();
        }
        return instance;
    }

    @Override
    public String toString() {
        return "application";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else, so later getInstance() calls return the running application
        // object, whose context the lazy getters pass on.
        instance = this;
        // ActiveAndroid
        ActiveAndroid.initialize(this);

        // Built once per process. getSimplify is package-private, so only classes in this package
        // can read it.
        simplify = new Simplify();
        simplify.setApiKey("YOUR_SIMPLIFY_PUBLIC_API_KEY");
    }

    Simplify getSimplify() {
        return simplify;
    }

    public Utility getUtilityInstance(){
        if(utility == null){
            // Created on first call with the application context and returned unchanged
            // afterwards. The sharedPreferencesUtils getter below follows the same pattern.
            utility = new Utility(this);
        }
        return utility;
    }

    /**
     * The app's one request queue: its dispatcher threads are started once and serve every request.
     */
    public RequestQueue getRequestQueue(){
        if(requestQueue == null){
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public SharedPreferencesUtils getSharedPreferencesUtilsInstance(){
        if(sharedPreferencesUtils == null){
            sharedPreferencesUtils = new SharedPreferencesUtils(this);
        }
        return sharedPreferencesUtils;
    }
}

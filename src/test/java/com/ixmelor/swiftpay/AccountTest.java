/*
 * Drives the log-in, sign-up and forgot-password screens through Robolectric against the local
 * HTTPS server that TestServer starts, and checks what each screen shows or starts. Screens are
 * chained with StartAndMoneyTest.next, which builds the activity named by the last started Intent.
 * Replies are awaited with waitUntil, which idles the main looper between checks, and error
 * dialogs are read through dialogMessage and toasts through ShadowToast.
 */
package com.ixmelor.swiftpay;

import static com.ixmelor.swiftpay.StartAndMoneyTest.next;
import static com.ixmelor.swiftpay.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-up, log-in and forgot-password against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final String email = "user" + System.nanoTime() + "@example.com";

    @Before
    public void startServer() throws Exception {
        // Only the first test in the JVM launches the server; later calls return after at most one
        // connect probe.
        TestServer.ensureStarted();
    }

    @Test
    public void signUpChecksFieldsThenRegistersOnce() throws Exception {
        Signup signup = openSignup();
        fillSignup(signup, "secret1", "secret2");
        // Mismatched passwords are refused on the confirm field before any request, so no activity
        // is started.
        assertEquals("Password didn't matched.", ((EditText) signup.findViewById(R.id.confirmPassword)).getError());
        assertNull(shadowOf(signup).getNextStartedActivity());

        // The first sign-up with this address must succeed and lead to LoginActivity.
        signUp(signup);

        // The same address again must be refused by the server, and the screen must show this
        // dialog text.
        fillSignup(signup, "secret1", "secret1");
        waitUntil(() -> dialogMessage().equals("Signup Failed. Email already registered."));
    }

    @Test
    public void logInOpensHomeWithTheStoredNameOrRefuses() throws Exception {
        signUp(openSignup());

        LoginActivity login = logIn(email, "wrong");
        // A wrong password must show the failure dialog and start nothing.
        waitUntil(() -> dialogMessage().equals("Login Failed"));
        assertNull(shadowOf(login).getNextStartedActivity());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees no connection, so the log-in must stop at a
        // toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        logIn(email, "secret1");
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInSucceeds() throws Exception {
        signUp(openSignup());
        LoginActivity login = logIn(email, "secret1");
        // peek leaves the Intent queued, so next can still take it and build HomeActivity.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, HomeActivity.class);
        // The stored name must join the first and last names given in fillSignup, "Ada" and
        // "Lovelace".
        assertEquals("Ada Lovelace", AppController.getInstance().getSharedPreferencesUtilsInstance().getName());
        assertEquals(email, AppController.getInstance().getSharedPreferencesUtilsInstance().getEmail());
    }

    @Test
    public void forgotPasswordForRegisteredAndUnknownEmail() throws Exception {
        signUp(openSignup());

        ForgetPassword forget = resetPassword("nobody" + email);
        // Only the start of the message is checked.
        waitUntil(() -> dialogMessage().startsWith("Erro: Make sure"));
        assertNull(shadowOf(forget).getNextStartedActivity());

        ForgetPassword known = resetPassword(email);
        waitUntil(() -> shadowOf(known).peekNextStartedActivity() != null);
        assertEquals("Password reset link has sent on your Email", ShadowToast.getTextOfLatestToast());
        next(known, LoginActivity.class);
        // The address must be in preferences once LoginActivity has opened after the reset.
        assertEquals(email, AppController.getInstance().getSharedPreferencesUtilsInstance().getEmail());
    }

    @Test
    public void failedRequestIsReportedOnEachForm() throws Exception {
        // An SSLContext with no trust managers accepts no server certificate, so every request
        // that uses HttpsURLConnection's default factory fails its handshake and each form takes
        // its failure path.
        SSLContext trustsNothing = SSLContext.getInstance("TLS");
        trustsNothing.init(null, new TrustManager[0], null);
        SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(trustsNothing.getSocketFactory());
        try {
            fillSignup(openSignup(), "secret1", "secret1");
            // The constant is on the left of equals because getTextOfLatestToast gives null before
            // any toast has been shown.
            waitUntil(() -> "Signup Failed. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
            logIn(email, "secret1");
            waitUntil(() -> "Login Failed. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
            resetPassword(email);
            waitUntil(() -> "Password reset failed. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The default factory is shared by the whole JVM, so it is restored in finally;
            // otherwise a failed wait would leave later tests unable to reach the server.
            HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
        }
    }

    private Signup openSignup() {
        // setup runs the activity through create, start and resume, so the views and their click
        // handlers exist before the click.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvSignup).performClick();
        return next(login, Signup.class);
    }

    private void fillSignup(Signup signup, String password, String confirm) {
        setText(signup, R.id.etFirstName, "Ada");
        setText(signup, R.id.etLastName, "Lovelace");
        setText(signup, R.id.etEmail, email);
        setText(signup, R.id.etPhone, "5551234567");
        setText(signup, R.id.etPassword, password);
        setText(signup, R.id.confirmPassword, confirm);
        signup.findViewById(R.id.bSignup).performClick();
    }

    /**
     * A complete valid sign-up that ends on LoginActivity; it waits with peek so the Intent is
     * still queued for next.
     */
    private void signUp(Signup signup) throws Exception {
        fillSignup(signup, "secret1", "secret1");
        waitUntil(() -> shadowOf(signup).peekNextStartedActivity() != null);
        next(signup, LoginActivity.class);
    }

    private static LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        setText(login, R.id.etEmail, email);
        setText(login, R.id.etPassword, password);
        login.findViewById(R.id.bLogin).performClick();
        return login;
    }

    /**
     * Opens the forgot-password screen from a fresh LoginActivity, submits the address and returns
     * without waiting for the reply.
     */
    private static ForgetPassword resetPassword(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgetPassword).performClick();
        ForgetPassword forget = next(login, ForgetPassword.class);
        setText(forget, R.id.etResetEmail, email);
        forget.findViewById(R.id.bReset).performClick();
        return forget;
    }

    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives "" when there is no dialog, the dialog has no standard message view, or it is no
        // longer showing, so waitUntil can poll this before the reply arrives.
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null || !dialog.isShowing() ? "" : message.getText().toString();
    }
}

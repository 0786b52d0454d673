/*
 * Checks that the app launches into LoginActivity under AppController, and that the send and
 * request buttons on HomeActivity lead through CalculaterActivity to ThankyouActivity showing the
 * amount. Its next helper, also used by the other test classes, takes the Intent the previous
 * screen started, asserts the target class and builds that activity from the Intent, so extras
 * reach the new screen.
 */
package com.ixmelor.swiftpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartAndMoneyTest {

    @Test
    public void startOpensLoginUnderAppController() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must name LoginActivity.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // The running Application must be the AppController singleton.
        assertSame(AppController.getInstance(), login.getApplication());
        assertNotNull(AppController.getInstance().getSimplify());
    }

    @Test
    public void sendAndRequestShowTheAmountOnThankYou() {
        // The same "25" must read Sent or Received depending on which home button opened the
        // calculator, with "$" as the currency.
        assertEquals("Sent: $25", thankYouText(R.id.ibSendmoney, "25"));
        assertEquals("Received: $25", thankYouText(R.id.ibRequestmoney, "25"));
    }

    @Test
    public void emptyAmountIsRefusedOnTheField() {
        CalculaterActivity calculater = open(R.id.ibSendmoney);
        calculater.findViewById(R.id.bContinue).performClick();
        // An empty amount must set an error on the field and start nothing.
        assertNotNull(((EditText) calculater.findViewById(R.id.etAmount)).getError());
        assertNull(shadowOf(calculater).getNextStartedActivity());
    }

    private static CalculaterActivity open(int homeButton) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(homeButton).performClick();
        return next(home, CalculaterActivity.class);
    }

    private static String thankYouText(int homeButton, String amount) {
        CalculaterActivity calculater = open(homeButton);
        ((EditText) calculater.findViewById(R.id.etAmount)).setText(amount);
        calculater.findViewById(R.id.bContinue).performClick();
        ThankyouActivity thanks = next(calculater, ThankyouActivity.class);
        return ((TextView) thanks.findViewById(R.id.textViewAmount)).getText().toString();
    }

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the Intent from the queue, so a second next for one start
        // fails on a null Intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the started Intent keeps its extras, such as the amount and currency from
        // CalculaterActivity.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}

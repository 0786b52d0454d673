/*
 * Exercises the card screens opened from HomeActivity's settings button. The dashboard's add-card
 * menu action opens a dialog holding a CardEditor; a valid card is sent to the server, and the
 * result is listed in the dashboard's RecyclerView. logIn puts a name and email into preferences
 * before each test, as a successful log-in would. Card details are typed straight into the
 * editor's three child EditTexts, and list rows are read from the RecyclerView's first child.
 */
package com.ixmelor.swiftpay;

import static com.ixmelor.swiftpay.StartAndMoneyTest.next;
import static com.ixmelor.swiftpay.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmelor.swiftpay.utils.SharedPreferencesUtils;
import com.simplify.android.sdk.CardEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The card dashboard, its add-card dialog and AddCardActivity against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    @Before
    public void logIn() throws Exception {
        TestServer.ensureStarted();
        // what LoginActivity stores on a successful log-in
        SharedPreferencesUtils preferences = AppController.getInstance().getSharedPreferencesUtilsInstance();
        preferences.setName("Ada Lovelace");
        preferences.setEmail("ada@example.com");
    }

    @Test
    public void addedCardIsListedAndTheAddItemHides() throws Exception {
        BankAccountsCardsActivity dashboard = openDashboard();
        // Waited for rather than asserted, because the item's visibility can change after the
        // dashboard's requests return.
        waitUntil(() -> addItem(dashboard).isVisible());
        // 5105 1051 0510 5100 passes the Luhn check and 12/49 is a future expiry, so isValid is
        // true and the button must be enabled.
        Dialog popup = addCardDialog(dashboard, "5105 1051 0510 5100");
        View button = popup.findViewById(R.id.buttonAddCard);
        assertTrue(button.isEnabled());

        button.performClick();
        // Both must hold together: the dialog has closed and exactly one row, ending in 5100, is
        // listed, since listedLast4 gives "" unless there is one row.
        waitUntil(() -> !popup.isShowing() && listedLast4(dashboard).endsWith("5100"));
        assertEquals("MASTERCARD", listedText(dashboard, R.id.tvCardType));
        assertEquals("12/49", listedText(dashboard, R.id.tvCardExpDate));
        // With one card saved, the add item must hide.
        waitUntil(() -> !addItem(dashboard).isVisible());

        // A new dashboard must load the saved card from the server and keep the add item hidden.
        BankAccountsCardsActivity fresh = openDashboard();
        waitUntil(() -> listedLast4(fresh).endsWith("5100"));
        assertFalse(addItem(fresh).isVisible());
        // The toolbar's home item must finish the dashboard.
        shadowOf(fresh).clickMenuItem(android.R.id.home);
        assertTrue(fresh.isFinishing());
    }

    @Test
    public void invalidCardIsRefused() {
        BankAccountsCardsActivity dashboard = openDashboard();
        // This number fails the Luhn check: it is 4242424242424242, whose sum is 80, with the last
        // digit, which is not doubled, lowered by one, so the sum is 79 and 79 % 10 is 9, not 0.
        Dialog popup = addCardDialog(dashboard, "4242 4242 4242 4241");
        View button = popup.findViewById(R.id.buttonAddCard);
        assertFalse(button.isEnabled());

        // performClick calls the click listener even on a disabled view, so the handler itself
        // must refuse the card with a toast and keep the dialog open.
        button.performClick();
        assertEquals(dashboard.getString(R.string.invalid_card_details), ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
    }

    @Test
    public void addCardActivityToastsTheToken() throws Exception {
        // Built directly; its button must stay disabled until the editor holds a valid card.
        AddCardActivity addCard = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        View button = addCard.findViewById(R.id.buttonAddCard);
        assertFalse(button.isEnabled());
        enterCard((CardEditor) addCard.findViewById(R.id.card_editor), "4242424242424242");
        assertTrue(button.isEnabled());

        button.performClick();
        // The toast must carry a token id, "tok-" followed by digits; String.valueOf turns a
        // missing toast into "null", so the match fails instead of throwing.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("Success cardToken = tok-\\d+"));
    }

    private static BankAccountsCardsActivity openDashboard() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The settings button opens the card dashboard.
        home.findViewById(R.id.ibSettings).performClick();
        return next(home, BankAccountsCardsActivity.class);
    }

    private static Dialog addCardDialog(BankAccountsCardsActivity dashboard, String number) {
        // Fires the add-card action as if it were chosen from the menu; the dialog it opens is the
        // latest one ShadowDialog has seen.
        menu(dashboard).performIdentifierAction(R.id.action_add_card, 0);
        Dialog popup = ShadowDialog.getLatestDialog();
        enterCard((CardEditor) popup.findViewById(R.id.card_editor), number);
        return popup;
    }

    /**
     * Depends on the editor's children being number, expiry and CVC in that order; expiry 12/49
     * and CVC 123 are valid until the end of 2049, so validity turns on the number alone.
     */
    private static void enterCard(CardEditor editor, String number) {
        ((EditText) editor.getChildAt(0)).setText(number);
        ((EditText) editor.getChildAt(1)).setText("12/49");
        ((EditText) editor.getChildAt(2)).setText("123");
    }

    private static Menu menu(BankAccountsCardsActivity dashboard) {
        // The support toolbar has appcompat's action_bar id, and its menu holds the add-card item.
        return ((Toolbar) dashboard.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }

    private static MenuItem addItem(BankAccountsCardsActivity dashboard) {
        return menu(dashboard).findItem(R.id.action_add_card);
    }

    private static String listedLast4(BankAccountsCardsActivity dashboard) {
        RecyclerView cards = (RecyclerView) dashboard.findViewById(R.id.recyclerViewCards);
        // Gives "" unless exactly one row is laid out, so every wait on this also requires a
        // single card.
        return cards.getChildCount() == 1 ? listedText(dashboard, R.id.tvCardLast4) : "";
    }

    private static String listedText(BankAccountsCardsActivity dashboard, int id) {
        RecyclerView cards = (RecyclerView) dashboard.findViewById(R.id.recyclerViewCards);
        return ((TextView) cards.getChildAt(0).findViewById(id)).getText().toString();
    }
}

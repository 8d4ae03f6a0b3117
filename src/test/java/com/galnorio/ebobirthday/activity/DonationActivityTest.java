/*
 * Drives the donation screen under Robolectric, opening it as a user does from the main screen's
 * navigation drawer, then checking what it lists and how it answers the store. The BillingClient
 * used here holds static test settings, preset purchases and an unavailable flag. Each test sets
 * these before opening the screen, and the teardown resets them, so no test sees another's
 * purchases. The three tests cover the product list with a billing flow that ends without a
 * purchase, a purchase already held when the screen opens, and a store with no products.
 */
package com.galnorio.ebobirthday.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.TestApp;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DonationActivityTest {
    /**
     * Runs after every test because the BillingClient test settings are static and outlive the
     * test that set them.
     */
    @After
    public void noPurchases() {
        BillingClient.setPurchasesForTest(Collections.emptyList());
        BillingClient.setServiceUnavailableForTest(false);
    }

    /**
     * Settles after each build so queued work, such as the store's answers, has run before the
     * caller looks at the screen; the assertEquals fails the test if the drawer item started any
     * other activity.
     */
    private static DonationActivity openFromDrawer(Application app) throws Exception {
        EboBirthday main = Robolectric.buildActivity(EboBirthday.class).setup().get();
        TestApp.settle();
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.donation, 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DonationActivity.class.getName(), next.getComponent().getClassName());
        DonationActivity donation = Robolectric.buildActivity(DonationActivity.class, next).setup().get();
        TestApp.settle();
        return donation;
    }

    /**
     * Only children the RecyclerView has laid out are read, each through its text1 view, in screen
     * order.
     */
    private static List<String> rows(DonationActivity donation) {
        RecyclerView list = donation.findViewById(R.id.donation_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        return rows;
    }

    @Test
    public void donationListsTheFiveProductsAndTheBillingFlowMakesNoPurchase() throws Exception {
        Application app = TestApp.start();
        DonationActivity donation = openFromDrawer(app);

        List<String> rows = rows(donation);
        assertEquals(6, rows.size());
        String[] amounts = {"1", "2", "5", "10", "25"};
        for (int i = 0; i < amounts.length; i++) {
            // Each amount may follow non-digits, such as a currency sign, and must end in .00; the
            // third row, for instance, must match \D*5\.00, so a text of 15.00 would fail.
            assertTrue(rows.get(i), rows.get(i).matches("\\D*" + amounts[i] + "\\.00"));
        }
        assertEquals(app.getString(R.string.no_donation), rows.get(5));

        // Choosing an amount starts the billing flow; the store answers without a purchase.
        RecyclerView list = donation.findViewById(R.id.donation_list);
        // Child 2 is the row for the amount 5.
        list.getChildAt(2).performClick();
        TestApp.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The "no donation" row closes the screen.
        list.getChildAt(5).performClick();
        assertTrue(donation.isFinishing());
    }

    @Test
    public void aPurchaseIsConsumedAtOnceAndThankedFor() throws Exception {
        Application app = TestApp.start();
        BillingClient.setPurchasesForTest(Arrays.asList(new Purchase("token-1",
                Collections.singletonList("donation_5"), Purchase.PurchaseState.PURCHASED, false)));
        DonationActivity donation = openFromDrawer(app);

        // The preset purchase is found while the screen opens, so the thank-you dialog is already
        // up when openFromDrawer returns.
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.thank_you_donation),
                shadowOf(thanks).getMessage().toString());
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        assertTrue(donation.isFinishing());

        // Consumed at once: the store no longer holds it.
        List<Purchase> owned = new ArrayList<>();
        BillingClient.newBuilder(app).build().queryPurchasesAsync(BillingClient.ProductType.INAPP,
                (result, list) -> owned.addAll(list));
        TestApp.settle();
        assertTrue(owned.isEmpty());
    }

    @Test
    public void withNoProductsTheSupportEmailIsOfferedInstead() throws Exception {
        Application app = TestApp.start();
        // Set before the main screen is built, so the donation screen finds the store unavailable
        // from its first query.
        BillingClient.setServiceUnavailableForTest(true);
        EboBirthday main = Robolectric.buildActivity(EboBirthday.class).setup().get();
        TestApp.settle();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.donation, 0);
        DonationActivity donation = Robolectric.buildActivity(DonationActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TestApp.settle();

        // The screen gives up at once and hands over to a mail intent whose text names the
        // donation attempt.
        assertTrue(donation.isFinishing());
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertTrue(mail.toString(), mail.getStringExtra(Intent.EXTRA_TEXT).contains("trying to donate"));
    }
}

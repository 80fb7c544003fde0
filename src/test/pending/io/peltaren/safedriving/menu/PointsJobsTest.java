package io.peltaren.safedriving.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.config.UserPrefs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.peltaren.safedriving.AppHarness;
import io.peltaren.safedriving.R;
import io.peltaren.safedriving.menu.fenvivio.activity.ActivityCampaignInfo;
import io.peltaren.safedriving.menu.fenvivio.activity.FenviVioHomeScreenActivity;
import io.peltaren.safedriving.menu.fenvivio.activity.RedeemDonateActivity;
import io.peltaren.safedriving.menu.fenvivio.activity.TransactionListActivity;
import io.peltaren.safedriving.menu.promowallet.activity.PromoWalletDetailsActivity;
import io.peltaren.safedriving.menu.promowallet.fragment.PromoWalletFragment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Reward points and the promo wallet, each screen opened with the intent the app opens it with,
 * after a real sign-in against the backend stand-in (seed account demo@peltaren.example: 100
 * welcome points, trip points, codes promo-coffee (active) and promo-wash (used)).
 */
@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest {

    private static final String USER = "demo@peltaren.example";

    private AppHarness app;
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void start() throws IOException {
        app = AppHarness.start();
        signIn();
    }

    @After
    public void stop() {
        app.close();
    }

    /** J-G1: the home screen shows the balance and the redemption and donation campaigns. */
    @Test
    public void pointsHomeShowsTheBalanceAndTheCampaigns() {
        synchronized (app.backend.state) {
            // no trip points: the balance is the welcome bonus
            for (JsonElement trip : account().getAsJsonArray("trips")) {
                trip.getAsJsonObject().remove("fenvivioInfo");
            }
        }
        FragmentActivity home = open(new Intent(context, FenviVioHomeScreenActivity.class));
        ViewGroup redemptions = home.findViewById(R.id.redemptionLayout).findViewById(R.id.inflatedLayout);
        ViewGroup donations = home.findViewById(R.id.donationLayout).findViewById(R.id.inflatedLayout);
        waitUntil(() -> redemptions.getChildCount() == 1 && donations.getChildCount() == 1);

        waitUntil(() -> "100".equals(text(home, R.id.numberOfSMTextView)));
        assertEquals("Fuel partner", text(redemptions.getChildAt(0), R.id.nameTextView));
        assertEquals("Road safety charity", text(donations.getChildAt(0), R.id.nameTextView));
    }

    /** J-G2, eligibility: an unmet criterion shows the criteria and disables the campaign's vouchers. */
    @Test
    public void unmetCriteriaDisableTheVouchers() {
        synchronized (app.backend.state) {
            campaign("campaign-fuel").getAsJsonArray("eligibilityCriteria").get(0).getAsJsonObject()
                    .addProperty("required", 99);
        }
        FragmentActivity info = openCampaign(0);
        ViewGroup vouchers = info.findViewById(R.id.inflatedLayout);
        waitUntil(() -> vouchers.getChildCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(info.getSupportFragmentManager().findFragmentById(R.id.criteriaFrameLayout));
        vouchers.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    /** J-G3: a voucher redeemed after accepting the terms spends its points and puts a code in the wallet. */
    @Test
    public void aRedeemedVoucherSpendsItsPointsAndAddsACode() {
        FragmentActivity redeem = openVoucher(0);
        assertFalse(redeem.findViewById(R.id.submitButton).isEnabled());

        redeem.findViewById(R.id.acceptCheckBox).performClick();
        redeem.findViewById(R.id.submitButton).performClick();
        confirm(redeem);

        waitUntil(() -> redeem.findViewById(R.id.submitGroup).getVisibility() == View.GONE);
        JsonObject last = last(account().getAsJsonArray("transactions"));
        assertEquals("redemption", last.get("type").getAsString());
        assertEquals(-100, last.get("amount").getAsLong());
        assertEquals(3, account().getAsJsonArray("promoCodes").size());
    }

    /** J-G3, server refusal: a voucher the balance no longer covers (409) spends nothing. */
    @Test
    public void aVoucherTheServerRefusesSpendsNothing() {
        FragmentActivity redeem = openVoucher(0);
        synchronized (app.backend.state) {
            account().getAsJsonArray("transactions").get(0).getAsJsonObject().addProperty("amount", -100000);
        }
        redeem.findViewById(R.id.acceptCheckBox).performClick();
        redeem.findViewById(R.id.submitButton).performClick();
        confirm(redeem);

        waitUntil(() -> app.backend.state.requests.contains("POST /fenvivio/transactions")
                && redeem.getSupportFragmentManager().findFragmentByTag("AlertDialog") != null);
        assertEquals(1, account().getAsJsonArray("transactions").size());
        assertEquals(2, account().getAsJsonArray("promoCodes").size());
        assertEquals(View.VISIBLE, redeem.findViewById(R.id.submitGroup).getVisibility());
    }

    /** J-G4: the transaction list shows the point movements under day headers. */
    @Test
    public void theTransactionListShowsTheWelcomeBonus() {
        FragmentActivity screen = open(new Intent(context, TransactionListActivity.class));
        RecyclerView list = screen.findViewById(R.id.transactionListRecyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        boolean found = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            found |= allText(list.getChildAt(i)).contains("Welcome bonus");
        }
        assertTrue(found);
    }

    /** J-G5 and J-G6: the wallet lists the active code; its details mark it used on the server. */
    @Test
    public void theWalletListsTheActiveCodeAndMarksItUsed() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PromoWalletFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        assertEquals(1, list.getAdapter().getItemCount());

        FragmentActivity details = open(new Intent(context, PromoWalletDetailsActivity.class).putExtra("promoCodeId", "promo-coffee"));
        waitUntil(() -> "COFFEE-31QX".equals(text(details, R.id.promoCodeTextView)));
        details.findViewById(R.id.changePromoCodeStatusTextView).performClick();

        waitUntil(() -> code("promo-coffee").has("usedAt"));
        waitUntil(() -> context.getString(R.string.mark_as_unused).equals(text(details, R.id.changePromoCodeStatusTextView)));
    }

    private FragmentActivity openCampaign(int index) {
        FragmentActivity home = open(new Intent(context, FenviVioHomeScreenActivity.class));
        ViewGroup redemptions = home.findViewById(R.id.redemptionLayout).findViewById(R.id.inflatedLayout);
        waitUntil(() -> redemptions.getChildCount() > index);
        redemptions.getChildAt(index).performClick();
        return (FragmentActivity) AppHarness.follow(home);
    }

    private FragmentActivity openVoucher(int index) {
        FragmentActivity info = openCampaign(0);
        assertTrue(info instanceof ActivityCampaignInfo);
        ViewGroup vouchers = info.findViewById(R.id.inflatedLayout);
        waitUntil(() -> vouchers.getChildCount() > index);
        vouchers.getChildAt(index).performClick();
        Activity redeem = AppHarness.follow(info);
        assertTrue(redeem instanceof RedeemDonateActivity);
        return (FragmentActivity) redeem;
    }

    /** The positive button of the confirmation dialog. */
    private static void confirm(FragmentActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("AlertDialog");
        dialog.requireView().findViewById(R.id.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signIn() {
        UserPrefs.setUserHasPerformedDeviceSetUp(context, true);
        Activity signIn = app.launch();
        ((EditText) signIn.findViewById(R.id.clearableAppCompatEditText)).setText(USER);
        ((EditText) signIn.findViewById(R.id.passwordEditText)).setText("Drive-safe1");
        signIn.findViewById(R.id.signInButton).performClick();
        waitUntil(() -> shadowOf(signIn).peekNextStartedActivity() != null);
    }

    private static FragmentActivity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return (FragmentActivity) Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject account() {
        return app.backend.state.accountByIdentifier(USER);
    }

    private JsonObject campaign(String id) {
        for (JsonObject campaign : app.backend.state.campaigns) {
            if (campaign.get("id").getAsString().equals(id)) {
                return campaign;
            }
        }
        throw new AssertionError(id);
    }

    private JsonObject code(String id) {
        for (JsonElement code : account().getAsJsonArray("promoCodes")) {
            if (code.getAsJsonObject().get("id").getAsString().equals(id)) {
                return code.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    private static JsonObject last(com.google.gson.JsonArray array) {
        return array.get(array.size() - 1).getAsJsonObject();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String allText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(allText(((ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return text.toString();
    }

    /** Runs the main looper until the condition holds; the SDK answers on its IO threads. */
    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

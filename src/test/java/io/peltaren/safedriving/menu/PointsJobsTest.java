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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.peltaren.safedriving.AppHarness;
import io.peltaren.safedriving.R;
import io.peltaren.safedriving.menu.fenvivio.activity.ActivityCampaignInfo;
import io.peltaren.safedriving.menu.fenvivio.activity.FenviVioHomeScreenActivity;
import io.peltaren.safedriving.menu.fenvivio.activity.RedeemDonateActivity;
import io.peltaren.safedriving.menu.fenvivio.activity.TransactionListActivity;
import io.peltaren.safedriving.menu.promowallet.activity.PromoWalletDetailsActivity;
import io.peltaren.safedriving.realm.FenviVioRealmDao;
import io.realm.Realm;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Reward points and the promo wallet, each screen opened with the intent the app opens it with,
 * after a real sign-in against the backend stand-in (seed account demo@peltaren.example: 100
 * welcome points, trip points, codes promo-coffee (active) and promo-wash (used)).
 */
@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest {

    private static final String USER = "demo@peltaren.example";

    private AppHarness app;
    private Activity main;
    private Activity pointsHome;
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void start() throws IOException {
        app = AppHarness.start();
        main = app.signIn();
        // the main screen brings up the seed's challenge offer (LaunchCoordinator): left unopened here
        AppHarness.skipStartUpPrompts(main);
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
        AppHarness.waitFor(() -> redemptions.getChildCount() == 1 && donations.getChildCount() == 1);

        AppHarness.waitFor(() -> "100".equals(text(home, R.id.numberOfSMTextView)));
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
        FragmentActivity info = openCampaign();
        ViewGroup vouchers = info.findViewById(R.id.inflatedLayout);
        AppHarness.waitFor(() -> vouchers.getChildCount() == 2);

        assertNotNull(info.getSupportFragmentManager().findFragmentById(R.id.criteriaFrameLayout));
        AppHarness.tap(vouchers.getChildAt(0));
        assertNull(shadowOf(info).getNextStartedActivity());

        // recreated (e.g. the language changed), the screen loads again and still lists the criteria once
        FragmentActivity again = (FragmentActivity) AppHarness.recreate(info);
        ViewGroup vouchersAgain = again.findViewById(R.id.inflatedLayout);
        AppHarness.waitFor(() -> vouchersAgain.getChildCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.criteriaFrameLayout).count());
    }

    /**
     * J-G3: a voucher redeemed after accepting the terms spends its points, puts a code in the wallet
     * and lowers the balance the points home shows.
     */
    @Test
    public void aRedeemedVoucherSpendsItsPointsAndAddsACode() {
        FragmentActivity redeem = openVoucher();
        long before = balance(pointsHome);
        assertFalse(redeem.findViewById(R.id.submitButton).isEnabled());

        AppHarness.tap(redeem.findViewById(R.id.acceptCheckBox));
        AppHarness.tap(redeem.findViewById(R.id.submitButton));
        confirm(redeem);

        AppHarness.waitFor(() -> redeem.findViewById(R.id.submitGroup).getVisibility() == View.GONE);
        JsonObject last = last(account().getAsJsonArray("transactions"));
        assertEquals("redemption", last.get("type").getAsString());
        assertEquals(-100, last.get("amount").getAsLong());
        assertEquals(3, account().getAsJsonArray("promoCodes").size());

        // the balance is fetched again 100 ms after the redemption; "OK" goes back to the points home
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppHarness.waitFor(() -> storedBalance() == before - 100);
        DialogFragment done = (DialogFragment) redeem.getSupportFragmentManager().findFragmentByTag("AlertDialog");
        AppHarness.tap(done.requireView().findViewById(R.id.cancelButton));
        Activity home = AppHarness.follow(redeem);
        assertTrue(home instanceof FenviVioHomeScreenActivity);
        AppHarness.waitFor(() -> balance(home) == before - 100);
    }

    /** J-G3, server refusal: a voucher the balance no longer covers (409) spends nothing. */
    @Test
    public void aVoucherTheServerRefusesSpendsNothing() {
        FragmentActivity redeem = openVoucher();
        synchronized (app.backend.state) {
            account().getAsJsonArray("transactions").get(0).getAsJsonObject().addProperty("amount", -100000);
        }
        AppHarness.tap(redeem.findViewById(R.id.acceptCheckBox));
        AppHarness.tap(redeem.findViewById(R.id.submitButton));
        confirm(redeem);

        AppHarness.waitFor(() -> app.backend.state.requests.contains("POST /fenvivio/transactions")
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
        AppHarness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        boolean found = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            found |= allText(list.getChildAt(i)).contains("Welcome bonus");
        }
        assertTrue(found);
        // the newest movement, a trip's credit, comes without a name: its type labels it
        assertEquals("trip", ((TextView) list.getChildAt(1).findViewById(R.id.titleTextView)).getText().toString());
    }

    /** J-G5 and J-G6: the wallet tab lists the active code; its details mark it used, and the used tab lists it. */
    @Test
    public void theWalletListsTheActiveCodeAndMarksItUsed() {
        AppHarness.tap(main.findViewById(R.id.promo_wallet_destination));
        // the tab asks for the wallet 100 ms after it resumes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = main.findViewById(R.id.recyclerView);
        AppHarness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        assertEquals(1, list.getAdapter().getItemCount());

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        AppHarness.tap(list.getChildAt(0).findViewById(R.id.cardView));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("promo-coffee", opened.getStringExtra("promoCodeId"));
        ActivityController<PromoWalletDetailsActivity> details = Robolectric.buildActivity(PromoWalletDetailsActivity.class, opened).setup();
        AppHarness.waitFor(() -> "COFFEE-31QX".equals(text(details.get(), R.id.promoCodeTextView)));
        AppHarness.tap(details.get().findViewById(R.id.changePromoCodeStatusTextView));

        AppHarness.waitFor(() -> code("promo-coffee").has("usedAt"));
        AppHarness.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return context.getString(R.string.mark_as_unused).equals(text(details.get(), R.id.changePromoCodeStatusTextView));
        });
        details.pause().stop().destroy();

        // back on the wallet, the used tab lists it with the code used before
        AppHarness.tap(main.findViewById(R.id.usedTextView));
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    /** The first redemption campaign of the points home, opened as a tap on its tile opens it. */
    private FragmentActivity openCampaign() {
        FragmentActivity home = open(new Intent(context, FenviVioHomeScreenActivity.class));
        pointsHome = home;
        ViewGroup redemptions = home.findViewById(R.id.redemptionLayout).findViewById(R.id.inflatedLayout);
        AppHarness.waitFor(() -> redemptions.getChildCount() > 0);
        AppHarness.tap(redemptions.getChildAt(0));
        Activity info = AppHarness.follow(home);
        assertTrue(info instanceof ActivityCampaignInfo);
        return (FragmentActivity) info;
    }

    private FragmentActivity openVoucher() {
        FragmentActivity info = openCampaign();
        ViewGroup vouchers = info.findViewById(R.id.inflatedLayout);
        AppHarness.waitFor(() -> vouchers.getChildCount() > 0);
        AppHarness.tap(vouchers.getChildAt(0));
        Activity redeem = AppHarness.follow(info);
        assertTrue(redeem instanceof RedeemDonateActivity);
        return (FragmentActivity) redeem;
    }

    /** The positive button of the confirmation dialog. */
    private static void confirm(FragmentActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("AlertDialog");
        AppHarness.tap(dialog.requireView().findViewById(R.id.okButton));
        shadowOf(Looper.getMainLooper()).idle();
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

    private static long storedBalance() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return FenviVioRealmDao.findByTimeUnit(realm, "A").getAvailable();
        }
    }

    /** The balance the points home shows, once it shows one. */
    private static long balance(Activity home) {
        AppHarness.waitFor(() -> !text(home, R.id.numberOfSMTextView).isEmpty());
        return Long.parseLong(text(home, R.id.numberOfSMTextView).replaceAll("[^0-9]", ""));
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
}

/*
 * Drives the recharge flows end to end under Robolectric. Each test registers a user against the
 * stub server, credits the wallet, signs in and opens a screen from Navigation's menu. It then
 * types into fields, taps a payment radio button and proceed, and starts each Intent the screen
 * fires as the next activity, so a test walks the same screen chain a user would. Results are
 * checked on the last screen's visible texts and, through the API, on the wallet balance
 * afterwards. Static fields on the recharge and electricity activities carry choices between
 * screens and are asserted directly.
 */
package com.braberio.paywage;

import static com.braberio.paywage.TestSupport.menu;
import static com.braberio.paywage.TestSupport.settle;
import static com.braberio.paywage.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.braberio.paywage.Activites.Electrcity_bill;
import com.braberio.paywage.Activites.Navigation;
import com.braberio.paywage.Activites.Recharge_mobile;
import com.braberio.paywage.Utils.ApiInterface;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Mobile, DTH and electricity recharge, from Navigation's menu, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * API client whose calls run synchronously with execute(); used to set up and read back state
     * outside the app's screens.
     */
    ApiInterface api;
    /**
     * Id of the user created by user(); balance() reads this user's wallet.
     */
    String userid;
    /**
     * Navigation of the signed-in user; every flow starts from its menu.
     */
    Navigation navigation;

    @Before
    public void setUp() {
        // Started before every test, since each test registers a fresh user on it.
        TestSupport.startServer();
        api = TestSupport.api();
    }

    /** A registered user with the given wage balance, signed in, on Navigation. */
    void user(String balance) throws Exception {
        // A new mobile number per call, because registration refuses a number already in use, as
        // registrationChecksFieldsAndShowsTheServersRefusal shows.
        userid = TestSupport.register("Ravi", TestSupport.newMobile(), "");
        // Credits the wallet by the given amount; 200 is the success code, so a failed top-up
        // stops the test here rather than later at a balance check.
        assertEquals(200, (int) api.paytowallet(balance, userid).execute().body().getSuccess());
        TestSupport.signIn(userid);
        // setup() runs the activity through create, start and resume, so its menu is ready for
        // menu().
        navigation = Robolectric.buildActivity(Navigation.class).setup().get();
    }

    String balance() throws Exception {
        // The balance comes back as a string with two decimals, e.g. "70.00" after a 30 recharge
        // from 100.
        return api.balance(userid).execute().body().getWegebalance();
    }

    static Intent next(Activity activity) {
        // A one-element array, because the lambda can only capture effectively final locals yet
        // must hand the found Intent out.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent from the queue, so each start is returned
        // once; it polls because many starts happen only after a backend answer.
        TestSupport.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static List<String> texts(Activity activity) {
        // Texts of every view under the decor view, so assertions don't depend on view ids.
        return TestSupport.texts(activity.getWindow().getDecorView());
    }

    /** Waits until no call to the backend is running, then hands its answers to the screen. */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void pay(Activity activity, int option) {
        // 0 checks no payment option, so proceed runs with none selected and the "Select any
        // payment option" toast can be tested.
        if (option != 0) {
            ((RadioButton) activity.findViewById(option)).setChecked(true);
        }
        activity.findViewById(R.id.proceed).performClick();
    }

    /** Menu, Recharge, the number, then Recharge_mobile once the lookup has answered. */
    Activity rechargeMobile(String number) throws Exception {
        // Opens the Recharge screen from the menu; the number typed there is looked up for the
        // next screen.
        Activity recharge = start(next(menu(navigation, R.id.nav_recharge)));
        type(recharge, R.id.recharge_mobile_no, number);
        recharge.findViewById(R.id.recharge_proceed).performClick();
        Activity mobile = start(next(recharge));
        // text_operator stays empty until the operator lookup has answered, so waiting on it keeps
        // later assertions from seeing a half-filled screen.
        TestSupport.await(() -> ((TextView) mobile.findViewById(R.id.text_operator)).getText().length() > 0);
        return mobile;
    }

    @Test
    public void mobileRechargeFromWalletOpensSuccess() throws Exception {
        user("100");
        Activity mobile = rechargeMobile("9812345678");
        // Both the number and the operator looked up for it are shown.
        assertTrue(texts(mobile).containsAll(List.of("9812345678", "Airtel")));

        type(mobile, R.id.mobile_no, "30");
        pay(mobile, R.id.wallet);
        // A wallet payment of 30 from a balance of 100 goes straight to the success screen and
        // leaves 100 - 30 = 70.00.
        Activity success = start(next(mobile));

        assertEquals("Recharge_Success", success.getClass().getSimpleName());
        assertTrue(texts(success).containsAll(List.of("30", "Airtel - 9812345678")));
        assertEquals("70.00", balance());
    }

    @Test
    public void mobileCardPaymentIsUnpaidAndEndsOnFailScreen() throws Exception {
        user("100");
        Activity mobile = rechargeMobile("9912345678");
        type(mobile, R.id.mobile_no, "40");
        pay(mobile, R.id.card);
        // A card payment starts an order Intent carrying orderid and custid instead of taking
        // money.
        Intent order = next(mobile);
        Thread.sleep(2);   // a later order, as a user's next one is
        pay(mobile, R.id.card);
        // Two card payments in a row must carry different order ids; the pause before the second
        // keeps them apart in time.
        assertNotEquals(order.getStringExtra("orderid"), next(mobile).getStringExtra("orderid"));
        assertEquals(userid, order.getStringExtra("custid"));
        // The order Intent opens the checksum screen, which starts Recharge_Fail and finishes
        // itself.
        Activity checksum = start(order);
        Activity fail = start(next(checksum));

        assertEquals("Recharge_Fail", fail.getClass().getSimpleName());
        assertTrue(texts(fail).containsAll(List.of("Payment of Rs. 40 failed !", "40", "ORDER ID : " + order.getStringExtra("orderid"), "Vodafone - 9912345678")));
        assertTrue(checksum.isFinishing());
        // Nothing was taken from the wallet, so the balance stays at the 100.00 credited.
        assertEquals("100.00", balance());
    }

    @Test
    public void changeOperatorThenCircleReturnsToRechargeMobile() throws Exception {
        user("10");
        Activity mobile = rechargeMobile("9712345678");
        // Change operator leads to the operator grid, then to circles, then back without starting
        // Recharge_mobile again.
        mobile.findViewById(R.id.text_changeoperator).performClick();
        Activity operators = start(next(mobile));
        GridView grid = operators.findViewById(R.id.operator_grid);
        // Position 1 of the grid is Vodafone; the choice lands in Recharge_mobile's static
        // soperator, shared across screens.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals("Vodafone", Recharge_mobile.soperator);

        Activity circles = start(next(operators));
        assertTrue(operators.isFinishing());
        ListView list = circles.findViewById(R.id.circle_list);
        // Row 13 is Mumbai; the circle screen finishes and starts nothing, so the user returns to
        // the Recharge_mobile already in the stack.
        shadowOf(list).performItemClick(13);

        assertEquals("Mumbai", Recharge_mobile.scircle);
        assertTrue(circles.isFinishing());
        assertNull(shadowOf(circles).getNextStartedActivity());
        // Driving onRestart by hand brings that screen back here; it must then show the operator
        // held in the static field.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(mobile);
        assertEquals("Vodafone", ((TextView) mobile.findViewById(R.id.text_operator)).getText().toString());
    }

    @Test
    public void dthOperatorsOpenPaymentAndWalletPays() throws Exception {
        user("100");
        Activity dth = start(next(menu(navigation, R.id.nav_dth)));
        List<String> names = new ArrayList<>();
        // The six DTH logos in screen order; each tap starts the payment screen with the operator
        // in the "opt" extra, and next() takes it before the next tap.
        for (int id : new int[]{R.id.imageView58, R.id.imageView59, R.id.imageView60, R.id.imageView61,
                R.id.imageView62, R.id.imageView63}) {
            dth.findViewById(id).performClick();
            names.add(next(dth).getStringExtra("opt"));
        }
        assertEquals(List.of("Airtel TV", "D2H TV", "Tata Sky TV", "SUN Direct", "Dish TV", "Big TV"), names);

        // imageView60 is Tata Sky TV; its payment screen shows the name and the tata drawable.
        dth.findViewById(R.id.imageView60).performClick();
        Activity payment = start(next(dth));
        assertTrue(texts(payment).contains("Tata Sky TV"));
        ImageView picture = payment.findViewById(R.id.imageView64);
        assertEquals(R.drawable.tata, shadowOf(picture.getDrawable()).getCreatedFromResId());

        type(payment, R.id.customer_id, "1234567890");
        type(payment, R.id.amount, "25");
        pay(payment, R.id.wallet);
        // 100 - 25 leaves 75.00.
        Activity success = start(next(payment));
        assertEquals("Recharge_Success", success.getClass().getSimpleName());
        assertTrue(texts(success).containsAll(List.of("25", "Tata Sky TV - 1234567890")));
        assertEquals("75.00", balance());

        // The same filled screen is paid again by card, which goes through the checksum screen to
        // the fail screen.
        pay(payment, R.id.card);
        Intent order = next(payment);
        assertEquals(userid, order.getStringExtra("custid"));
        // start(order) opens the checksum screen, and next() takes the fail screen it starts.
        Activity fail = start(next(start(order)));
        assertTrue(texts(fail).containsAll(List.of("Payment of Rs. 25 failed !", "Tata Sky TV - 1234567890")));
    }

    @Test
    public void electricityStateAndBoardChoiceShows() throws Exception {
        user("10");
        // The state and board pickers each finish and start a new bill screen rather than
        // returning a result, so bill is reassigned after each.
        Activity bill = start(next(menu(navigation, R.id.nav_electricity)));
        bill.findViewById(R.id.select_state).performClick();
        Activity states = start(next(bill));
        RecyclerView stateRows = states.findViewById(R.id.state_recycle);
        // Row 3 is Bihar; the tap goes to the row's textView45, not to the row itself.
        stateRows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.textView45).performClick();
        assertTrue(states.isFinishing());

        bill = start(next(states));
        assertTrue(texts(bill).contains("Bihar"));
        bill.findViewById(R.id.select_board).performClick();
        Activity boards = start(next(bill));
        RecyclerView boardRows = boards.findViewById(R.id.state_recycle);
        // Row 2 among Bihar's boards is South Bihar Electricity.
        boardRows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.textView45).performClick();

        bill = start(next(boards));
        assertTrue(texts(bill).containsAll(List.of("Bihar", "South Bihar Electricity")));
        // The codes of the chosen state and board are kept in static fields of Electrcity_bill.
        assertEquals("BR", Electrcity_bill.statecode);
        assertEquals("SBE", Electrcity_bill.boardcode);
    }

    @Test
    public void paymentChecksRefuseBeforeAnyRecharge() throws Exception {
        user("20");
        Activity recharge = start(next(menu(navigation, R.id.nav_recharge)));
        // Nine digits are refused on the screen itself, with an error on the field and no screen
        // started.
        type(recharge, R.id.recharge_mobile_no, "981234567");
        recharge.findViewById(R.id.recharge_proceed).performClick();
        assertEquals("Enter a 10 digit mobile number", ((EditText) recharge.findViewById(R.id.recharge_mobile_no)).getError());
        assertNull(shadowOf(recharge).getNextStartedActivity());

        Activity mobile = rechargeMobile("9412345678");
        assertTrue(texts(mobile).contains("BSNL"));
        // No option, then card with an empty amount: both stop before any call is made.
        pay(mobile, 0);
        assertEquals("Select any payment option", ShadowToast.getTextOfLatestToast());
        pay(mobile, R.id.card);
        assertEquals("filed can not be empty", ((EditText) mobile.findViewById(R.id.mobile_no)).getError());

        type(mobile, R.id.mobile_no, "50");
        // 50 from a balance of 20 starts no screen and takes nothing; settle() lets the backend
        // answer first, so the null check isn't made too early.
        pay(mobile, R.id.wallet);
        settle();
        assertNull(shadowOf(mobile).getNextStartedActivity());
        assertEquals("20.00", balance());
        // The same screen, still filled, is reused for the backend error cases.
        backendErrorsToast(mobile);
    }

    @Test
    public void providerRefusesBadNumberAndFailScreenShows() throws Exception {
        user("50");
        Activity dth = start(next(menu(navigation, R.id.nav_dth)));
        dth.findViewById(R.id.imageView62).performClick();
        Activity payment = start(next(dth));
        // A five-digit customer id, which the provider refuses; the payment still needs an option
        // first.
        type(payment, R.id.customer_id, "12345");
        type(payment, R.id.amount, "20");
        pay(payment, 0);
        assertEquals("Select any payment option", ShadowToast.getTextOfLatestToast());

        pay(payment, R.id.wallet);
        // The provider's refusal leads to Recharge_Fail, with its message shown as a toast.
        Activity fail = start(next(payment));

        assertEquals("Recharge_Fail", fail.getClass().getSimpleName());
        assertTrue(texts(fail).containsAll(List.of("Payment of Rs. 20 failed !", "Dish TV - 12345")));
        assertEquals("Result is Invalid number", ShadowToast.getTextOfLatestToast());
        settle();
        // The failed recharge leaves the 50 untouched.
        assertEquals("50.00", balance());
        backendErrorsToast(payment);
    }

    /** A wallet payment while the backend answers 500, then while it is down. */
    static void backendErrorsToast(Activity payment) throws Exception {
        try {
            // Each of the two passes must end in the same toast.
            for (boolean down : new boolean[]{false, true}) {
                TestSupport.brokenBackend(down);
                // Clearing the last toast first keeps the previous pass's toast from satisfying
                // the wait.
                ShadowToast.reset();
                pay(payment, R.id.wallet);
                TestSupport.await(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
            }
        } finally {
            // Always put back, so a failed wait can't leave later tests with a broken backend.
            TestSupport.restoreBackend();
        }
    }
}

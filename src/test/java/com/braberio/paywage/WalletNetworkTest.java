/*
 * Exercises My Balance, the password popup, WithDraw and My Network end to end against the stub
 * server, with each test registering fresh members so the tests never share data. Members become
 * active, and credit their uplines, through a first wallet payment made with direct API calls; the
 * screens are then opened through open, menu and withDrawFrom, and the tests wait for server
 * replies before reading texts. Withdrawal forms are driven by steps and submit, which report
 * either the field the app flags, the message of a new alert, or nothing. Tests that break the
 * backend restore it in finally because BASE_URL is shared.
 */
package com.braberio.paywage;

import static com.braberio.paywage.TestSupport.api;
import static com.braberio.paywage.TestSupport.await;
import static com.braberio.paywage.TestSupport.menu;
import static com.braberio.paywage.TestSupport.settle;
import static com.braberio.paywage.TestSupport.startNext;
import static com.braberio.paywage.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberio.paywage.Activites.MyNetwork_Levels;
import com.braberio.paywage.Activites.Navigation;
import com.braberio.paywage.Activites.WithDraw;
import com.braberio.paywage.Utils.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** My Balance, WithDraw, My Network and the level 1 members, on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class WalletNetworkTest {

    /**
     * Alert text the app shows when fewer than three first-level members are active; compared
     * exactly, spelling included.
     */
    static final String NEED_ACTIVE = "You need minimum 3 Active user in your first level to complet your payment request, Thanks";

    @Before
    public void start() {
        TestSupport.startServer();
    }

    @Test
    public void myBalanceShowsThePassbookAndChecksThePasswordBeforeWithDraw() throws Exception {
        String[] me = member("");
        api().paytowallet("120", me[0]).execute();
        Navigation nav = open(me[0]);
        menu(nav, R.id.nav_balance);
        RecyclerView passbook = nav.findViewById(R.id.recycler_view);
        // The passbook is loaded by a call, so this waits for its single row and for the balance
        // figure.
        await(() -> passbook.getChildCount() == 1 && text(nav, R.id.textView10).equals("120.00"));
        assertTrue(texts(passbook).containsAll(java.util.Arrays.asList("Added to wallet", "+120.00")));
        Fragment shown = nav.getSupportFragmentManager().findFragmentById(R.id.frame_containt_navigation);
        // Detaching and reattaching the fragment rebuilds its views and reloads; the count check
        // below shows the reload doesn't add the entry a second time.
        nav.getSupportFragmentManager().beginTransaction().detach(shown).commitNow();
        nav.getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
        settle();
        assertEquals(1, ((RecyclerView) nav.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        nav.findViewById(R.id.withdraw).performClick();
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A lone space is refused in the form itself; "wrong" passes the form (""), and only the
        // server's toast rejects it.
        steps(popup, R.id.popup_btn, R.id.passEtId, " ", "passEtId: Field cant be empty", R.id.passEtId, "wrong", "");
        await(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(nav).peekNextStartedActivity());
        steps(popup, R.id.popup_btn, R.id.passEtId, "secret1", "");
        await(() -> shadowOf(nav).peekNextStartedActivity() != null);
        assertTrue(startNext(nav) instanceof WithDraw);
    }

    @Test
    public void balanceAndNetworkTellAFailedServerAndALeftScreenIsQuiet() throws Exception {
        Navigation nav = open(member("")[0]);
        settle();
        try {
            TestSupport.brokenBackend(false);
            menu(nav, R.id.nav_balance);
            nav.findViewById(R.id.withdraw).performClick();
            steps(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.popup_btn, R.id.passEtId, "secret1", "");
            settle();
            menu(nav, R.id.nav_network);
            settle();
            // Counts every toast shown since the test began, across the balance, password and
            // network screens on the failing server.
            assertEquals(5, ShadowToast.shownToastCount());
            assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, nav.findViewById(R.id.progressbar_mynetwork).getVisibility());
            assertNull(shadowOf(nav).peekNextStartedActivity());
            // The next menu clicks start calls to a port with nothing listening and leave each
            // screen before the call fails; settle waits for those failures to be handled without
            // a screen in front.
            TestSupport.brokenBackend(true);
            shadowOf(nav).clickMenuItem(R.id.nav_network);
            shadowOf(nav).clickMenuItem(R.id.nav_balance);
            shadowOf(nav).clickMenuItem(R.id.nav_home);
            settle();
        } finally {
            TestSupport.restoreBackend();
        }
    }

    @Test
    public void withDrawSendsTheRequestAndKeepsTheNumberLocked() throws Exception {
        String[] me = member("");
        // Each of the three active members' first payment credits 1.00, so 197 paid plus 3 gives
        // the 200.00 the screen must show.
        activeMembers(me[1], 3);
        api().paytowallet("197", me[0]).execute();
        WithDraw withDraw = withDrawFrom(open(me[0]), "200.00");
        View paytm = popup(withDraw, R.id.cons_paytm);
        // "" means the form accepted the input; the server then takes 60 off, leaving 140.00.
        assertEquals("", submit(paytm, R.id.submit_paytm, R.id.editText, "9876543210", R.id.editText6, "60"));
        await(() -> shadowOf(withDraw).peekNextStartedActivity() != null);
        assertEquals("Successfully Requested", ShadowToast.getTextOfLatestToast());
        assertEquals("140.00", api().balance(me[0]).execute().body().getWegebalance());

        WithDraw again = withDrawFrom((Navigation) startNext(withDraw), "140.00");
        paytm = popup(again, R.id.cons_paytm);
        EditText number = paytm.findViewById(R.id.editText);
        assertEquals("9876543210", number.getText().toString());
        // The number from the first request comes back filled in and disabled.
        assertFalse(number.isEnabled());
        api().payfromwallet("100", me[0]).execute();   // spent elsewhere since the balance was shown
        // The form still checks against the 140.00 shown, so it passes locally and the server
        // refuses it.
        assertEquals("", submit(paytm, R.id.submit_paytm, R.id.editText6, "60"));
        await(() -> "Insufficient wage balance".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void myNetworkShowsTheLevelsAndLevelOneMembers() throws Exception {
        String[] up = member("");
        String[] me = member(up[1]);
        // a's first payment credits me at level 1 and up above; the member under a then credits me
        // at level 2, giving 2 active and 2.00 earned.
        String[] a = activeMembers(me[1], 1)[0];
        activeMembers(a[1], 1);
        String[] b = member(me[1]);
        String[] d = member(me[1]);
        api().getUpdateProfile(d[0], "Member " + d[1], "m" + d[1] + "@mail.com", d[1], "2000-01-01", "male",
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==",
                "State", "District", "123456").execute();
        Navigation nav = open(me[0]);
        menu(nav, R.id.nav_network);
        RecyclerView levels = nav.findViewById(R.id.myNetwork_recycleView);
        await(() -> levels.getChildCount() == 5 && text(nav, R.id.textView9).equals("2"));
        assertEquals("2.00", text(nav, R.id.textView6));
        assertEquals(up[1], text(nav, R.id.textView24));
        // Each level row lists number, active members and earnings; only the first three rows are
        // compared.
        assertEquals("[1, 1, 1.0, 2, 1, 1.0, 3, 0, 0.0]", texts(levels).subList(0, 9).toString());

        api().paytowallet("100", b[0]).execute();
        api().payfromwallet("100", b[0]).execute();
        // b becomes active, so level 1 goes from one active member and 1.0 to two and 2.0.
        pullToRefresh(nav.findViewById(R.id.swiperefresh));
        await(() -> levels.getChildCount() == 5 && texts(levels.getChildAt(0)).toString().equals("[1, 2, 2.0]"));

        levels.getChildAt(0).performClick();
        Activity members = startNext(nav);
        assertTrue(members instanceof MyNetwork_Levels);
        RecyclerView online = members.findViewById(R.id.online_recycler);
        RecyclerView offline = members.findViewById(R.id.offline_recycler);
        // Active members a and b are listed as online; d, never active, is offline.
        await(() -> online.getChildCount() == 2 && offline.getChildCount() == 1);
        assertEquals("[Member " + a[1] + ", Member " + b[1] + "]", texts(online).toString());
        assertEquals("[Member " + d[1] + "]", texts(offline).toString());
        ImageView picture = offline.getChildAt(0).findViewById(R.id.imageView15);
        // Passes once the picture set from d's profile has replaced the ic_user placeholder.
        await(() -> picture.getDrawable() != null && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.ic_user);
        offline.getChildAt(0).findViewById(R.id.imageView17).performClick();
        Intent dial = shadowOf(members).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + d[1], dial.getData().toString());
    }

    @Test
    public void paytmAndPhonePeWaitForWeekdaysAndBankTakesAnyDay() throws Exception {
        // A new member has 0.00; only which popup opens is checked here, not any amount.
        WithDraw withDraw = withDrawFrom(open(member("")[0]), "0.00");
        for (int day : new int[]{Calendar.SUNDAY, Calendar.MONDAY, Calendar.FRIDAY, Calendar.SATURDAY}) {
            // Sunday and Saturday expect the refusal notice; Monday and Friday expect the
            // saved-number notice.
            boolean weekday = day != Calendar.SUNDAY && day != Calendar.SATURDAY;
            for (int method : new int[]{R.id.cons_paytm, R.id.cons_phone_pe, R.id.cons_bank}) {
                onDay(day, () -> withDraw.findViewById(method).performClick());
                Dialog shown = ShadowDialog.getLatestDialog();
                if (method == R.id.cons_bank) {
                    assertNotNull(shown.findViewById(R.id.submit_bank));
                } else {
                    assertTrue(message(shown).startsWith(weekday ? "Mobile No. that you are going" : " No any payment request would be valid on Saturday"));
                }
                shown.dismiss();
            }
        }
    }

    @Test
    public void withdrawalChecksRunInTheirOrder() throws Exception {
        String[] lone = member("");
        api().paytowallet("1000", lone[0]).execute();
        // No active members, so every method ends at the three-active alert once its own fields
        // pass.
        WithDraw few = withDrawFrom(open(lone[0]), "1000.00");
        steps(popup(few, R.id.cons_phone_pe), R.id.submit_pe, R.id.editText, "98765", "editText: Incorrect Mobile Number",
                R.id.editText, "9876543210", NEED_ACTIVE);
        steps(popup(few, R.id.cons_paytm), R.id.submit_paytm, R.id.editText, "9876543210", "editText6: Field can't be empty",
                R.id.editText6, "10", NEED_ACTIVE);
        steps(popup(few, R.id.cons_bank), R.id.submit_bank, R.id.editText, "", "editText: Field can't be empty",
                R.id.editText, "A Holder", NEED_ACTIVE);

        String[] rich = member("");
        activeMembers(rich[1], 3);
        api().paytowallet("997", rich[0]).execute();
        WithDraw withDraw = withDrawFrom(open(rich[0]), "1000.00");
        // Three first payments credit 3.00, so 997 becomes 1000.00; 149 is under the minimum of
        // 150, and 1000 is refused, so this method must keep the full balance above the amount.
        steps(popup(withDraw, R.id.cons_phone_pe), R.id.submit_pe, R.id.editText, "9876543210", "editText7: Field can't be empty",
                R.id.editText7, "149", "editText7: Minimum 150 required",
                R.id.editText7, "1000", "editText7: Insufficient WageBalance");
        // The expected text follows which field is checked first: with the amount 499 typed, the
        // empty editText3 is reported before the amount's minimum.
        steps(popup(withDraw, R.id.cons_bank), R.id.submit_bank, R.id.editText, "A Holder", "editText5: Field can't be empty",
                R.id.editText5, "12345678", "editText5: Invalid Account Number",
                R.id.editText5, "123456789", "editText2: Field can't be empty",
                R.id.editText2, "ABCD012345", "editText2: Invalid Ifsc code",
                R.id.editText2, "ABCD0123456", "editText4: Field can't be empty",
                R.id.editText4, "499", "editText3: Field can't be empty",
                R.id.editText3, "Bank", "editText4: Minimum Amount to be Withdraw is 500",
                R.id.editText4, "1000", "editText4: Insufficient WageBalance ");
        // 1000.5 exceeds the balance, but exactly 1000 passes here and empties the balance to
        // 0.00.
        steps(popup(withDraw, R.id.cons_paytm), R.id.submit_paytm, R.id.editText, "987654321", "editText: Incorrect Mobile Number",
                R.id.editText, "9876543210", "editText6: Field can't be empty",
                R.id.editText6, "49", "editText6: Minimum 50 required",
                R.id.editText6, "1000.5", "editText6: Insufficient WageBalance ",
                R.id.editText6, "1000", "");
        await(() -> shadowOf(withDraw).peekNextStartedActivity() != null);
        assertEquals("0.00", api().balance(rich[0]).execute().body().getWegebalance());
    }

    @Test
    public void withDrawCopesWithNoStoredBalanceAndBackendErrors() throws Exception {
        String[] me = member("");
        activeMembers(me[1], 3);
        api().paytowallet("997", me[0]).execute();
        WithDraw withDraw = withDrawFrom(open(me[0]), "1000.00");
        // Clearing the stored balance makes the next WithDraw start with no known figure.
        prefs().edit().putString("wageBalance", "").commit();
        WithDraw unknown = Robolectric.buildActivity(WithDraw.class).setup().get();
        // The new screen's start-up calls must finish, and their callbacks run, before its form is
        // used.
        await(() -> ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        // With no stored balance even the minimum 150 is refused as more than the balance.
        assertEquals("editText7: Insufficient WageBalance", submit(popup(unknown, R.id.cons_phone_pe), R.id.submit_pe,
                R.id.editText, "9876543210", R.id.editText7, "150"));
        View pe = popup(withDraw, R.id.cons_phone_pe);
        try {
            TestSupport.brokenBackend(false);
            // The form accepts it, so the failure comes from the server call, shown as a toast.
            assertEquals("", submit(pe, R.id.submit_pe, R.id.editText, "9876543210", R.id.editText7, "150"));
            await(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            // A WithDraw built on the failing server reports its start-up call failure the same
            // way.
            Robolectric.buildActivity(WithDraw.class).setup();
            await(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestSupport.restoreBackend();
        }
        // Neither failed request took anything, so the balance is still 1000.00.
        assertEquals("1000.00", api().balance(me[0]).execute().body().getWegebalance());
    }

    @Test
    public void aFirstWalletPaymentCreditsFiveUplineLevelsOnce() throws Exception {
        String[][] chain = new String[7][];
        for (int i = 0; i < chain.length; i++) {
            // Each member joins under the one before, so chain[6] is six levels below chain[0].
            chain[i] = member(i == 0 ? "" : chain[i - 1][1]);
        }
        api().paytowallet("200", chain[6][0]).execute();
        // Only this first payment credits the uplines; the second, 100 more, adds nothing, so
        // chain[1] earns 1.00, not 2.00.
        api().payfromwallet("100", chain[6][0]).execute();
        api().payfromwallet("100", chain[6][0]).execute();
        assertEquals("0.00", api().balance(chain[0][0]).execute().body().getWegebalance());   // six levels up

        Navigation nav = open(chain[1][0]);
        menu(nav, R.id.nav_network);
        RecyclerView levels = nav.findViewById(R.id.myNetwork_recycleView);
        await(() -> levels.getChildCount() == 5 && text(nav, R.id.textView9).equals("1"));
        assertEquals("1.00", text(nav, R.id.textView6));
        // chain[6] is five levels below chain[1], so only level 5 shows one active member and 1.0.
        assertEquals("[1, 0, 0.0, 2, 0, 0.0, 3, 0, 0.0, 4, 0, 0.0, 5, 1, 1.0]", texts(levels).toString());
    }

    // ---- helpers ----

    /** Registers a member under the upline's mobile ("" for none): {userid, mobile}. */
    static String[] member(String upline) throws IOException {
        String mobile = TestSupport.newMobile();
        // The name is built from the mobile, e.g. "Member 7470000001", which the network screens
        // list.
        return new String[]{TestSupport.register("Member " + mobile, mobile, upline), mobile};
    }

    /** n new members under the upline, each active after a first wallet payment of 100. */
    static String[][] activeMembers(String upline, int n) throws IOException {
        String[][] made = new String[n][];
        for (int i = 0; i < n; i++) {
            made[i] = member(upline);
            // Tops the wallet up so the first payment has funds; that payment makes the member
            // active.
            api().paytowallet("100", made[i][0]).execute();
            api().payfromwallet("100", made[i][0]).execute();
        }
        return made;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("payw", 0);
    }

    static Navigation open(String userid) {
        TestSupport.signIn(userid);
        // The user is stored first because the screen reads it when it is created.
        return Robolectric.buildActivity(Navigation.class).setup().get();
    }

    /** Home stores the balance, then My Balance's withdraw icon and the password open WithDraw. */
    static WithDraw withDrawFrom(Navigation nav, String balance) {
        // Home stores the balance after its own call; waiting for the expected value shows it is
        // current before WithDraw reads it.
        await(() -> balance.equals(prefs().getString("wageBalance", "")));
        menu(nav, R.id.nav_balance);
        nav.findViewById(R.id.withdraw).performClick();
        steps(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.popup_btn, R.id.passEtId, "secret1", "");
        await(() -> shadowOf(nav).peekNextStartedActivity() != null);
        WithDraw withDraw = (WithDraw) startNext(nav);
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        // Without this wait WithDraw's level 1 check could run before its figures arrive.
        await(() -> calls.runningCallsCount() == 0);   // the level 1 figures from getNetwork
        ShadowLooper.idleMainLooper();
        return withDraw;
    }

    /** Waits until every call has answered and its callback has run. */
    /** WithDraw reads the day from Calendar.getInstance(): a default zone whole days off UTC sets it. */
    static void onDay(int day, Runnable click) {
        TimeZone zone = TimeZone.getDefault();
        try {
            // Each pass moves the default zone one more day ahead of UTC, so at most six shifts
            // reach any weekday; from Monday, Wednesday needs an offset of 2 days.
            for (int shift = 0; Calendar.getInstance().get(Calendar.DAY_OF_WEEK) != day; shift++) {
                TimeZone.setDefault(new SimpleTimeZone(shift * 86_400_000, "Shifted"));
            }
            click.run();
        } finally {
            // The real zone is put back even if the click throws, so later tests see the true day.
            TimeZone.setDefault(zone);
        }
    }

    /** Paytm's or PhonePe's popup after the saved-number notice (on a weekday), or the bank's. */
    static View popup(WithDraw withDraw, int method) {
        // Wednesday is used so that Paytm and PhonePe show the saved-number notice instead of the
        // weekend refusal.
        onDay(Calendar.WEDNESDAY, () -> withDraw.findViewById(method).performClick());
        Dialog shown = ShadowDialog.getLatestDialog();
        if (method != R.id.cons_bank) {
            ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            shown = ShadowDialog.getLatestDialog();
        }
        return shown.getWindow().getDecorView();
    }

    /** Each step types one field, submits and expects what refuses it ("" for nothing). */
    static void steps(View form, int button, Object... idTextExpected) {
        for (int i = 0; i < idTextExpected.length; i += 3) {
            // Arguments come in threes of field id, text and expected result; each step keeps the
            // fields typed before it.
            assertEquals(idTextExpected[i + 2], submit(form, button, idTextExpected[i], idTextExpected[i + 1]));
        }
    }

    /** Types the texts, submits, and names what refused: "field: error" (it shakes), an alert's message, or "". */
    static String submit(View form, int button, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) form.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        ViewGroup fields = (ViewGroup) form.findViewById(button).getParent();
        // Errors left from an earlier step are cleared, so only an error set by this click is
        // reported.
        for (int i = 0; i < fields.getChildCount(); i++) {
            if (fields.getChildAt(i) instanceof EditText) {
                ((EditText) fields.getChildAt(i)).setError(null);
            }
        }
        // Compared after the click to tell a new alert from one already shown.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(button).performClick();
        for (int i = 0; i < fields.getChildCount(); i++) {
            View field = fields.getChildAt(i);
            if (field instanceof EditText && ((EditText) field).getError() != null) {
                // A reported error must also have started the field's shake animation.
                assertNotNull(field.getAnimation());
                // Reports the field's resource name and its error, e.g. "editText7: Minimum 150
                // required".
                return field.getResources().getResourceEntryName(field.getId()) + ": " + ((EditText) field).getError();
            }
        }
        Dialog after = ShadowDialog.getLatestDialog();
        if (after != before) {
            // The alert is dismissed so it doesn't become the "before" of the next submit.
            after.dismiss();
            return message(after);
        }
        return "";
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A pull calls the listener when its spinner's animation ends, which Robolectric doesn't draw: call it as that end does. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // Reads the private mListener field and calls onRefresh directly, as the end of the
        // spinner animation would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}

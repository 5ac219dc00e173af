/*
 * Exercises the two spin wheels, the plain one under nav_spin and the self-earning one under
 * nav_self_earning, for a fresh signed-in user. Tests spin by tapping imageView31 and advance the
 * paused main looper by fixed seconds, so the spin, its popup and the countdown run without real
 * waiting. Spin counts and points are read back from the server through counter(). Points are
 * preset with insertSpin and insertSpin2 to reach states such as no spins left or enough points to
 * withdraw. Leaving a wheel through the menu must stop its countdown and its background music.
 */
package com.braberio.paywage;

import static com.braberio.paywage.TestSupport.await;
import static com.braberio.paywage.TestSupport.menu;
import static com.braberio.paywage.TestSupport.settle;
import static com.braberio.paywage.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.braberio.paywage.Activites.Navigation;
import com.braberio.paywage.Activites.SpinningWheelView;
import com.braberio.paywage.Model.SpinCounterDetail;
import com.braberio.paywage.Utils.ApiInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The two spin wheels, on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SpinTest {

    /**
     * API client for setup and read-back; its calls run with execute() on the test thread.
     */
    final ApiInterface api = TestSupport.api();
    String userid;

    @Before
    public void start() throws IOException {
        TestSupport.startServer();
        TestSupport.sounds();
        userid = TestSupport.register("Ravi", TestSupport.newMobile(), "");
        TestSupport.signIn(userid);
    }

    /** Opens the menu item and waits for the wheel screen's spins and points. */
    Navigation spinScreen(int item) {
        Navigation nav = menu(item);
        // Self earning shows a card first; tapping it and idling the main looper opens the wheel.
        if (item == R.id.nav_self_earning) {
            nav.findViewById(R.id.spin_card).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        await(() -> nav.findViewById(R.id.progressbar_mynetwork).getVisibility() == View.GONE);
        return nav;
    }

    String points(Navigation nav) {
        return ((TextView) nav.findViewById(R.id.textView521)).getText().toString();
    }

    SpinCounterDetail counter(boolean selfEarning) {
        try {
            // Each wheel has its own counter call; spinCounter2 is the self-earning one.
            return (selfEarning ? api.spinCounter2(userid) : api.spinCounter(userid)).execute().body().getDetail();
        } catch (IOException e) {
            // Rethrown unchecked so counter() can run inside await lambdas.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aSpinStoresItsPointsAndShowsWhatWasWon() {
        Navigation nav = spinScreen(R.id.nav_spin);
        assertEquals("0", points(nav));
        nav.findViewById(R.id.imageView31).performClick();
        // Main-looper time is virtual here, so 21 seconds pass at once and the spin ends with its
        // popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        Dialog popup = ShadowDialog.getLatestDialog();
        String won = ((TextView) popup.findViewById(R.id.mono)).getText().toString();
        // A "*" slot wins 0 points, so a 0 is looked up as "*" among the dummy labels.
        assertTrue(Arrays.asList(nav.getResources().getStringArray(R.array.dummy)).contains(won.equals("0") ? "*" : won));
        assertEquals(won, points(nav));
        // The server counter is waited for, then its point must equal what the popup showed.
        await(() -> counter(false).getSpin().equals("2"));
        assertEquals(won, counter(false).getPoint());
        // The countdown to the next spin is written as hh:mm:ss.
        assertTrue(((TextView) nav.findViewById(R.id.timer_count)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));

        // Dismissing reloads the screen; the points must survive the reload.
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> nav.findViewById(R.id.progressbar_mynetwork).getVisibility() == View.GONE);
        assertEquals(won, points(nav));
    }

    @Test
    public void theSelfEarningWheelHasItsOwnSpinsAndTheSoundSwitchIsKept() {
        Navigation nav = spinScreen(R.id.nav_self_earning);
        nav.findViewById(R.id.imageView31).performClick();
        // The self-earning spin is given 31 seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        String won = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mono)).getText().toString();
        assertTrue(Arrays.asList(nav.getResources().getStringArray(R.array.self_dummy)).contains(won.equals("0") ? "*" : won));
        await(() -> counter(true).getSpin().equals("3"));
        assertEquals(won, counter(true).getPoint());
        assertEquals("3", counter(false).getSpin());

        nav.findViewById(R.id.spin_sound).performClick();
        // The switch writes sound_status into the "payw" preferences; the opposite defaults passed
        // to each read prove a value was stored.
        assertFalse(nav.getSharedPreferences("payw", Context.MODE_PRIVATE).getBoolean("sound_status", true));
        nav.findViewById(R.id.spin_sound).performClick();
        assertTrue(nav.getSharedPreferences("payw", Context.MODE_PRIVATE).getBoolean("sound_status", false));
    }

    @Test
    public void leavingAWheelAfterASpinEndsItsCountdown() throws IOException {
        // A 10-point entry is on the server before either wheel opens.
        api.insertSpin(userid, "10").execute();
        for (int item : new int[]{R.id.nav_spin, R.id.nav_self_earning}) {
            Navigation nav = spinScreen(item);
            nav.findViewById(R.id.imageView31).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            TextView countdown = nav.findViewById(R.id.timer_count);
            // Leaving through the menu replaces the wheel; the countdown view is kept to see
            // whether its timer still writes to it.
            menu(nav, R.id.nav_home);
            String left = countdown.getText().toString();
            // Three more seconds would change a running hh:mm:ss countdown, so equal text means it
            // stopped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(left, countdown.getText().toString());
        }
    }

    /** Taps withdraw and confirms it (the wheel has 200 points). */
    void withdraw(Navigation nav) {
        nav.findViewById(R.id.imageView32).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wd_points).performClick();
    }

    @Test
    public void leavingAWheelBeforeItsAnswersOrMidSpinEndsItsWork() throws IOException {
        // 200 points on each wheel, enough for the withdraw dialog to open.
        api.insertSpin(userid, "200").execute();
        api.insertSpin2(userid, "200").execute();
        for (int item : new int[]{R.id.nav_spin, R.id.nav_self_earning}) {
            Navigation nav = spinScreen(item);
            withdraw(nav);
            TextView countdown = nav.findViewById(R.id.timer_count);
            // clickMenuItem and executePendingTransactions replace the wheel at once, before the
            // withdrawal's answer is back, so the answer reaches a wheel no longer shown.
            shadowOf(nav).clickMenuItem(R.id.nav_home);
            nav.getSupportFragmentManager().executePendingTransactions();
            String left = countdown.getText().toString();
            // settle() lets that late answer be handled; the countdown must still not move.
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(left, countdown.getText().toString());

            nav = spinScreen(item);
            // Held before leaving, so its player can be read after the fragment is gone.
            Fragment wheel = nav.getSupportFragmentManager().findFragmentById(R.id.frame_containt_navigation);
            nav.findViewById(R.id.imageView31).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Leaves five seconds into the spin, while the wheel is still turning.
            menu(nav, R.id.nav_home);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            MediaPlayer music = ReflectionHelpers.getField(wheel, "backgroung_music");
            // END is the MediaPlayer state after release(), so leaving mid-spin frees the music.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        }
    }

    @Test
    public void anErrorStatusFromTheServerIsShownAndTheWheelStays() throws IOException {
        api.insertSpin(userid, "200").execute();
        api.insertSpin2(userid, "200").execute();
        for (int item : new int[]{R.id.nav_spin, R.id.nav_self_earning}) {
            Navigation nav = spinScreen(item);
            try {
                // false keeps the backend reachable but failing, the first case of
                // backendErrorsToast.
                TestSupport.brokenBackend(false);
                withdraw(nav);
                settle();
                settle();
                assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
                // The wheel content stays visible after the error, and a spin still runs to its
                // end.
                assertEquals(View.VISIBLE, nav.findViewById(R.id.scroll).getVisibility());
                nav.findViewById(R.id.imageView31).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
                settle();
            } finally {
                TestSupport.restoreBackend();
            }
        }
    }

    @Test
    public void theWheelStopsOnTheItemUnderThePointerAfterSlowingSteps() {
        Navigation nav = spinScreen(R.id.nav_spin);
        SpinningWheelView wheel = nav.findViewById(R.id.wheel);
        List<String> stops = new ArrayList<>();
        List<Float> angles = new ArrayList<>();
        wheel.setOnRotationListener(new SpinningWheelView.OnRotationListener<String>() {
            @Override
            public void onRotation() {
                // Called on each rotation step; the angles are kept to compare step sizes below.
                angles.add(wheel.getRotation());
            }

            @Override
            public void onStopRotation(String item) {
                stops.add(item);
            }
        });
        // dummy is 10 * 20 5 50 * 30 15, clockwise from the pointer at the top, 45 degrees each
        for (float angle : new float[]{0, 10, 200, 314}) {
            wheel.setRotation(angle);
            wheel.rotate(0, 100, 10);
            // Each short rotate gets 100 ms of looper time to end and report its stop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(Arrays.asList("10", "15", "5", "*"), stops);

        angles.clear();
        wheel.setRotation(0);
        // A longer rotate, whose steps are recorded through onRotation.
        wheel.rotate(50, 2000, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        float previous = 360;
        for (int i = 1; i < angles.size(); i++) {
            // Adding 360 before the modulo keeps a step positive when the angle wraps, e.g. 350 to
            // 5 gives 15.
            float step = (angles.get(i) - angles.get(i - 1) + 360) % 360;
            // Each step may be no larger than the one before, with 0.01 for float error, so the
            // wheel only slows; previous starts at 360, so the first step always passes.
            assertTrue(step <= previous + 0.01f);
            previous = step;
        }
        assertTrue(angles.size() > 50);
        float under = (360 - wheel.getRotation()) % 360;
        // stops.get(4) is this fifth rotate's stop, after the four above; it must be the slot
        // under the pointer at the final angle.
        assertEquals(nav.getResources().getStringArray(R.array.dummy)[(int) (under / 45)], stops.get(4));
    }

    @Test
    public void withNoSpinsLeftTheWheelShowsTheNoSpinPopupAndTheCountdown() throws IOException {
        for (int i = 0; i < 3; i++) {
            api.insertSpin(userid, "10").execute();
        }
        // Three 10-point spins leave 30 points, and the fourth insert is expected to be answered
        // with 202.
        assertEquals(202, (int) api.insertSpin(userid, "10").execute().body().getSuccess());
        Navigation nav = spinScreen(R.id.nav_spin);
        assertEquals("30", points(nav));
        View last = nav.findViewById(R.id.spin_one);
        // The used spin indicator is dimmed to 0.3 alpha.
        assertEquals(0.3f, last.getAlpha(), 0.01);
        String countdown = ((TextView) nav.findViewById(R.id.timer_count)).getText().toString();
        // The countdown is under an hour, so it starts with 00.
        assertTrue(countdown.matches("00:\\d\\d:\\d\\d"));

        float before = nav.findViewById(R.id.wheel).getRotation();
        nav.findViewById(R.id.imageView31).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(texts(popup.getWindow().getDecorView()).contains("No spins left. Come back next hour."));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With no spins left the wheel must not turn, so the rotation is compared exactly.
        assertEquals(before, nav.findViewById(R.id.wheel).getRotation(), 0);
        // Two seconds on, the countdown text has changed, so its timer keeps running.
        assertFalse(countdown.equals(((TextView) nav.findViewById(R.id.timer_count)).getText().toString()));
    }

    @Test
    public void pointsAreWithdrawnFrom200At100AFor1() throws IOException {
        // 150 + 49 = 199, one short of the 200 needed to withdraw.
        api.insertSpin(userid, "150").execute();
        api.insertSpin(userid, "49").execute();
        Navigation nav = spinScreen(R.id.nav_spin);
        assertEquals("199", points(nav));
        Dialog before = ShadowDialog.getLatestDialog();
        nav.findViewById(R.id.imageView32).performClick();
        assertEquals("Insufficient Points to withdraw", ShadowToast.getTextOfLatestToast());
        // The refusal is a toast only; no new dialog opens.
        assertSame(before, ShadowDialog.getLatestDialog());

        // One more point makes 200, and the confirmed withdrawal takes the points to 0.
        api.insertSpin(userid, "1").execute();
        Navigation again = spinScreen(R.id.nav_spin);
        again.findViewById(R.id.imageView32).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wd_points).performClick();
        await(() -> counter(false).getPoint().equals("0"));
        // 200 points become a wage balance of 2.00 for this fresh user.
        assertEquals("2.00", api.homepage(userid).execute().body().getDetail().getWagebalance());
    }
}

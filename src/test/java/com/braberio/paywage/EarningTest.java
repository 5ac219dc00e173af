/*
 * Robolectric tests of the self-earning screens against the stub server. Each test registers and
 * signs in a fresh user, credits tasks straight through the API, then drives the Navigation
 * drawer, the visit lists and their timers, the scratch cards and Channel, checking both what the
 * screens show and the totals the server keeps. The earn and totals helpers use the stored userid,
 * so points can be set up or checked without the UI. Timers are advanced with the main looper's
 * idleFor, and await is used wherever a server answer must arrive before a check.
 */
package com.braberio.paywage;

import static com.braberio.paywage.TestSupport.await;
import static com.braberio.paywage.TestSupport.menu;
import static com.braberio.paywage.TestSupport.startNext;
import static com.braberio.paywage.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braberio.paywage.Activites.Channel;
import com.braberio.paywage.Activites.Install_And_Earn;
import com.braberio.paywage.Activites.Navigation;
import com.braberio.paywage.Activites.ScratchCard;
import com.braberio.paywage.Activites.VisitClass;
import com.braberio.paywage.Activites.Website_visit;
import com.braberio.paywage.Activites.Youtube_visit;
import com.braberio.paywage.Fragments.Self_Earning_Spin;
import com.braberio.paywage.Model.UserSelfEarnDetail;
import com.braberio.paywage.Utils.ApiInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

/** Self Earning, its visit tasks, videos, scratch cards and Channel, on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class EarningTest {

    /**
     * One API client for the whole test class, used for set-up and for checks that bypass the
     * screens.
     */
    final ApiInterface api = TestSupport.api();
    String userid;

    /**
     * Each test starts from a user registered with a new mobile number, so its points begin at
     * zero; the exact totals asserted below rely on that.
     */
    @Before
    public void start() throws IOException {
        TestSupport.startServer();
        TestSupport.sounds();
        userid = TestSupport.register("Mira", TestSupport.newMobile(), "");
        TestSupport.signIn(userid);
    }

    String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    UserSelfEarnDetail totals() throws IOException {
        // Reads the user's self-earn detail from the server directly; uncheckedTotals wraps it for
        // use inside await conditions.
        return api.getSelfEarnDetail(userid).execute().body().getDetail();
    }

    /**
     * Each call credits one completion of the task to this user, so times is the number of
     * completions.
     */
    void earn(String task, int times) throws IOException {
        for (int i = 0; i < times; i++) {
            api.setSelfEarn(userid, task, "").execute();
        }
    }

    @Test
    public void selfEarningShowsTheTotalsAndItsCardsOpenTheTasksAndTheWheel() throws IOException {
        // The numbers below follow from the totals: one task "2" gives 30 and two task "4" give 25
        // each, 50, so the overall total is 30 + 50 = 80.
        earn("2", 1);
        earn("4", 2);
        Navigation nav = menu(R.id.nav_self_earning);
        // The total arrives from the server after the screen opens, so the test waits for it
        // before reading the four counters.
        await(() -> text(nav, R.id.textView95).equals("80"));
        assertEquals(Arrays.asList("30", "50", "0", "0"), Arrays.asList(text(nav, R.id.textView91),
                text(nav, R.id.textView93), text(nav, R.id.textView90), text(nav, R.id.textView92)));

        // Each card is checked by what it starts. The two visit cards open the same list with a
        // different "from" extra, the install card opens Install_And_Earn, and the wheel card
        // replaces the navigation frame's fragment.
        nav.findViewById(R.id.visit_web_selfearn).performClick();
        assertEquals("visit website", shadowOf(nav).getNextStartedActivity().getStringExtra("from"));
        nav.findViewById(R.id.cons_channel).performClick();
        assertEquals("watch youtube", shadowOf(nav).getNextStartedActivity().getStringExtra("from"));
        nav.findViewById(R.id.cons_install).performClick();
        assertEquals(Install_And_Earn.class.getName(), shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
        nav.findViewById(R.id.spin_card).performClick();
        // The fragment transaction only takes effect once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nav.getSupportFragmentManager().findFragmentById(R.id.frame_containt_navigation) instanceof Self_Earning_Spin);
    }

    @Test
    public void redeemNeeds200PointsThenMovesThemToTheWageBalance() throws IOException {
        // Four task "5" at 40 each plus one task "2" at 30 make 160 + 30 = 190, just under the 200
        // points a redeem needs.
        earn("5", 4);
        earn("2", 1);
        Navigation nav = menu(R.id.nav_self_earning);
        await(() -> text(nav, R.id.textView95).equals("190"));
        nav.findViewById(R.id.linearLayout4).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("You need minimum 200 points to redeem\n Thanks"));
        // A refused redeem leaves the server total at 190.
        assertEquals(190, (int) totals().getTotal());

        // One task "3" adds 10 to reach exactly 200, so a total equal to the minimum is accepted.
        earn("3", 1);
        Navigation again = menu(R.id.nav_self_earning);
        await(() -> text(again, R.id.textView95).equals("200"));
        again.findViewById(R.id.linearLayout4).performClick();
        // Redeeming 200 points zeroes the total and the counter and adds 2.00 to the wage balance,
        // so 100 points make one unit.
        await(() -> text(again, R.id.textView95).equals("0"));
        assertEquals("0", text(again, R.id.textView91));
        assertEquals(0, (int) totals().getTotal());
        assertEquals("2.00", api.homepage(userid).execute().body().getDetail().getWagebalance());
        // With nothing left, the next press is refused with the same dialog.
        again.findViewById(R.id.linearLayout4).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("You need minimum 200 points to redeem\n Thanks"));
    }

    @Test
    public void visitingATaskForItsDurationCreditsItsPoints() throws IOException {
        Navigation nav = menu(R.id.nav_self_earning);
        nav.findViewById(R.id.visit_web_selfearn).performClick();
        Activity sites = startNext(nav);
        RecyclerView list = sites.findViewById(R.id.visit_recycler);
        await(() -> list.getChildCount() > 0);
        // The stub server lists three sites; the first pays 20 points for 30 seconds.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("Sample Shop", "20", "30 Seconds")));
        list.getChildAt(0).performClick();
        Activity page = startNext(sites);
        assertTrue(page instanceof Website_visit);
        // At 29 seconds no credit has been sent yet; two more seconds pass the 30-second mark, and
        // the site's 20 points then reach the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals("0", totals().getWebsite());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> "20".equals(uncheckedTotals().getWebsite()));
        assertEquals("DONE!!", text(page, R.id.time_remain));

        nav.findViewById(R.id.cons_channel).performClick();
        // The video list opens from the channel card. It holds two videos; after 31 seconds the
        // first one shows "DONE!!" and credits 25 points to the youtube total.
        Activity videos = startNext(nav);
        RecyclerView videoList = videos.findViewById(R.id.visit_recycler);
        await(() -> videoList.getChildCount() > 0);
        assertEquals(2, videoList.getAdapter().getItemCount());
        videoList.getChildAt(0).performClick();
        Activity video = startNext(videos);
        assertTrue(video instanceof Youtube_visit);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("DONE!!", text(video, R.id.time_remain));
        await(() -> "25".equals(uncheckedTotals().getYoutube()));
    }

    /**
     * A 3-second task shared by the timer and failure tests, so idling 4 seconds is always long
     * enough to finish it.
     */
    final Intent task = new Intent().putExtra("url", "sampleVid01").putExtra("duration", "3")
            .putExtra("price", "25").putExtra("earn_id", "4");

    @Test
    public void aVisitTurnedOrClosedStopsItsOldTimer() {
        // recreate replaces the activity, so turned keeps the first instance, whose timer must
        // stop, while the new instance counts on to "DONE!!".
        ActivityController<Website_visit> site = Robolectric.buildActivity(Website_visit.class, task).setup();
        Activity turned = site.get();
        site.recreate();
        ActivityController<Youtube_visit> video = Robolectric.buildActivity(Youtube_visit.class, task).setup();
        // Destroyed before its 3 seconds ran out, the video's screen must never reach "DONE!!".
        video.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("DONE!!", text(site.get(), R.id.time_remain));
        assertNotEquals("DONE!!", text(turned, R.id.time_remain));
        assertNotEquals("DONE!!", text(video.get(), R.id.time_remain));
    }

    @Test
    public void aTaskListOrCreditThatFailsSaysSo() throws IOException {
        // Runs once with each argument to brokenBackend, and the finally block restores the
        // backend after every round, even when an assertion fails.
        for (boolean down : new boolean[] {false, true}) {
            TestSupport.brokenBackend(down);
            try {
                ShadowToast.reset();
                // Three calls fail: the task list loads at once and each visit asks for its credit
                // after 3 seconds. So exactly three toasts are expected, the latest reading
                // "Something went wrong".
                Robolectric.buildActivity(VisitClass.class, new Intent().putExtra("from", "visit website")).setup();
                Robolectric.buildActivity(Website_visit.class, task).setup();
                Robolectric.buildActivity(Youtube_visit.class, task).setup();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                await(() -> ShadowToast.shownToastCount() == 3);
                assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
            } finally {
                TestSupport.restoreBackend();
            }
        }
    }

    /**
     * Used inside the await conditions; an IOException becomes an AssertionError, which fails the
     * test.
     */
    UserSelfEarnDetail uncheckedTotals() {
        try {
            return totals();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aCategoryWithoutTasksShowsNoData() {
        // The stub server has no tasks under "install and earn", so the list is hidden and the
        // no-data view is shown.
        Activity tasks = Robolectric.buildActivity(VisitClass.class,
                new Intent().putExtra("from", "install and earn")).setup().get();
        await(() -> tasks.findViewById(R.id.visit_recycler).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void youtubeListsTheVideos() {
        Navigation nav = menu(R.id.nav_youtube);
        RecyclerView list = nav.findViewById(R.id.youtube_recycleView);
        await(() -> list.getChildCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("How the wage wallet works"));
    }

    /** Drags a finger along the middle of the card, from one share of its width to another. */
    void scratch(View card, float from, float to) {
        // Every event shares one timestamp, and y stays fixed at the card's vertical middle.
        long t = SystemClock.uptimeMillis();
        float y = card.getHeight() / 2f;
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, card.getWidth() * from, y, 0));
        // Moves in steps of 5% of the width. A stroke from 0 to 1 sends about twenty moves, while
        // equal from and to values send a single move on one spot.
        for (float x = from; x <= to; x += 0.05f) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, card.getWidth() * x, y, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, card.getWidth() * to, y, 0));
    }

    @Test
    public void aScratchCardShowsItsAmountPast10PercentAndKeepsItInTheCell() {
        Activity cards = startNext(menu(R.id.nav_scratch));
        assertTrue(cards instanceof ScratchCard);
        RecyclerView grid = cards.findViewById(R.id.scratchCard_recy);
        assertEquals(4, grid.getAdapter().getItemCount());
        View cell = grid.getChildAt(0);

        cell.findViewById(R.id.scratchCons).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        View card = popup.findViewById(R.id.scratchCard_popup);
        // A single touch at the centre uncovers too little, so the cover stays visible and the
        // cell keeps its cover after the dialog closes.
        scratch(card, 0.5f, 0.5f);
        assertEquals(View.VISIBLE, card.getVisibility());
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, cell.findViewById(R.id.scratchCons).getVisibility());

        cell.findViewById(R.id.scratchCons).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        View secondCard = second.findViewById(R.id.scratchCard_popup);
        // A full stroke across the middle passes the 10% mark: the cover is hidden and the amount,
        // between 20 and 100, is shown.
        scratch(secondCard, 0f, 1f);
        assertEquals(View.GONE, secondCard.getVisibility());
        String amount = ((TextView) second.findViewById(R.id.reward_details_popup)).getText().toString();
        int value = Integer.parseInt(amount);
        assertTrue(value >= 20 && value <= 100);
        second.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // On dismiss, the revealed amount is copied into the grid cell and the cell's cover is
        // hidden.
        assertEquals(amount, ((TextView) cell.findViewById(R.id.reward_details)).getText().toString());
        assertEquals(View.GONE, cell.findViewById(R.id.scratchCons).getVisibility());

        grid.swapAdapter(grid.getAdapter(), true);   // the cells come back bound to other positions
        shadowOf(Looper.getMainLooper()).idle();
        // After rebinding, the amount must stay with position 0 and not with the recycled view;
        // position 1 stays blank and covered.
        View first = grid.getLayoutManager().findViewByPosition(0), next = grid.getLayoutManager().findViewByPosition(1);
        assertEquals(amount, ((TextView) first.findViewById(R.id.reward_details)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.scratchCons).getVisibility());
        assertEquals("", ((TextView) next.findViewById(R.id.reward_details)).getText().toString());
        assertEquals(View.VISIBLE, next.findViewById(R.id.scratchCons).getVisibility());
    }

    @Test
    public void channelListsItsEntries() {
        Activity channel = startNext(menu(R.id.nav_channel));
        assertTrue(channel instanceof Channel);
        RecyclerView list = channel.findViewById(R.id.channel_recy);
        assertEquals(12, list.getAdapter().getItemCount());
        // The first two texts are the header "Channel" and then the first entry's name.
        assertEquals(Arrays.asList("Channel", "Sample Corp"), texts(list).subList(0, 2));
    }
}

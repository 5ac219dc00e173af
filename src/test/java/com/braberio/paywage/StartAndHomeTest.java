/*
 * Covers start-up, registration, the home screen with its figures and blog feed, the comment
 * screen and the notification list, all against the stub server. Users, likes, comments and
 * payments are set up through the API, then a user is signed in before Navigation or Comments is
 * built, so each screen loads from real server answers. Rows are read through row(), which waits
 * for the RecyclerView to lay them out, and likes, comments and deletes are checked on screen and
 * by asking the server. Several tests break the backend at the end to see the "Something went
 * wrong" toast, restoring it in finally.
 */
package com.braberio.paywage;

import static com.braberio.paywage.TestSupport.menu;
import static com.braberio.paywage.TestSupport.newMobile;
import static com.braberio.paywage.TestSupport.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberio.paywage.Activites.Comments;
import com.braberio.paywage.Activites.Navigation;
import com.braberio.paywage.Activites.UserDetails;
import com.braberio.paywage.Fragments.Home_Fragment;
import com.braberio.paywage.LockScreen.LockApplication;
import com.braberio.paywage.Utils.ApiInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/** The start, registration, home with the feed, comments and notices. */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    /**
     * API client used to create users, likes, comments and payments before a screen opens.
     */
    private final ApiInterface api = TestSupport.api();

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    private SharedPreferences prefs() {
        // The app's "payw" preferences; tests read userid, name, gender, pincode and wageBalance
        // from it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("payw", Context.MODE_PRIVATE);
    }

    /** From the start with no user: the registration form, as a user reaches it. */
    private UserDetails openRegistration() {
        // With no userid stored, Navigation starts UserDetails at once; the form is built from
        // that same Intent.
        Navigation navigation = Robolectric.buildActivity(Navigation.class).setup().get();
        Intent next = shadowOf(navigation).getNextStartedActivity();
        assertEquals(UserDetails.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UserDetails.class, next).setup().get();
    }

    private void fill(Activity a, String mobile) {
        // ids and values are parallel arrays filled in the same order, so both must change
        // together.
        int[] ids = {R.id.name_user_details, R.id.email_user_details, R.id.mobile_user_details,
                R.id.password_user_details, R.id.dob_user_details, R.id.state_user_details,
                R.id.district_user_details, R.id.pincode_user_details};
        String[] values = {"Asha", "asha@mail.in", mobile, "secret", "1999-05-04", "Kerala", "Kochi", "682001"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
    }

    private static View row(RecyclerView list, int position) {
        // The adapter arrives only after the server answers, and a row is found only once laid
        // out, so both are waited for before asking by position.
        TestSupport.await(() -> list.getAdapter() != null && list.getChildCount() > position);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // The resource the heart drawable was created from, which tells on from off.
        return shadowOf(((ImageView) row.findViewById(R.id.activeLike)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startCreatesChannelsThenRegistrationStoresTheUserAndHomeShows() {
        // The application class has created both notification channels at start, before any
        // screen.
        assertTrue(RuntimeEnvironment.getApplication() instanceof LockApplication);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("channel1"));
        assertNotNull(manager.getNotificationChannel("channel2"));

        UserDetails form = openRegistration();
        fill(form, newMobile());
        // Gender comes from the female button and is stored as "female".
        form.findViewById(R.id.female_user_details).performClick();
        form.findViewById(R.id.registerbtn_user_details).performClick();
        // Registering finishes the form once the server has answered, and starts Navigation.
        TestSupport.await(form::isFinishing);
        assertEquals(Navigation.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs().getString("userid", "").isEmpty());
        assertEquals("Asha", prefs().getString("name", ""));
        assertEquals("female", prefs().getString("gender", ""));
        assertEquals("682001", prefs().getString("pincode", ""));

        Navigation navigation = Robolectric.buildActivity(Navigation.class).setup().get();
        // With a user stored, Navigation starts nothing and shows Home_Fragment.
        assertNull(shadowOf(navigation).getNextStartedActivity());
        assertTrue(navigation.getSupportFragmentManager().findFragmentById(R.id.frame_containt_navigation) instanceof Home_Fragment);
    }

    @Test
    public void homeShowsFiguresAndFeedAndTheHeartTogglesTheLikeOfThisUserOnly() throws IOException {
        String other = register("Other", newMobile(), "");
        // Another user's like on blog 1 makes the count at least 1 and later shows the heart
        // changes only this user's like.
        api.blogLike("1", other).execute();
        String userid = register("Ravi", newMobile(), "");
        api.paytowallet("50", userid).execute();
        TestSupport.signIn(userid);
        Navigation navigation = Robolectric.buildActivity(Navigation.class).setup().get();
        View screen = navigation.getWindow().getDecorView();
        // The figures appear only after the home call answers; 50 credited shows as both wage and
        // monthly balance.
        TestSupport.await(() -> TestSupport.texts(screen).contains("Wage balance: 50.00"));
        List<String> texts = TestSupport.texts(screen);
        assertTrue(texts.contains("Monthly balance: 50.00"));
        assertTrue(texts.contains("Withdrawal balance: 0.00"));
        assertTrue(texts.contains("Active members: 0"));
        assertEquals("50.00", prefs().getString("wageBalance", ""));
        // The balance is also kept in the preferences and in UserDetails' static wageBalance.
        assertEquals("50.00", UserDetails.wageBalance);

        RecyclerView feed = navigation.findViewById(R.id.blog_recycleView);
        View post = row(feed, 0);
        assertEquals("Welcome", text(post, R.id.txChannel));
        int likes = Integer.parseInt(text(post, R.id.textView78));
        assertTrue(likes >= 1);
        assertEquals(R.drawable.ic_heart_off, icon(post));
        // A tap turns the heart on and adds 1 to the count, e.g. 1 to 2.
        post.findViewById(R.id.activeLike).performClick();
        TestSupport.await(() -> icon(row(feed, 0)) == R.drawable.ic_heart_on);
        // The heart and count still holding after the rebind shows the like is kept in the list's
        // data, not only in the view.
        feed.swapAdapter(feed.getAdapter(), true);   // the rows are bound again
        assertEquals(R.drawable.ic_heart_on, icon(row(feed, 0)));
        assertEquals(String.valueOf(likes + 1), text(row(feed, 0), R.id.textView78));
        row(feed, 0).findViewById(R.id.activeLike).performClick();
        TestSupport.await(() -> icon(row(feed, 0)) == R.drawable.ic_heart_off);
        assertEquals(String.valueOf(likes), text(row(feed, 0), R.id.textView78));
        // After liking and unliking, the other user's like is still "yes" on the server.
        assertEquals("yes", api.feed(other).execute().body().getDetail().get(0).getUserlike());

        row(feed, 0).findViewById(R.id.comments_blog).performClick();
        Intent next = shadowOf(navigation).getNextStartedActivity();
        assertEquals(Comments.class.getName(), next.getComponent().getClassName());
        // The comment button opens Comments with this post's blog_id, "1".
        assertEquals("1", next.getStringExtra("blog_id"));

        TestSupport.brokenBackend(false);
        try {
            // With the backend failing, a like tap ends in the error toast.
            row(feed, 0).findViewById(R.id.activeLike).performClick();
            TestSupport.await(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestSupport.restoreBackend();
        }
    }

    @Test
    public void commentsArePostedNewestFirstAndOnlyOnesOwnCanBeDeleted() throws IOException {
        String other = register("Other", newMobile(), "");
        String userid = register("Mine", newMobile(), "");
        // One comment by another user is on blog 2 before the screen opens; row(list, 0) waits for
        // it to load.
        api.postComment(other, "2", "from other").execute();
        TestSupport.signIn(userid);
        Comments comments = Robolectric.buildActivity(Comments.class,
                new Intent(RuntimeEnvironment.getApplication(), Comments.class).putExtra("blog_id", "2")).setup().get();
        RecyclerView list = comments.findViewById(R.id.comments_recycleView);
        EditText box = comments.findViewById(R.id.comment_text);
        row(list, 0);

        comments.findViewById(R.id.send_comment).performClick();
        // An empty box is refused on the screen with a field error.
        assertEquals("Field can't be empty", String.valueOf(box.getError()));
        box.setText("first");
        comments.findViewById(R.id.send_comment).performClick();
        // Each send adds one row once the server answers, and the box is emptied afterwards.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        box.setText("second");
        comments.findViewById(R.id.send_comment).performClick();
        TestSupport.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("", box.getText().toString());

        String[] expected = {"second", "first", "from other"};
        for (int i = 0; i < 3; i++) {
            View row = row(list, i);
            assertEquals(expected[i], text(row, R.id.editText16));
            // Newest comments come first, and only the signed-in user's two have a delete button.
            assertEquals(i < 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.deleteComment).getVisibility());
        }
        row(list, 0).findViewById(R.id.deleteComment).performClick();
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("first", text(row(list, 0), R.id.editText16));
        // The server holds 2 comments after the delete, matching the screen.
        assertEquals(2, api.comments("2").execute().body().getDetail().size());

        TestSupport.brokenBackend(false);
        try {
            row(list, 0).findViewById(R.id.deleteComment).performClick();
            TestSupport.await(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestSupport.restoreBackend();
        }
        // A failed delete leaves the list as it was.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void notificationsShowBalanceChangesAndLevelNotices() throws IOException {
        String uplineMobile = newMobile();
        String upline = register("Upline", uplineMobile, "");
        // The third argument is the upline's mobile, registering Member under Upline.
        String member = register("Member", newMobile(), uplineMobile);
        for (int i = 0; i < 12; i++) {
            api.paytowallet("10", upline).execute();
        }
        // The upline withdraws 30 to a paytm number; the member then pays 100 in and 10 out.
        api.withdrawl(upline, "30", "paytm", "9800000000", "", "", "", "").execute();
        api.paytowallet("100", member).execute();
        api.payfromwallet("10", member).execute();
        TestSupport.signIn(upline);
        Navigation navigation = menu(R.id.nav_notification);
        TestSupport.await(() -> navigation.findViewById(R.id.notification_recycleView) != null);
        RecyclerView shown = navigation.findViewById(R.id.notification_recycleView);
        // Row 0 is the level notice and row 1 the withdrawal, shown with its mobile and the
        // negative amount -30.00.
        View level = row(shown, 0);
        assertEquals("Level 1", text(level, R.id.level_text));
        View withdrawal = row(shown, 1);
        assertEquals("Withdrawal request", text(withdrawal, R.id.new_balance_text));
        assertEquals(View.VISIBLE, withdrawal.findViewById(R.id.notification_mobile).getVisibility());
        assertFalse(text(withdrawal, R.id.notification_mobile).isEmpty());
        assertEquals(View.GONE, withdrawal.findViewById(R.id.level_text).getVisibility());
        assertEquals("-30.00", text(withdrawal, R.id.new_balance_amount));
        assertEquals(14, shown.getAdapter().getItemCount());

        // a level notice bound to a recycled number row
        shown.scrollBy(0, 100000);
        // Scrolling to the end and back rebinds rows onto views used by other kinds of rows, so
        // each kind must set the visibility of both level_text and notification_mobile itself.
        shown.scrollBy(0, -100000);
        level = row(shown, 0);
        assertEquals(View.VISIBLE, level.findViewById(R.id.level_text).getVisibility());
        assertEquals("Level 1", text(level, R.id.level_text));
        assertEquals(View.GONE, level.findViewById(R.id.notification_mobile).getVisibility());
    }

    @Test
    public void registrationChecksFieldsAndShowsTheServersRefusal() throws IOException {
        String taken = newMobile();
        register("Taken", taken, "");
        UserDetails form = openRegistration();
        EditText name = form.findViewById(R.id.name_user_details);
        EditText email = form.findViewById(R.id.email_user_details);
        EditText pincode = form.findViewById(R.id.pincode_user_details);
        View send = form.findViewById(R.id.registerbtn_user_details);

        fill(form, taken);
        name.setText("");
        // Each check stops the send and marks its field with an error and an animation; the fields
        // are fixed one at a time.
        send.performClick();
        assertEquals("Field can't be empty", String.valueOf(name.getError()));
        assertNotNull(name.getAnimation());
        name.setText("Asha");
        email.setText("asha.mail.in");
        send.performClick();
        assertEquals("Invalid Email Address", String.valueOf(email.getError()));
        assertNotNull(email.getAnimation());
        email.setText("asha@mail.in");
        pincode.setText("");
        send.performClick();
        assertEquals("Field can't be empty", String.valueOf(pincode.getError()));

        pincode.setText("682001");
        // All fields now pass on the screen, but the mobile number is taken, so the server refuses
        // it.
        send.performClick();
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This mobile number is already registered", ShadowToast.getTextOfLatestToast());
        // The form stays open and no user is stored.
        assertFalse(form.isFinishing());
        assertEquals("", prefs().getString("userid", ""));
    }
}

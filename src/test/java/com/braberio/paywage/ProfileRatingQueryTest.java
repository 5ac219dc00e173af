/*
 * Robolectric tests of the rating, query and profile screens and of the three ad screens, run
 * against the stub server started before each test. Most tests create a member with
 * WalletNetworkTest.member, open Navigation as that member and switch drawer items with menu.
 * submit fills fields given as id and value pairs and presses a button, and steps repeats that
 * while checking which field error appears each time. The failure paths break the backend inside
 * try and restore it in finally, so later steps and tests see the working server.
 */
package com.braberio.paywage;

import static com.braberio.paywage.TestSupport.api;
import static com.braberio.paywage.TestSupport.await;
import static com.braberio.paywage.TestSupport.menu;
import static com.braberio.paywage.TestSupport.startNext;
import static com.braberio.paywage.WalletNetworkTest.member;
import static com.braberio.paywage.WalletNetworkTest.open;
import static com.braberio.paywage.WalletNetworkTest.prefs;
import static com.braberio.paywage.TestSupport.settle;
import static com.braberio.paywage.WalletNetworkTest.steps;
import static com.braberio.paywage.WalletNetworkTest.submit;
import static com.braberio.paywage.WalletNetworkTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.braberio.paywage.Activites.Navigation;
import com.braberio.paywage.Fragments.Home_Fragment;
import com.braberio.paywage.Fragments.Query_Fragment;
import com.braberio.paywage.Utils.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;

/** Rating, Query, EditProfile and the ad screens Booking, Broadband and Coming Soon. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRatingQueryTest {

    @Before
    public void start() {
        TestSupport.startServer();
    }

    @Test
    public void ratingShowsTheDistributionAndTakesTheUsersRating() throws Exception {
        String me = member("")[0];
        Navigation nav = open(me);
        menu(nav, R.id.nav_rating);
        // The rater count shows only after the server answers, so its first value is read as the
        // starting point.
        await(() -> text(nav, R.id.textView60).length() > 0);
        int raters = Integer.parseInt(text(nav, R.id.textView60));
        // progressBar5 is read as the four-star count, since the 4-star rating below must raise
        // its progress by exactly one.
        int fourStars = ((ProgressBar) nav.findViewById(R.id.progressBar5)).getProgress();
        RatingBar bar = nav.findViewById(R.id.ratingBar);
        bar.setRating(4);
        nav.findViewById(R.id.submitRating_btn).performClick();
        // The heading changing to "Your Rating" marks that the server's answer has been shown.
        await(() -> text(nav, R.id.textView52).equals("Your Rating"));
        assertEquals(String.valueOf(raters + 1), text(nav, R.id.textView60));
        assertEquals(fourStars + 1, ((ProgressBar) nav.findViewById(R.id.progressBar5)).getProgress());
        // The average on screen must equal the server's rating after the new vote.
        assertEquals(String.valueOf(api().getRating(me).execute().body().getRating()), text(nav, R.id.textView54));
        assertEquals(4f, bar.getRating(), 0f);
        // After rating, the bar is disabled, the submit button is gone, and the value is stored in
        // the preferences as "4".
        assertFalse(bar.isEnabled());
        assertEquals(View.GONE, nav.findViewById(R.id.submitRating_btn).getVisibility());
        assertEquals("4", prefs().getString("userRating", ""));
    }

    @Test
    public void aRatingIsGivenOnceAndShownLocked() throws Exception {
        String me = member("")[0];
        // A second rating by the same member gets success code 202, and the first rating of 3
        // stays.
        api().getUserRating(me, "3.0").execute();
        assertEquals(Integer.valueOf(202), api().getUserRating(me, "5.0").execute().body().getSuccess());
        Navigation nav = open(me);
        menu(nav, R.id.nav_rating);
        await(() -> text(nav, R.id.textView52).equals("Your Rating"));
        RatingBar bar = nav.findViewById(R.id.ratingBar);
        // Reopening the screen shows the stored rating of 3, already locked.
        assertEquals(3f, bar.getRating(), 0f);
        assertFalse(bar.isEnabled());
        assertEquals(View.GONE, nav.findViewById(R.id.submitRating_btn).getVisibility());
    }

    @Test
    public void ratingAndQueryTellAFailedServerAndALeftScreenIsQuiet() throws Exception {
        Navigation nav = open(member("")[0]);
        menu(nav, R.id.nav_rating);
        // The rating screen finishes loading before the backend breaks, so that first load adds no
        // toast.
        settle();
        // Field id and value pairs, used both for the failing query and for the later one sent
        // with the backend working.
        Object[] query = {R.id.qname, "Asha", R.id.qemail, "asha@mail.com", R.id.qmobile, "9876543210", R.id.editText9, "Hi"};
        try {
            TestSupport.brokenBackend(false);
            ((RatingBar) nav.findViewById(R.id.ratingBar)).setRating(4);
            nav.findViewById(R.id.submitRating_btn).performClick();
            settle();
            assertEquals("Rating API Failure", ShadowToast.getTextOfLatestToast());
            menu(nav, R.id.nav_rating);
            settle();
            menu(nav, R.id.nav_query);
            submit(nav.findViewById(R.id.button2).getRootView(), R.id.button2, query);
            settle();
            // Three toasts in all: the failed rating, the failed reload of the rating screen, and
            // the query's "Something went wrong". The query screen stays open after the failure.
            assertEquals(3, ShadowToast.shownToastCount());
            assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
            assertTrue(nav.getSupportFragmentManager().findFragmentById(R.id.frame_containt_navigation) instanceof Query_Fragment);
        } finally {
            TestSupport.restoreBackend();
        }
        // With the backend back, a query is sent and the screen is switched to rating before its
        // answer is handled. No assertion follows; the test passes as long as the late answers
        // cause no error.
        submit(nav.findViewById(R.id.button2).getRootView(), R.id.button2, query);
        shadowOf(nav).clickMenuItem(R.id.nav_rating);
        nav.getSupportFragmentManager().executePendingTransactions();
        settle();
    }

    @Test
    public void aQueryIsSentThenHomeShows() throws Exception {
        Navigation nav = open(member("")[0]);
        menu(nav, R.id.nav_query);
        // The test expects submit to return an empty string when the form is accepted.
        assertEquals("", submit(nav.findViewById(R.id.button2).getRootView(), R.id.button2, R.id.qname, "Asha",
                R.id.qemail, "asha@mail.com", R.id.qmobile, "9876543210", R.id.editText9, "When is my payout?"));
        // A sent query returns the drawer's frame to Home_Fragment.
        await(() -> nav.getSupportFragmentManager().findFragmentById(R.id.frame_containt_navigation) instanceof Home_Fragment);
        assertEquals("Query Submitted Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void queryChecksRunInTheirOrder() throws Exception {
        Navigation nav = open(member("")[0]);
        menu(nav, R.id.nav_query);
        // Each triple sets one field and names the error expected on the next press. The checks
        // therefore run in this order: name, email presence, email format, mobile presence, mobile
        // length (nine digits fail, ten pass), then the message.
        steps(nav.findViewById(R.id.button2).getRootView(), R.id.button2, R.id.qname, "", "qname: Field can't be empty",
                R.id.qname, "Asha", "qemail: Field can't be empty",
                R.id.qemail, "asha@", "qemail: Invalid Email Address",
                R.id.qemail, "asha@mail.com", "qmobile: Field can't be empty",
                R.id.qmobile, "987654321", "qmobile: Mobile Number is Incorrect",
                R.id.qmobile, "9876543210", "editText9: Field can't be empty");
        await(() -> true);
        // Every step failed a check, so the form never left the query screen.
        assertTrue(nav.getSupportFragmentManager().findFragmentById(R.id.frame_containt_navigation) instanceof Query_Fragment);
    }

    @Test
    public void editProfileStartsFromTheStoredProfileAndStoresTheUpdate() throws Exception {
        // The activity started by a fresh Navigation is used as the registration screen.
        Activity register = startNext(Robolectric.buildActivity(Navigation.class).setup().get());
        String mobile = TestSupport.newMobile();
        Object[] form = {R.id.name_user_details, "Asha", R.id.email_user_details, "asha@mail.com", R.id.mobile_user_details, mobile,
                R.id.password_user_details, "secret1", R.id.dob_user_details, "1990-05-01", R.id.state_user_details, "Kerala",
                R.id.district_user_details, "Kochi", R.id.pincode_user_details, "682001"};
        ((RadioButton) register.findViewById(R.id.female_user_details)).setChecked(true);
        // Registers a female user with a new mobile number; after success the next activity
        // started is Navigation, where the profile item is opened.
        assertEquals("", submit(register.getWindow().getDecorView(), R.id.registerbtn_user_details, form));
        await(() -> shadowOf(register).peekNextStartedActivity() != null);
        Activity edit = startNext(menu((Navigation) startNext(register), R.id.nav_profile));

        // Edit profile must start from the registered data: the name, the mobile number shown but
        // disabled, the district and the gender.
        assertEquals("Asha", ((EditText) edit.findViewById(R.id.editText8)).getText().toString());
        assertEquals(mobile, ((EditText) edit.findViewById(R.id.editText11)).getText().toString());
        assertFalse(edit.findViewById(R.id.editText11).isEnabled());
        assertEquals("Kochi", ((EditText) edit.findViewById(R.id.editText14)).getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.female_edit_profile)).isChecked());

        // The picture button opens a chooser for a result; the answer is fed back with an 8 by 8
        // PNG served from a content URI.
        edit.findViewById(R.id.imageView21).performClick();
        Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(edit.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));

        // Only the name changes. The update starts Navigation, finishes this screen and rewrites
        // the preferences, including an image url under the server's "image/" path that can be
        // downloaded.
        assertEquals("", submit(edit.getWindow().getDecorView(), R.id.updatebtn_edit_profile, R.id.editText8, "Asha Rao"));
        await(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(Navigation.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());
        assertEquals("Asha Rao", prefs().getString("name", ""));
        assertEquals("female", prefs().getString("gender", ""));
        assertEquals(mobile, prefs().getString("mobile", ""));
        String image = prefs().getString("image", "");
        assertTrue(image, image.startsWith(ApiClient.BASE_URL + "image/"));
        assertTrue(new URL(image).openStream().readAllBytes().length > 0);
    }

    @Test
    public void profileChecksRunInTheirOrder() throws Exception {
        Activity edit = startNext(menu(open(member("")[0]), R.id.nav_profile));
        // Email format is checked first, before an empty name, then editText13, editText14 and
        // editText15 in turn.
        steps(edit.getWindow().getDecorView(), R.id.updatebtn_edit_profile, R.id.editText10, "asha@", "editText10: Invalid Email Address",
                R.id.editText10, "asha@mail.com", "editText8: Field can't be empty",
                R.id.editText8, "Asha", "editText13: Field can't be empty",
                R.id.editText13, "Kerala", "editText14: Field can't be empty",
                R.id.editText14, "Kochi", "editText15: Field can't be empty");
        // A form that passes every check, sent to the broken backend, must toast "Failure" and
        // start no activity.
        TestSupport.brokenBackend(false);
        try {
            submit(edit.getWindow().getDecorView(), R.id.updatebtn_edit_profile, R.id.editText15, "682001");
            await(() -> "Failure".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestSupport.restoreBackend();
        }
        assertNull(shadowOf(edit).peekNextStartedActivity());
    }

    @Test
    public void bookingBroadbandAndComingSoonShowTheirAdPlaces() throws Exception {
        Navigation nav = open(member("")[0]);
        Activity booking = startNext(menu(nav, R.id.nav_booking));
        // Booking and Broadband get com.facebook.ads AdView children added to their containers,
        // while Coming Soon holds a com.google.android.gms.ads AdView in its layout.
        assertTrue(((ViewGroup) booking.findViewById(R.id.banner_container)).getChildAt(0) instanceof com.facebook.ads.AdView);
        Activity broadband = startNext(menu(nav, R.id.nav_broadband));
        assertTrue(((ViewGroup) broadband.findViewById(R.id.fbAds_with_first)).getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(((ViewGroup) broadband.findViewById(R.id.fbAds_with_sec)).getChildAt(0) instanceof com.facebook.ads.AdView);
        Activity comingSoon = startNext(menu(nav, R.id.nav_coming_soon));
        assertTrue(comingSoon.findViewById(R.id.adView) instanceof com.google.android.gms.ads.AdView);
    }
}

/*
 * Prints the first screen the app shows against the stub server. Navigation is built, and when it
 * starts another activity at once, such as the registration form with no user signed in, that
 * activity is followed instead. The visible texts are printed and must not be empty.
 */
package com.braberio.paywage;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.braberio.paywage.Activites.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** README's run command: starts the stub server and the app, and prints the first screen. */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void firstScreen() {
        TestSupport.startServer();
        Activity activity = Robolectric.buildActivity(Navigation.class).setup().get();
        // peek, unlike get, leaves the Intent in the queue.
        if (shadowOf(activity).peekNextStartedActivity() != null) {
            activity = TestSupport.startNext(activity);
        }
        List<String> texts = TestSupport.texts(activity.getWindow().getDecorView());
        System.out.println("First screen: " + activity.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        assertFalse(texts.isEmpty());
    }
}

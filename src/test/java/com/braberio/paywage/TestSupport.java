/*
 * Test helpers that run the app against a local backend and drive its screens under Robolectric.
 * Tests first start the stub server, register users through the same Retrofit interface the app
 * uses, store one as signed in, and then build screens from a fresh Navigation or from the intent
 * a screen just fired. Replies come back on OkHttp threads, so await and settle keep idling the
 * main looper until the test's condition holds or the dispatcher is empty. brokenBackend swaps the
 * shared ApiClient.BASE_URL and must be paired with restoreBackend, usually in a finally block.
 */
package com.braberio.paywage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braberio.paywage.Activites.Navigation;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import server.StubServer;

/** Shared test set-up: the stub server in-process, users, screens, waiting for answers, reading a screen. */
public final class TestSupport {

    /**
     * Static, so one counter serves every test in the JVM; the first number handed out is
     * 7470000001.
     */
    private static long lastMobile = 7470000000L;

    private TestSupport() {
    }

    public static void startServer() {
        StubServer.start();
    }

    /**
     * Only set in the HTTP 500 mode; restoreBackend stops it and clears it.
     */
    private static HttpServer errorServer;

    /** Points the app's backend at a server that answers every call with HTTP 500 and no body;
     *  with down, at a port where nothing listens, so calls fail. restoreBackend() undoes it. */
    public static void brokenBackend(boolean down) throws IOException {
        int port;
        if (down) {
            // Binding to port 0 gets a free loopback port; the try block closes the socket again,
            // so calls to that port are refused.
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = free.getLocalPort();
            }
        } else {
            errorServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            errorServer.createContext("/", exchange -> {
                // A length of -1 sends the 500 status with no body at all.
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            });
            errorServer.start();
            port = errorServer.getAddress().getPort();
        }
        ApiClient.BASE_URL = "http://127.0.0.1:" + port + "/";
    }

    public static void restoreBackend() {
        if (errorServer != null) {
            errorServer.stop(0);
            errorServer = null;
        }
        // Always goes back to loopback port 8080, whatever BASE_URL held before brokenBackend.
        ApiClient.BASE_URL = "http://127.0.0.1:8080/";
    }

    /** Robolectric's MediaPlayer knows no audio until told (the spin screens play R.raw sounds). */
    public static void sounds() {
        // Every source reports a duration of 1000 ms and no preparation delay, so prepare and play
        // don't fail.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    public static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** A mobile number that no test has registered yet (one counter for the whole run). */
    public static String newMobile() {
        return String.valueOf(++lastMobile);
    }

    /** Registers a user (password "secret1") under the upline's mobile ("" for none); returns the userid. */
    public static String register(String name, String mobile, String upline) throws IOException {
        return api().register(name, "m" + mobile + "@mail.com", mobile, "secret1", "male", "2000-01-01",
                "State", "District", "123456", upline).execute().body().getDetail().getUserid();
    }

    /** A new Navigation with the menu item clicked. */
    public static Navigation menu(int item) {
        return menu(Robolectric.buildActivity(Navigation.class).setup().get(), item);
    }

    public static Navigation menu(Navigation nav, int item) {
        shadowOf(nav).clickMenuItem(item);
        // Clicking only posts the fragment change; idling the looper runs it before the caller
        // looks at the views.
        ShadowLooper.idleMainLooper();
        return nav;
    }

    /** The screen that the activity started last, built from its intent. */
    public static Activity startNext(Activity from) {
        return start(shadowOf(from).getNextStartedActivity());
    }

    public static Activity start(Intent intent) {
        try {
            // setup() runs the activity through create, start and resume, so its start-up calls
            // have been sent before this returns.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds (answers arrive from OkHttp's threads). */
    public static void await(BooleanSupplier condition) {
        // Ten-second deadline; the condition is checked after every idle, so a condition that
        // already holds returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no call is running or queued and its answer has been handled. */
    public static void settle() {
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Zero calls in the dispatcher only means the replies have arrived, so one more idle runs
        // the callbacks they posted.
        ShadowLooper.idleMainLooper();
    }

    /** Stores a signed-in user as registration does. */
    public static void signIn(String userid) {
        // commit() writes synchronously, so an activity built right after this reads the user id.
        RuntimeEnvironment.getApplication().getSharedPreferences("payw", Context.MODE_PRIVATE)
                .edit().putString("userid", userid).commit();
    }

    /** The texts of every shown TextView (buttons and fields included, an empty field's hint in
     *  brackets) under a view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Returning here also skips the children, so nothing inside a hidden group is listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            out.add("[" + ((TextView) view).getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}

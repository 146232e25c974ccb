/*
 * Polls Robolectric's paused main looper, where OkHttp callbacks are delivered. await is the loop
 * the other helpers build on: idle, check the condition, sleep briefly. drain and offline reach
 * the private okHttpClient field of the OKHttpManager singleton by reflection. offline swaps in a
 * client that fails chosen paths and puts the original back afterwards.
 */
package com.obrevik.base;

import android.os.Looper;

import com.obrevik.base.okhttp.OKHttpManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper, where the replies of the app's HTTP calls arrive, until a condition holds. */
public final class MainLooper {

    private MainLooper() {
    }

    public static boolean await(BooleanSupplier condition) {
        // Ten seconds of real time is the default deadline.
        return await(condition, 10_000);
    }

    public static boolean await(BooleanSupplier condition, long millis) {
        // The deadline is wall-clock time; idle() only runs tasks already due and does not move
        // the looper clock forward.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after every idle. It returns true as soon as a reply
            // handled on the looper makes it hold, and false on timeout, so callers assert on the
            // result.
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // Short sleep lets OkHttp's worker threads finish and post their replies to the
                // looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and reports failure instead of looping on.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * Lets the app's HTTP calls still under way end and their replies run (up to 5 s). StandInTestRunner calls it after
     * each test: a reply that came later reached the next test's main looper while Robolectric was still setting that
     * test up, where its toast or layout died for want of an application.
     */
    public static void drain() throws ReflectiveOperationException {
        Dispatcher calls = ((OkHttpClient) client().get(OKHttpManager.getmInstance())).dispatcher();
        // Waits for no running calls and nothing due on the looper together. The result is
        // ignored, so a call that never ends only costs the 5 s.
        await(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle(), 5_000);
    }

    /** Does the step while the app's requests to the path find no network (its client swapped, then put back). */
    public static void offline(String path, Step step) throws Exception {
        Field client = client();
        OkHttpClient online = (OkHttpClient) client.get(OKHttpManager.getmInstance());
        // newBuilder shares the dispatcher and pool with the live client. The interceptor matches
        // by suffix, so "/get_config" catches any URL whose path ends that way. The IOException
        // reaches the app as a failed call.
        client.set(OKHttpManager.getmInstance(), online.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith(path)) {
                throw new IOException("offline");
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            step.run();
        } finally {
            // Runs even if the step throws, such as a failed assertion, so later code is online
            // again.
            client.set(OKHttpManager.getmInstance(), online);
        }
    }

    public interface Step {
        void run() throws Exception;
    }

    private static Field client() throws NoSuchFieldException {
        // Must match the field name in OKHttpManager; a rename makes every caller fail with
        // NoSuchFieldException.
        Field client = OKHttpManager.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        return client;
    }
}

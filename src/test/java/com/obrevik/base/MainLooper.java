package com.obrevik.base;

import android.os.Looper;

import com.obrevik.base.okhttp.OKHttpManager;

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
        return await(condition, 10_000);
    }

    public static boolean await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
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
        Field client = OKHttpManager.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(OKHttpManager.getmInstance())).dispatcher();
        await(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle(), 5_000);
    }
}

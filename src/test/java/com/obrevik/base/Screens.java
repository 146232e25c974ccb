/*
 * Builds activities through Robolectric from the intents the app itself produces. Each helper
 * returns an activity that is set up and resumed. Screens are reached only through startActivity
 * calls recorded on their predecessor, so the tests follow real navigation.
 */
package com.obrevik.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obrevik.base.activity.Main1Activity;
import com.obrevik.base.utils.XtomSharedPreferencesUtil;

import org.robolectric.Robolectric;

import java.time.Duration;

import static com.obrevik.base.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Walks the app's own screens as a user does: from the launcher, and from a screen to the one it starts. */
public final class Screens {

    private Screens() {
    }

    /** Starts the launcher activity as a tap on the app's icon does, and follows the splash to the next screen. */
    public static Intent startFromLauncher() throws ClassNotFoundException {
        BaseApplication app = BaseApplication.getInstance();
        // The launcher activity is read from the manifest and loaded by name, so the splash class
        // is not written into the tests.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity logo = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // Moves looper time 2 s forward so the splash's delayed handoff can fire. await then keeps
        // idling until a start is recorded, which also covers the splash waiting on HTTP replies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(await(() -> shadowOf(logo).peekNextStartedActivity() != null));
        // Unlike peek, this removes the intent, so the same start is not seen twice.
        return shadowOf(logo).getNextStartedActivity();
    }

    /** The main screen after the launcher, consent given (the user, if any, logs in with the saved password). */
    public static Main1Activity main() throws ClassNotFoundException {
        // With "xieyi" saved as "1" before launch, no consent dialog is expected;
        // firstStartAsksForConsentAndKeepsTheAnswer shows what happens without it.
        XtomSharedPreferencesUtil.save(BaseApplication.getInstance(), "xieyi", "1");
        return Robolectric.buildActivity(Main1Activity.class, startFromLauncher()).setup().get();
    }

    /** The screen that the given one started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the class name first turns a wrong destination into a readable assertion. If
        // nothing was started, the intent is null and this line throws.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}

/*
 * Builds the main screen through the real launcher path. It then clicks each tab label in turn and
 * runs the looper long enough for its content to load. For each tab it prints every visible text
 * and saves a PNG of the window. When tour.phone is set, the account is first created and its
 * login saved. The in-memory user is then cleared, so the splash has to log in by itself.
 */
package com.obrevik.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevik.base.activity.Main1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import standin.StandInTestRunner;

import static com.obrevik.base.MainLooper.await;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README (not part of the test run): the app from its launcher, through the splash to
 * the main screen, then each of the four tabs, printed (activity, tab, visible texts) and drawn to
 * target/tour/*.png. With -Dtour.phone and -Dtour.password, that account is registered on the stand-in and
 * logged in first, so the study and me tabs show it.
 */
@RunWith(StandInTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTour {

    /**
     * Order here is the order of the screenshots; each label's own text becomes part of the file
     * name.
     */
    private static final int[] TABS = {R.id.tab_home, R.id.tab_type, R.id.tab_study, R.id.tab_center};

    @Test
    public void tour() throws Exception {
        String phone = System.getProperty("tour.phone");
        if (phone != null) {
            // tour.password may be absent, in which case null is passed on as the password.
            TestUsers.loggedIn(phone, System.getProperty("tour.password"));
            // Keeps the saved username and password but drops the in-memory user, as in StartTest,
            // so the launcher's own login is what gets exercised.
            BaseApplication.getInstance().setUser(null);
        }
        Main1Activity main = Screens.main();
        for (int tab : TABS) {
            TextView label = main.findViewById(tab);
            label.performClick();
            // Each round moves looper time on 100 ms and then idles about 20 ms of real time,
            // since the condition never holds. That is roughly 3 s of looper time per tab, so
            // delayed posts and HTTP replies land before the capture.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                await(() -> false, 20);
            }
            show(main, label.getText().toString());
        }
    }

    private static void show(Main1Activity activity, String tab) throws IOException {
        View decor = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(decor, texts);
        System.out.println("[tour] " + activity.getClass().getSimpleName() + " / " + tab + ":" + texts);
        // Sized to the decor view; NATIVE graphics mode is what makes draw() put real pixels into
        // the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // For example "Main1Activity-<label text>.png" under target/tour, relative to the working
        // directory.
        File out = new File("target/tour/" + activity.getClass().getSimpleName() + "-" + tab + ".png");
        // Result of mkdirs is ignored, because the directory usually exists after the first tab.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("[tour] " + out.getAbsolutePath());
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown() is false if this view or any ancestor is hidden, so a whole hidden subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Depth-first, in child order; empty texts are left out and each kept one is prefixed with
        // " | ".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

/*
 * Covers app start. One case logs in from the saved password, then fills the home lists and the
 * banner, and a banner tap opens the web screen. One case shows the splash moving on with the
 * config request failing. One case shows the consent dialog on first start and that the answer is
 * stored.
 */
package com.obrevik.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevik.base.activity.EmX5Web2Activity;
import com.obrevik.base.activity.Main1Activity;
import com.obrevik.base.utils.XtomSharedPreferencesUtil;
import com.obrevik.base.view.XieyiDialog;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;


import standin.StandInTestRunner;

import static com.obrevik.base.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInTestRunner.class)
public class StartTest {

    private final BaseApplication app = BaseApplication.getInstance();

    @Test
    public void launcherLogsInWithTheSavedPasswordAndFillsTheHomeTab() throws Exception {
        TestUsers.loggedIn("13900000101", "secret101");
        // Only the in-memory user is cleared; the saved login is left for the splash to use.
        app.setUser(null);
        XtomSharedPreferencesUtil.save(app, "xieyi", "1");

        Intent next = Screens.startFromLauncher();

        assertEquals(Main1Activity.class.getName(), next.getComponent().getClassName());
        assertNotNull(app.getBaseConfigMode());
        assertEquals("13900000101", app.getUser_2().getUser_info().getPhone());
        Main1Activity main = Robolectric.buildActivity(Main1Activity.class, next).setup().get();
        RecyclerView recommended = main.findViewById(R.id.rv_list_tuijian);
        RecyclerView teachers = main.findViewById(R.id.rv_list_teacher);
        // Both home lists are filled by HTTP replies, so the check polls instead of reading the
        // adapters once.
        assertTrue(await(() -> recommended.getAdapter().getItemCount() > 0 && teachers.getAdapter().getItemCount() > 0));

        // the carousel holds the stand-in's two banners (seed.json), a dot each
        Banner<?, ?> banner = main.findViewById(R.id.banner);
        assertTrue(await(() -> banner.getRealCount() == 2));
        // Two dots, matching the real count rather than the extra looped copies the carousel
        // holds.
        assertEquals(2, banner.getIndicatorConfig().getIndicatorSize());
        // it opens on the loop's copy of the last banner, and turns to the first within its 3 s
        assertTrue(await(() -> {
            // Each round moves looper time 100 ms forward, so the banner's own timer can fire
            // within await's real-time deadline.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return banner.getIndicatorConfig().getCurrentPosition() == 0;
        }));
        // Child 0 of the ViewPager2 is its inner RecyclerView. The page is looked up at
        // getCurrentItem(), the looped adapter position, which is not the same as real index 0.
        View first = ((RecyclerView) banner.getViewPager2().getChildAt(0)).getLayoutManager().findViewByPosition(banner.getCurrentItem());
        // Goes through Ui.tap so the app's double-tap guard does not swallow the click.
        Ui.tap(first);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(EmX5Web2Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("暑期学习季", web.getStringExtra("name"));
        // The path is WEB_URL with the banner's "1&type=1" appended.
        assertEquals(BaseConfig.WEB_URL + "1&type=1", web.getStringExtra("path"));
    }

    @Test
    public void withNoConnectionForTheConfigTheSplashStillGoesOnToTheMainScreen() throws Exception {
        XtomSharedPreferencesUtil.save(app, "xieyi", "1");
        // Only requests whose path ends in /get_config fail; the check runs inside the step so the
        // client is restored afterwards.
        MainLooper.offline("/get_config",
                () -> assertEquals(Main1Activity.class.getName(), Screens.startFromLauncher().getComponent().getClassName()));
    }

    @Test
    public void firstStartAsksForConsentAndKeepsTheAnswer() throws Exception {
        // Nothing is saved under "xieyi" in this case, so the main screen must ask for consent.
        Main1Activity main = Robolectric.buildActivity(Main1Activity.class, Screens.startFromLauncher()).setup().get();

        // Searches every dialog shown so far, because other dialogs may also be open; get() fails
        // if no XieyiDialog appeared.
        Dialog consent = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof XieyiDialog).findFirst().get();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tv_ok).performClick();

        assertFalse(consent.isShowing());
        assertEquals("1", XtomSharedPreferencesUtil.get(app, "xieyi"));
        assertFalse(main.isFinishing());
    }
}

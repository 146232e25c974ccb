/*
 * Checks the settings screen: saved switches, cache clearing, downloading a newer app version and
 * opening the privacy page. Each test opens settings from the me tab. The tests then look at the
 * preferences, files or started intents that the screen leaves behind.
 */
package com.obrevik.base.account;

import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.R;
import com.obrevik.base.Screens;
import com.obrevik.base.activity.EmX5Web2Activity;
import com.obrevik.base.activity.Main1Activity;
import com.obrevik.base.activity.SetActivity;
import com.obrevik.base.utils.XtomSharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInTestRunner;

import static com.obrevik.base.MainLooper.await;
import static com.obrevik.base.account.Steps.me;
import static com.obrevik.base.account.Steps.meTab;
import static com.obrevik.base.account.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInTestRunner.class)
public class SettingsTest {

    /**
     * Preferences and the cache directory belong to this application instance, which all tests
     * share.
     */
    private final BaseApplication app = BaseApplication.getInstance();

    @Before
    public void setUp() throws Exception {
        Steps.forgetEarlierScreens();
    }

    private SetActivity settings() throws Exception {
        Main1Activity main = meTab();
        tap(me(main), R.id.tv_set);
        return Screens.next(main, SetActivity.class);
    }

    @Test
    public void switchesAreSavedAndCacheIsCleared() throws Exception {
        File cached = new File(app.getCacheDir(), "old-pictures.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // A 300 KiB file gives the cache a size that must visibly change once it is cleared.
            out.write(new byte[300 * 1024]);
        }
        SetActivity set = settings();
        Switch mobile = set.findViewById(R.id.sw_4g), auto = set.findViewById(R.id.sw_aut);
        // Both switches start checked, and each click saves "0" at once.
        assertTrue(mobile.isChecked() && auto.isChecked());
        mobile.performClick();
        auto.performClick();
        assertEquals("0", XtomSharedPreferencesUtil.get(app, "4g"));
        assertEquals("0", XtomSharedPreferencesUtil.get(app, "aut"));

        TextView size = set.findViewById(R.id.tv_huancun);
        String before = size.getText().toString();
        tap(set, R.id.lv_huancun);
        assertFalse(cached.exists());
        // The size label must be recomputed after clearing.
        assertNotEquals(before, size.getText().toString());
        // A freshly opened settings screen reads the saved switch state back.
        SetActivity again = settings();
        assertFalse(((Switch) again.findViewById(R.id.sw_4g)).isChecked());
    }

    @Test
    public void aNewerVersionIsDownloadedFromTheServer() throws Exception {
        SetActivity set = settings();
        tap(set, R.id.lv_version);
        Steps.positive();
        // The update may ask for confirmation once or twice, so the second dialog is confirmed
        // only if it is still showing.
        if (org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()) {
            Steps.positive();
        }
        File apk = new File(new File(app.getCacheDir(), "update"), "app-release.apk");
        assertTrue(await(() -> apk.exists()));
        // The file must hold exactly the bytes the server serves as the newer version.
        assertEquals("stand-in apk, version 2", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void privacyPageOpensOnTheServersText() throws Exception {
        SetActivity set = settings();
        tap(set, R.id.lv_yinsi);
        Intent page = shadowOf(set).getNextStartedActivity();
        assertEquals(EmX5Web2Activity.class.getName(), page.getComponent().getClassName());
        EmX5Web2Activity web = org.robolectric.Robolectric.buildActivity(EmX5Web2Activity.class, page).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // Fetches the page at the path extra directly, to check that it serves the privacy text.
        try (InputStream in = new URL(page.getStringExtra("path")).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("我们重视您的个人信息保护"));
        }
    }
}

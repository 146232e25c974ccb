package com.obrevik.base;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevik.base.activity.Main1Activity;
import com.obrevik.base.utils.XtomSharedPreferencesUtil;
import com.obrevik.base.view.XieyiDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


import standin.StandInTestRunner;

import static com.obrevik.base.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(StandInTestRunner.class)
public class StartTest {

    private final BaseApplication app = BaseApplication.getInstance();

    @Test
    public void launcherLogsInWithTheSavedPasswordAndFillsTheHomeTab() throws Exception {
        TestUsers.loggedIn("13900000101", "secret101");
        app.setUser(null);
        XtomSharedPreferencesUtil.save(app, "xieyi", "1");

        Intent next = Screens.startFromLauncher();

        assertEquals(Main1Activity.class.getName(), next.getComponent().getClassName());
        assertNotNull(app.getBaseConfigMode());
        assertEquals("13900000101", app.getUser_2().getUser_info().getPhone());
        Main1Activity main = Robolectric.buildActivity(Main1Activity.class, next).setup().get();
        RecyclerView recommended = main.findViewById(R.id.rv_list_tuijian);
        RecyclerView teachers = main.findViewById(R.id.rv_list_teacher);
        assertTrue(await(() -> recommended.getAdapter().getItemCount() > 0 && teachers.getAdapter().getItemCount() > 0));
    }

    @Test
    public void firstStartAsksForConsentAndKeepsTheAnswer() throws Exception {
        Main1Activity main = Robolectric.buildActivity(Main1Activity.class, Screens.startFromLauncher()).setup().get();

        Dialog consent = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof XieyiDialog).findFirst().get();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tv_ok).performClick();

        assertFalse(consent.isShowing());
        assertEquals("1", XtomSharedPreferencesUtil.get(app, "xieyi"));
        assertFalse(main.isFinishing());
    }
}

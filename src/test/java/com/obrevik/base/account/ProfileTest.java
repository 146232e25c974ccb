/*
 * Covers the profile and interest screens: avatar, nickname and sex edits, WeChat binding and
 * unbinding, profile completion, and chosen interests. Each test logs in its own account, changes
 * something through the screens, then checks the screen, the app's cached user and the record read
 * back from the server. A few checks go straight to the server endpoints instead of the screens,
 * to cover rules the screens cannot reach. Completing the profile is also shown to open a free
 * lesson straight to its video.
 */
package com.obrevik.base.account;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.R;
import com.obrevik.base.Screens;
import com.obrevik.base.TestUsers;
import com.obrevik.base.activity.CourseInforFreeActivity;
import com.obrevik.base.activity.Main1Activity;
import com.obrevik.base.activity.MyInforActivity;
import com.obrevik.base.activity.SetActivity;
import com.obrevik.base.activity.VideoActivity;
import com.obrevik.base.activity.WanShanInforActivity;
import com.obrevik.base.activity.WeiXinInforActivity;
import com.obrevik.base.activity.XingQuActivity;
import com.obrevik.base.model.User;
import com.obrevik.base.view.CommonInputDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


import standin.StandInTestRunner;

import static com.obrevik.base.MainLooper.await;
import static com.obrevik.base.account.Steps.loaded;
import static com.obrevik.base.account.Steps.me;
import static com.obrevik.base.account.Steps.meTab;
import static com.obrevik.base.account.Steps.picked;
import static com.obrevik.base.account.Steps.tap;
import static com.obrevik.base.account.Steps.toast;
import static com.obrevik.base.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInTestRunner.class)
public class ProfileTest {

    /**
     * The cached user lives on this application instance, which every test shares.
     */
    private final BaseApplication app = BaseApplication.getInstance();

    @Before
    public void setUp() throws Exception {
        Steps.forgetEarlierScreens();
    }

    /**
     * Takes any root view, so the same helper reads activity decor views, dialog and popup
     * content, and list rows.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static User serverUser() {
        return TestUsers.post(BaseConfig.CLIENT_GET).getData();
    }

    @Test
    public void avatarNicknameAndSexAreSavedAndShownOnTheMeTab() throws Exception {
        TestUsers.loggedIn("13800004201", "pass4201");
        Main1Activity main = meTab();
        tap(me(main), R.id.iv_avatar);
        MyInforActivity infor = Screens.next(main, MyInforActivity.class);
        // The profile loads after the screen opens, so the mobile row is awaited before anything
        // is edited.
        assertTrue(await(() -> text(infor.getWindow().getDecorView(), R.id.tv_mobile).equals("13800004201")));

        tap(infor, R.id.lv_avatar);
        picked(infor, Steps.png("avatar4201.png", 0x3366CC));
        toast("修改成功");
        // The saved image path must have the upload form: two numeric parts, then .png.
        assertTrue(await(() -> app.getUser_2().getUser_info().getImage().matches(".*/uploads/\\d+/\\d+\\.png")));

        tap(infor, R.id.tv_name);
        // The cast assumes the nickname row opens a CommonInputDialog and that no other dialog
        // appears after it.
        CommonInputDialog ask = (CommonInputDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.message)).setText("小明");
        tap(ask.findViewById(R.id.positive));
        // The new nickname must reach the me tab as well as the profile screen.
        assertTrue(await(() -> text(me(main), R.id.tv_name).equals("小明")));
        assertEquals("小明", text(infor.getWindow().getDecorView(), R.id.tv_name));

        tap(infor, R.id.tv_sex);
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        // tv_2 is the second choice in the popup; it saves sex "2", which the screen shows as 女.
        tap(pop.getContentView(), R.id.tv_2);
        assertTrue(await(() -> "2".equals(app.getUser_2().getUser_info().getSex())));
        assertEquals("女", text(infor.getWindow().getDecorView(), R.id.tv_sex));
        User held = serverUser();
        assertEquals("小明", held.getUser_info().getName());
        // The server must hold the same image path as the cached user, so the upload and the save
        // point to one file.
        assertEquals(app.getUser_2().getUser_info().getImage(), held.getUser_info().getImage());
    }

    @Test
    public void weChatIsBoundAndUnbound() throws Exception {
        TestUsers.loggedIn("13800004202", "pass4202");
        // Reads the preset WeChat identity, so the bound name and uid can be compared later.
        String uid = UMShareAPI.getIdentity(app, SHARE_MEDIA.WEIXIN).get("uid");
        String name = UMShareAPI.getIdentity(app, SHARE_MEDIA.WEIXIN).get("name");
        Main1Activity main = meTab();
        tap(me(main), R.id.iv_avatar);
        MyInforActivity infor = Screens.next(main, MyInforActivity.class);
        View screen = infor.getWindow().getDecorView();
        assertTrue(await(() -> text(screen, R.id.tv_weixin).equals("未绑定")));

        // While unbound, tapping the row binds at once; while bound, the same tap opens the WeChat
        // details screen.
        tap(infor, R.id.tv_weixin);
        assertTrue(await(() -> text(screen, R.id.tv_weixin).equals(name)));
        assertEquals(uid, serverUser().getUser_info().getWx_id());

        tap(infor, R.id.tv_weixin);
        WeiXinInforActivity wx = Screens.next(infor, WeiXinInforActivity.class);
        assertEquals("微信: " + name, text(wx.getWindow().getDecorView(), R.id.tv_name));
        tap(wx, R.id.bt_ok);
        toast("解绑成功");
        assertTrue(await(() -> text(screen, R.id.tv_weixin).equals("未绑定")));
        // Unbinding leaves an empty string on the server, not a missing value.
        assertEquals("", serverUser().getUser_info().getWx_id());
    }

    @Test
    public void withNoStoredUserTheBindingRowsDoNothing() {
        // With no cached user, both binding rows must do nothing: no screen is started and the
        // profile screen stays open.
        app.setUser(null);
        MyInforActivity infor = Robolectric.buildActivity(MyInforActivity.class).setup().get();
        tap(infor, R.id.tv_weixin);
        tap(infor, R.id.tv_qq);
        assertNull(shadowOf(infor).getNextStartedActivity());
        assertFalse(infor.isFinishing());
    }

    @Test
    public void aBoundAccountCannotBeBoundToAnother() throws Exception {
        TestUsers.loggedIn("13800004203", "pass4203");
        // The QQ uid is bound to the first account, so binding it to the second must fail.
        assertTrue(TestUsers.post(BaseConfig.BANGDING_WX, "type", "1", "uid", "qq-4203", "openid", "", "name", "甲", "image", "").isSuccess());
        TestUsers.loggedIn("13800004204", "pass4204");
        assertFalse(TestUsers.post(BaseConfig.BANGDING_WX, "type", "1", "uid", "qq-4203", "openid", "", "name", "乙", "image", "").isSuccess());
        // The second account never bound anything, so unbinding it must fail too.
        assertFalse(TestUsers.post(BaseConfig.UNBANGDING_WX, "type", "1").isSuccess());
    }

    @Test
    public void aCompletedProfileOpensLessonsWithoutThePrompt() throws Exception {
        TestUsers.loggedIn("13800004205", "pass4205");
        Main1Activity main = meTab();
        tap(me(main), R.id.iv_avatar);
        MyInforActivity infor = Screens.next(main, MyInforActivity.class);
        assertTrue(await(() -> text(infor.getWindow().getDecorView(), R.id.tv_more).equals("未完善")));
        tap(infor, R.id.tv_more);
        WanShanInforActivity form = Screens.next(infor, WanShanInforActivity.class);

        type(form, R.id.ev_province, "浙江省");
        type(form, R.id.ev_area, "杭州市");
        type(form, R.id.ev_county, "西湖区");
        type(form, R.id.ev_major, "会计");
        type(form, R.id.ev_age, "22");
        tap(form, R.id.bt_ok);
        // Submitting without a one-inch photo is refused, and the typed fields stay in place for
        // the second try.
        toast("请上传一寸照片");
        tap(form, R.id.iv_image);
        picked(form, Steps.png("inch4205.png", 0xCC3366));
        // Waits for the photo upload to finish before submitting again.
        loaded();
        tap(form, R.id.bt_ok);
        toast("提交成功");

        assertTrue(await(() -> !app.getUser_2().getUser_info().getOne_inch_photo().isEmpty()));
        assertEquals("会计", serverUser().getUser_info().getMajor());
        Intent course = new Intent(app, CourseInforFreeActivity.class).putExtra("id", "4");
        // The lesson is opened directly; with the profile complete, tapping tv_ok must go straight
        // to the video.
        CourseInforFreeActivity lesson = Robolectric.buildActivity(CourseInforFreeActivity.class, course).setup().get();
        tap(lesson, R.id.tv_ok);
        assertEquals(VideoActivity.class.getName(), shadowOf(lesson).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chosenInterestsAreSavedAndMarkedNextTime() throws Exception {
        TestUsers.loggedIn("13800004206", "pass4206");
        assertTrue(TestUsers.post(BaseConfig.XINGQU_SAVE, "interest_id", "11").isSuccess()); // chosen earlier: 信息技术
        Main1Activity main = meTab();
        tap(me(main), R.id.tv_set);
        SetActivity set = Screens.next(main, SetActivity.class);
        tap(set, R.id.lv_xingqu);
        XingQuActivity interests = Screens.next(set, XingQuActivity.class);
        RecyclerView groups = interests.findViewById(R.id.rv_list);
        // Three interest groups are expected once the list reply is in.
        assertTrue(await(() -> groups.getChildCount() == 3));
        RecyclerView first = groups.getChildAt(0).findViewById(R.id.rv_list);
        // the earlier choice is marked once the screen's second reply is in; the user then swaps it for the next tag
        assertTrue(await(() -> ((TextView) first.getChildAt(0).findViewById(R.id.tv_name)).getCurrentTextColor() == Color.WHITE));
        // Remembers the second tag's name before the swap, so it can be compared after the screen
        // is reopened.
        String chosen = text(first.getChildAt(1), R.id.tv_name);
        // Tapping the marked tag clears it, and tapping the next tag selects it.
        tap(first.getChildAt(0));
        tap(first.getChildAt(1));
        tap(interests, R.id.bt_ok);
        toast("保存成功");

        tap(set, R.id.lv_xingqu);
        XingQuActivity again = Screens.next(set, XingQuActivity.class);
        RecyclerView groups2 = again.findViewById(R.id.rv_list);
        assertTrue(await(() -> groups2.getChildCount() == 3));
        RecyclerView first2 = groups2.getChildAt(0).findViewById(R.id.rv_list);
        // On a fresh screen, only the newly saved tag is shown in white and the earlier choice is
        // no longer marked.
        assertTrue(await(() -> ((TextView) first2.getChildAt(1).findViewById(R.id.tv_name)).getCurrentTextColor() == Color.WHITE));
        assertEquals(chosen, text(first2.getChildAt(1), R.id.tv_name));
        assertTrue(((TextView) first2.getChildAt(0).findViewById(R.id.tv_name)).getCurrentTextColor() != Color.WHITE);
    }
}

/*
 * Drives the identity-card, face and student checks through the app's own screens, then confirms
 * each outcome both on screen and in the user record fetched back from the server. Each test logs
 * in its own fresh account, so server state from one test cannot leak into another. The tests walk
 * the screens with the shared Steps helpers and use await wherever a reply arrives later. The face
 * and student checks first store a one-inch photo through the profile endpoint, because both
 * compare later pictures against it.
 */
package com.obrevik.base.account;

import android.view.View;
import android.widget.TextView;

import com.obrevik.base.BaseConfig;
import com.obrevik.base.R;
import com.obrevik.base.Screens;
import com.obrevik.base.TestUsers;
import com.obrevik.base.activity.FaceVerifyActivity;
import com.obrevik.base.activity.Main1Activity;
import com.obrevik.base.activity.ShiMingActivity;
import com.obrevik.base.activity.ShiMingInforActivity;
import com.obrevik.base.activity.XueshengActivity;
import com.obrevik.base.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandInTestRunner;

import static com.obrevik.base.MainLooper.await;
import static com.obrevik.base.account.Steps.loaded;
import static com.obrevik.base.account.Steps.me;
import static com.obrevik.base.account.Steps.meTab;
import static com.obrevik.base.account.Steps.picked;
import static com.obrevik.base.account.Steps.png;
import static com.obrevik.base.account.Steps.tap;
import static com.obrevik.base.account.Steps.toast;
import static com.obrevik.base.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(StandInTestRunner.class)
public class ChecksTest {

    @Before
    public void setUp() throws Exception {
        // Screens left by an earlier test are dropped, so that Screens.next finds the activity
        // this test opened rather than an old one.
        Steps.forgetEarlierScreens();
    }

    private static String text(android.app.Activity a, int id) {
        // A ClassCastException here means the id does not name a TextView on that screen.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static User serverUser() {
        // Reads the user back from the server rather than from the app's cached copy, so
        // assertions see what was actually stored.
        return TestUsers.post(BaseConfig.CLIENT_GET).getData();
    }

    /** Completes the profile with this one-inch photo, as WanShanInforActivity sends it. */
    private static void oneInchPhoto(File photo) {
        // Posts the same fields the profile form sends. The assertion stops the test here if the
        // server rejects the profile, instead of letting it fail later at a confusing comparison.
        assertTrue(TestUsers.post(BaseConfig.WANSHAN_INFOR, "province", "江苏省", "area", "南京市", "county", "鼓楼区",
                "major", "法律", "age", "30", "one_inch_photo", Steps.upload(photo)).isSuccess());
    }

    @Test
    public void bothSidesOfTheCardAreReadSavedAndShown() throws Exception {
        TestUsers.loggedIn("13800004301", "pass4301");
        Main1Activity main = meTab();
        // This opens the check screen only while the account is not yet checked; once it is
        // checked, the same icon leads to the info screen.
        tap(me(main), R.id.iv_shiming);
        ShiMingActivity check = Screens.next(main, ShiMingActivity.class);

        tap(check, R.id.iv_avatar);
        // The name/value pairs after the colour are the fields the picture carries for
        // recognition; a second image must use a different colour so the two pictures differ.
        picked(check, png("front4301.png", 0x808080, "Name", "王芳", "IdNum", "11010519491231002X", "Nation", "汉", "Address", "北京市朝阳区某街1号"));
        // Recognition replies arrive later, so the test polls the state label instead of reading
        // it once.
        assertTrue(await(() -> text(check, R.id.tv_state1).equals("验证成功")));
        // Confirming with only the front accepted must be refused with the back-side message,
        // which shows that both sides are required.
        tap(check, R.id.bt_ok);
        toast("身份证反面验证失败，请重新上传");
        tap(check, R.id.iv_avatar2);
        picked(check, png("back4301.png", 0x909090, "Authority", "北京市公安局朝阳分局", "ValidDate", "20150101-20350101"));
        assertTrue(await(() -> text(check, R.id.tv_state2).equals("验证成功")));
        tap(check, R.id.bt_ok);

        toast("实名认证成功");
        // Only after both sides pass does confirming start the face check as the next screen.
        assertEquals(FaceVerifyActivity.class.getName(), org.robolectric.Shadows.shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", serverUser().getUser_info().getIs_attestation());
        // The server flag changes at once, but the app's cached user is refreshed later, hence the
        // await.
        assertTrue(await(() -> "2".equals(com.obrevik.base.BaseApplication.getInstance().getUser_2().getUser_info().getIs_attestation())));
        tap(me(main), R.id.iv_shiming);
        ShiMingInforActivity infor = Screens.next(main, ShiMingInforActivity.class);
        assertTrue(await(() -> text(infor, R.id.tv_num).equals("11010519491231002X")));
        assertEquals("王芳", text(infor, R.id.tv_name));
        // Birth date and sex are expected to match the card number: its digits 7 to 14 are
        // 19491231, and its 17th digit, 2, is even, which the national ID standard reads as
        // female.
        assertEquals("19491231", text(infor, R.id.tv_birth));
        assertEquals("女", text(infor, R.id.tv_sex));
        assertEquals("北京市公安局朝阳分局", text(infor, R.id.tv_issue));
        // The end date is the second half of the ValidDate range supplied with the back image.
        assertEquals("20350101", text(infor, R.id.tv_end_date));
    }

    @Test
    public void aPhotoWithoutAReadableCardIsRefused() throws Exception {
        TestUsers.loggedIn("13800004302", "pass4302");
        Main1Activity main = meTab();
        tap(me(main), R.id.iv_shiming);
        ShiMingActivity check = Screens.next(main, ShiMingActivity.class);

        tap(check, R.id.iv_avatar);
        // A picture with no recognisable fields at all fails the front side.
        picked(check, png("plain4302.png", 0x101010));
        assertTrue(await(() -> text(check, R.id.tv_state1).equals("验证失败")));
        tap(check, R.id.iv_avatar);
        // This number differs from the accepted one only in its last character, and the screen
        // must report the front as unrecognised.
        picked(check, png("badnum4302.png", 0x202020, "Name", "王芳", "IdNum", "110105194912310021"));
        toast("未能识别身份证正面");
        tap(check, R.id.bt_ok);
        toast("身份证正面验证失败，请重新上传");
        // The flag stays "1", so a failed front side never reaches the server as a passed check.
        assertEquals("1", serverUser().getUser_info().getIs_attestation());
        // Even with a number that passes recognition elsewhere, the server is expected to refuse a
        // direct save here.
        assertTrue(!TestUsers.post(BaseConfig.SHENFEN_SHIMING_SAVE, "name", "王芳", "num", "11010519491231002X").isSuccess());
    }

    @Test
    public void theFaceCheckPassesOnlyWithTheOwnPhoto() throws Exception {
        TestUsers.loggedIn("13800004303", "pass4303");
        File own = png("own4303.png", 0x446688);
        oneInchPhoto(own);
        // The face screen is built on its own rather than reached through the me tab, since only
        // its result matters here.
        FaceVerifyActivity face = Robolectric.buildActivity(FaceVerifyActivity.class).setup().get();

        tap(face, R.id.bt_ok);
        // Waits for the loading dialog opened by the tap to close before a picture is supplied.
        Steps.loaded();
        picked(face, png("other4303.png", 0x664488));
        toast("人脸比对未通过");
        // After a mismatch the button turns into a retry, and the server flag stays "1".
        assertEquals("重新验证", text(face, R.id.bt_ok));
        assertEquals("1", serverUser().getUser_info().getIs_living_body());

        tap(face, R.id.bt_ok);
        Steps.loaded();
        picked(face, own);
        toast("验证成功");
        // A match finishes the screen by itself and sets the server flag to "2".
        assertTrue(face.isFinishing());
        assertEquals("2", serverUser().getUser_info().getIs_living_body());
    }

    @Test
    public void theStudentCheckComparesTheOwnPhotoAndShowsTheVerdict() throws Exception {
        TestUsers.loggedIn("13800004304", "pass4304");
        File own = png("own4304.png", 0x558855);
        oneInchPhoto(own);
        Main1Activity main = meTab();
        tap(me(main), R.id.iv_xuesheng);
        XueshengActivity student = Screens.next(main, XueshengActivity.class);
        loaded(); // the record's request shares the loading dialog: its late close would end a photo's wait too soon

        type(student, R.id.ev_school, "南京大学");
        type(student, R.id.ev_num, "S4304");
        int[] cards = {R.id.iv_card1, R.id.iv_card2, R.id.iv_card3};
        // The colours only make the three pictures differ; the third one is not the one-inch
        // photo, so the comparison must fail.
        File[] photos = {png("card4304a.png", 1), png("card4304b.png", 2), png("someone4304.png", 3)};
        for (int i = 0; i < 3; i++) {
            tap(student, cards[i]);
            picked(student, photos[i]);
            // Each picked card uploads behind the loading dialog; waiting here keeps the next tap
            // from running while that upload is still open.
            loaded();
        }
        tap(student, R.id.bt_ok);
        boolean refused = await(() -> text(student, R.id.tv_state).startsWith("未通过：本人照片与一寸照片不符"));
        // The message carries the label and the last toast, so a failure shows what the screen
        // actually said.
        assertTrue("state: " + text(student, R.id.tv_state) + ", last toast: " + ShadowToast.getTextOfLatestToast(), refused);

        // Only the third card is replaced with the one-inch photo; the other two uploads are kept.
        tap(student, R.id.iv_card3);
        picked(student, own);
        loaded();
        tap(student, R.id.bt_ok);
        assertTrue(await(() -> text(student, R.id.tv_state).startsWith("已认证")));
        // Once the check passes, the confirm button is hidden, so the check cannot be sent twice.
        assertEquals(View.GONE, student.findViewById(R.id.bt_ok).getVisibility());
        assertEquals("2", serverUser().getUser_info().getStudy_attestation());
    }
}

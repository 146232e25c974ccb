/*
 * Exercises the paid course exam end to end under Robolectric, against the server the test runner
 * provides: buying the course, opening the exam from the course page's exam tab, the face check at
 * start and at submit, answering and scoring. It also checks how saved scores change the tab, the
 * certificate and the scholarship application. Face checks go through the Exams helpers, which
 * confirm the dialog and then hand back a camera photo for the server to compare with the
 * profile's one-inch photo. Server rules on saved scores and attempts are checked by calling the
 * app's endpoints directly.
 */
package com.obrevik.base.exam;

import android.content.ContentUris;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.R;
import com.obrevik.base.Screens;
import com.obrevik.base.TestUsers;
import com.obrevik.base.account.Steps;
import com.obrevik.base.activity.CourseInforActivity;
import com.obrevik.base.activity.Exam2Activity;
import com.obrevik.base.activity.JxjApplyActivity;
import com.obrevik.base.activity.TiCompletedActivity;
import com.obrevik.base.activity.Tiku2Activity;
import com.obrevik.base.activity.ZhengShuActivity;
import com.obrevik.base.fragment.CourseInforKaoshiFragment;
import com.obrevik.base.model.User;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;

import standin.StandInTestRunner;

import static com.obrevik.base.MainLooper.await;
import static com.obrevik.base.exam.Exams.choose;
import static com.obrevik.base.exam.Exams.page;
import static com.obrevik.base.exam.Exams.post;
import static com.obrevik.base.exam.Exams.tap;
import static com.obrevik.base.exam.Exams.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lets every option row and answer-card cell be laid out, since RecyclerView
 * creates children only for what fits and the helpers reach rows with getChildAt.
 */
@RunWith(StandInTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CourseExamTest {

    /**
     * Without this reset, a test's first tap could fall inside the guard's window left by the
     * previous test and be dropped.
     */
    @Before
    public void setUp() throws ReflectiveOperationException {
        Exams.freshTaps();
    }

    /** The Excel course page (bought), with its exam tab loaded. */
    private static CourseInforActivity coursePage() {
        // setup() runs create, start and resume, so the page requests its data at once; id 1 is
        // the course that each test buys.
        CourseInforActivity page = Robolectric.buildActivity(CourseInforActivity.class,
                new Intent(BaseApplication.getInstance(), CourseInforActivity.class).putExtra("id", "1")).setup().get();
        // The exam tab fragment and its view appear only after the page's data arrives, so the
        // page is returned only once both exist; the helpers below use examTab without a null
        // check.
        assertTrue(await(() -> examTab(page) != null && examTab(page).getView() != null));
        return page;
    }

    /**
     * Returns the first CourseInforKaoshiFragment among the page's fragments, or null while none
     * is attached.
     */
    private static Fragment examTab(CourseInforActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseInforKaoshiFragment) {
                return f;
            }
        }
        return null;
    }

    private static String tab(CourseInforActivity page, int id) {
        return ((TextView) examTab(page).getView().findViewById(id)).getText().toString();
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    private static boolean shown(CourseInforActivity page, int id) {
        return examTab(page).getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * exam 1 opens Tiku2Activity as the course exam, five topics in these tests, whereas the
     * question bank tests pass 2 for the six-topic practice bank.
     */
    private static Intent examIntent() {
        return new Intent(BaseApplication.getInstance(), Tiku2Activity.class).putExtra("id", "1").putExtra("name", "Excel高效办公").putExtra("exam", "1");
    }

    @Test
    public void examFromTheTabChecksTheFaceTwiceAndTheTabShowsThePass() throws Exception {
        User user = TestUsers.loggedIn("13830000011", "secret11");
        File face = Exams.face();
        // The same file serves as the one-inch photo and, later, as the camera shot, so the
        // server's face comparison matches.
        Exams.profilePhoto(user, face);
        Exams.buy("13830000011", "1");
        CourseInforActivity course = coursePage();
        // Waits for the tab's exam description, which shows the exam data has loaded.
        assertTrue(await(() -> tab(course, R.id.tv_content).startsWith("满分100分，共分为4个部分")));

        // Starting from the tab first shows the identity check dialog, and confirming it opens the
        // camera.
        tap(examTab(course).getView().findViewById(R.id.tv_tag));
        Exams.confirmFaceCheck();
        Exams.photoTaken(course, face);
        // The exam starts only after the server accepts the photo, so the test waits for the next
        // started activity.
        assertTrue(await(() -> shadowOf(course).peekNextStartedActivity() != null));
        Tiku2Activity exam = Screens.next(course, Tiku2Activity.class);
        assertTrue(await(() -> ((ViewPager2) exam.findViewById(R.id.viewpager)).getAdapter() != null
                && ((ViewPager2) exam.findViewById(R.id.viewpager)).getAdapter().getItemCount() == 5));
        // The reset control stays hidden in exam mode.
        assertEquals(View.INVISIBLE, exam.findViewById(R.id.tv_reset).getVisibility());

        choose(page(exam, 1), 2);
        choose(page(exam, 2), 0); // wrong: 20 lost
        choose(page(exam, 3), 0, 1, 3);
        choose(page(exam, 4), 1);
        ((EditText) page(exam, 5).findViewById(R.id.ev_content)).setText("滚动表格时标题一直可见");
        tap(page(exam, 5).findViewById(R.id.tv_ok));
        // All five count as answered, the short answer included once its OK is tapped.
        assertTrue(await(() -> text(exam, R.id.tv_yizuo).equals("已做5道")));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // a minute of answering
        // After more than 60 seconds on the exam, the server's study data for today reads 1.
        assertTrue(await(() -> Exams.data(BaseConfig.STUDY_DATA1).get("today").getAsString().equals("1")));

        tap(exam.findViewById(R.id.tv_right));
        // Submitting asks for confirmation first and then runs a second face check.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        Exams.confirmFaceCheck();
        Exams.photoTaken(exam, face);
        assertTrue(await(() -> shadowOf(exam).peekNextStartedActivity() != null));
        // Four of five topics right, each worth 20 here: 100 minus topic 2's 20 gives 80.0.
        assertEquals("80.0", shadowOf(exam).peekNextStartedActivity().getStringExtra("score"));
        Screens.next(exam, TiCompletedActivity.class);

        // The course page behind the exam switches its tab to the pass layout without being
        // reopened.
        assertTrue(await(() -> shown(course, R.id.lv_kaoshi_yes)));
        assertEquals("恭喜你已通过考试", tab(course, R.id.tv_result));
        assertEquals("您可申请奖学金啦~", tab(course, R.id.tv_jiangxuejin_state));
        assertTrue(shown(course, R.id.tv_zhengshu));
    }

    @Test
    public void aFailedRefreshStopsAndARefusedFaceCheckIsReported() throws Exception {
        TestUsers.loggedIn("13830000016", "secret16"); // no one-inch photo: the server refuses the face check
        File face = Exams.face();
        Exams.buy("13830000016", "1");
        CourseInforActivity course = coursePage();
        SmartRefreshLayout refresh = examTab(course).getView().findViewById(R.id.refreshLayout);
        // From here on, the course details call answers HTTP 500.
        StandInTestRunner.server().state().outage("course_details");
        refresh.autoRefresh();
        assertTrue(await(() -> "onError:500".equals(ShadowToast.getTextOfLatestToast())));
        // After the error the refresh layout returns to None instead of staying in a refreshing
        // state.
        assertTrue(await(() -> refresh.getState() == RefreshState.None));

        tap(examTab(course).getView().findViewById(R.id.tv_tag));
        Exams.confirmFaceCheck();
        Exams.photoTaken(course, face);
        // With no one-inch photo, the start check is refused with a toast and no exam opens.
        assertTrue(await(() -> "验证失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(course).peekNextStartedActivity());

        // The exam is opened directly because the tab will not start it; its submit check fails
        // with a different message.
        Tiku2Activity exam = Robolectric.buildActivity(Tiku2Activity.class, examIntent()).setup().get();
        assertTrue(await(() -> ((ViewPager2) exam.findViewById(R.id.viewpager)).getAdapter() != null));
        tap(exam.findViewById(R.id.tv_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        Exams.confirmFaceCheck();
        Exams.photoTaken(exam, face);
        assertTrue(await(() -> "验证未通过".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(exam).peekNextStartedActivity());
    }

    @Test
    public void submitBeforeTheExamHasLoadedDoesNothing() {
        TestUsers.loggedIn("13830000017", "secret17");
        Exams.buy("13830000017", "1");
        // Makes the exam's question call fail with HTTP 500.
        StandInTestRunner.server().state().outage("course_exam");
        Exam2Activity exam = Robolectric.buildActivity(Exam2Activity.class, examIntent()).setup().get();
        assertTrue(await(() -> "onError:500".equals(ShadowToast.getTextOfLatestToast())));
        tap(exam.findViewById(R.id.tv_right));
        // Submit does nothing until the questions arrive: no confirmation dialog appears and the
        // screen stays open.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertFalse(exam.isFinishing());
    }

    @Test
    public void leavingTheExamTooOftenSubmitsItAndTheScoreIsSaved() {
        TestUsers.loggedIn("13830000012", "secret12");
        Exams.buy("13830000012", "1");
        ActivityController<Tiku2Activity> exam = Robolectric.buildActivity(Tiku2Activity.class, examIntent()).setup();
        assertTrue(await(() -> ((ViewPager2) exam.get().findViewById(R.id.viewpager)).getAdapter() != null));
        // Only topic 1 is answered, so the forced submit below scores its 20.
        choose(page(exam.get(), 1), 2);
        // Each pause and resume counts as leaving the exam; five are tolerated, and nothing is
        // submitted yet.
        for (int left = 1; left <= 5; left++) {
            exam.pause().resume();
        }
        assertFalse(shadowOf(exam.get()).peekNextStartedActivity() != null);
        exam.pause().resume(); // the sixth time away

        Intent report = shadowOf(exam.get()).peekNextStartedActivity();
        // replace(".0", "") accepts the score as either 20 or 20.0.
        assertEquals("20", report.getStringExtra("score").replace(".0", ""));
        Screens.next(exam.get(), TiCompletedActivity.class);
        // The forced submit also saves the score: ks_num becomes 20 and is_adopt 1, against 2
        // after a pass and 3 after three fails in the next test.
        assertTrue(await(() -> Exams.data(BaseConfig.COURSE_INFOR_FEE, "id", "1").getAsJsonObject("list").get("ks_num").getAsString().equals("20")));
        assertEquals("1", Exams.data(BaseConfig.COURSE_INFOR_FEE, "id", "1").getAsJsonObject("list").get("is_adopt").getAsString());
    }

    @Test
    public void savedScoresFollowThePassMarkAttemptsAndPurchase() {
        TestUsers.loggedIn("13830000013", "secret13");
        // Both saving a score and fetching the exam are refused before the course is bought.
        assertEquals("请先购买课程", post(BaseConfig.RESULT_SAVE, "id", "1", "num", "90").getMsg());
        assertEquals("请先购买课程", post(BaseConfig.EXAM_GET, "id", "1").getMsg());
        Exams.buy("13830000013", "1");
        // 101 is above the full mark of 100 and is rejected.
        assertEquals("成绩有误", post(BaseConfig.RESULT_SAVE, "id", "1", "num", "101").getMsg());
        // Three scores below the pass mark of 60, 59.9 among them, each saved as an attempt.
        for (String score : new String[]{"59.9", "30", "0"}) {
            assertTrue(post(BaseConfig.RESULT_SAVE, "id", "1", "num", score).isSuccess());
        }
        JsonObject c = Exams.data(BaseConfig.COURSE_INFOR_FEE, "id", "1").getAsJsonObject("list");
        assertEquals("3", c.get("is_adopt").getAsString()); // three fails: no more attempts
        // Once is_adopt is 3, both the exam and further scores are refused, even a passing 60.
        assertEquals("您已没有考试机会", post(BaseConfig.EXAM_GET, "id", "1").getMsg());
        assertEquals("您已没有考试机会", post(BaseConfig.RESULT_SAVE, "id", "1", "num", "60").getMsg());

        // A second user starts with fresh attempts.
        TestUsers.loggedIn("13830000014", "secret14");
        Exams.buy("13830000014", "1");
        assertTrue(post(BaseConfig.RESULT_SAVE, "id", "1", "num", "60").isSuccess()); // the pass mark itself passes
        assertEquals("2", Exams.data(BaseConfig.COURSE_INFOR_FEE, "id", "1").getAsJsonObject("list").get("is_adopt").getAsString());
        JsonObject judged = Exams.data(BaseConfig.JIANDA_RESULT, "id", "9122", "answer", "可以统计与分析", "num", "5");
        assertEquals("2.5", judged.get("result").getAsString()); // a lesson quiz's short answer: 1 of its 2 phrases
        // Course 3 has no exam at all.
        assertEquals("该课程暂无考试", post(BaseConfig.EXAM_GET, "id", "3").getMsg());
    }

    /** The user's real-name record: both sides of the card read and saved, as ShiMingActivity sends them. */
    private static void realName(String name, String num) throws IOException {
        // Whatever upload returns is used both in the reading call and in the save below.
        String face = Steps.upload(Steps.png("face" + num + ".png", 0x808080, "Name", name, "IdNum", num));
        String back = Steps.upload(Steps.png("back" + num + ".png", 0x909090, "Authority", "杭州市公安局西湖分局", "ValidDate", "20200101-20400101"));
        // The reading call takes the full image address, ROOT_IMG plus the path, while the save
        // takes the bare paths.
        assertEquals("识别成功", Exams.data(BaseConfig.SHENFEN_SHIMING2, "url", BaseConfig.ROOT_IMG + face, "side", "face").get("msg").getAsString());
        assertEquals("识别成功", Exams.data(BaseConfig.SHENFEN_SHIMING2, "url", BaseConfig.ROOT_IMG + back, "side", "back").get("msg").getAsString());
        assertTrue(post(BaseConfig.SHENFEN_SHIMING_SAVE, "name", name, "num", num, "issue", "杭州市公安局西湖分局",
                "face_image", face, "back_image", back).isSuccess());
    }

    @Test
    public void aPassGivesTheCertificateAndAScholarshipApplication() throws IOException {
        User user = TestUsers.loggedIn("13830000015", "secret15");
        // The certificate's ID line needs a saved real-name record, and the certificate below
        // checks it.
        realName("李明", "330106198507010037");
        Exams.buy("13830000015", "1");
        CourseInforActivity notYet = coursePage();
        // Before a pass is saved, the tab shows the not-passed layout and the certificate is
        // refused.
        assertTrue(await(() -> shown(notYet, R.id.lv_kaoshi)));
        assertEquals("您尚未通过该课程考试", post(BaseConfig.ZHENGSHU_GET, "id", "1").getMsg());
        assertTrue(post(BaseConfig.RESULT_SAVE, "id", "1", "num", "85.5").isSuccess());
        // A new course page is built so that its tab loads after the pass.
        CourseInforActivity course = coursePage();
        assertTrue(await(() -> shown(course, R.id.lv_kaoshi_yes)));

        tap(examTab(course).getView().findViewById(R.id.tv_zhengshu));
        ZhengShuActivity cert = Screens.next(course, ZhengShuActivity.class);
        LocalDate today = LocalDate.now();
        String name = user.getUser_info().getName();
        // Only waits for the certificate text; the checks below fail if it never fills.
        await(() -> text(cert, R.id.tv_content).length() > 0);
        // the certificate pads each filled-in field with two spaces a side, as on a printed form
        assertTrue(text(cert, R.id.tv_content), text(cert, R.id.tv_content).startsWith("  " + name + "  同志于  " + today.getYear() + "  年  "
                + today.getMonthValue() + "  月  " + today.getDayOfMonth() + "  日至"));
        // The lesson count and total minutes come from the course, here 4 and 300.
        assertTrue(text(cert, R.id.tv_content).contains("参加线上平台  Excel高效办公  培训，课程总计  4  课时，总时长  300  分钟"));
        assertEquals("身份证号：330106198507010037", text(cert, R.id.tv_idcard));
        // The issue date is today, with month and day not zero-padded.
        assertEquals("发证日期：" + today.getYear() + "年" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日", text(cert, R.id.tv_time));
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        for (int id = 0; id < 3; id++) { // the picture store of the device: the row the save makes
            shadowOf(cert.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), album);
        }
        tap(cert.findViewById(R.id.tv_right));
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // The save inserts a row into the image store with a PNG mime type, and its bytes reach
        // the registered stream.
        assertEquals("image/png", shadowOf(cert.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertTrue(album.size() > 0);
        tap(cert.findViewById(R.id.iv_left)); // the back arrow closes the certificate
        assertTrue(cert.isFinishing());

        tap(examTab(course).getView().findViewById(R.id.tv_jiangxuejin));
        JxjApplyActivity apply = Screens.next(course, JxjApplyActivity.class);
        // The application screen shows the saved exam score.
        assertEquals("考试成绩：85.5分", text(apply, R.id.tv_num));
        ((EditText) apply.findViewById(R.id.ev_name)).setText("张三");
        ((EditText) apply.findViewById(R.id.ev_phone)).setText("13830000015");
        ((EditText) apply.findViewById(R.id.ev_content)).setText("认真学习，成绩优秀");
        tap(apply.findViewById(R.id.bt_ok));
        assertTrue(await(apply::isFinishing));
        // After the application, the tab shows the pending state and hides the apply button.
        assertTrue(await(() -> tab(course, R.id.tv_jiangxuejin_state).equals("您的申请正在审核中，请耐心等待哦~")));
        assertFalse(shown(course, R.id.tv_jiangxuejin));
        // The server refuses a second application for the same course.
        assertEquals("您已提交过申请", post(BaseConfig.JIANGXUEJIN_APPLY, "course_id", "1", "num", "85.5", "name", "张三",
                "phone", "13830000015", "reason", "再次申请").getMsg());
    }
}

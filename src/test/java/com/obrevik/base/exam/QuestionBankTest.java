/*
 * Tests the practice question bank, Tiku2Activity opened with exam 2, under Robolectric. It covers
 * reaching the bank from the study tab through the category list, and answering a fixed set that
 * fills the answer card and the counters. It also covers submitting with the short answer marked
 * by the server's judge, the report's jump back to a topic, its reset, and doing nothing before
 * the bank loads. The helpers find pages by header and cells by position, so everything must be
 * laid out, which the tall screen allows.
 */
package com.obrevik.base.exam;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.R;
import com.obrevik.base.Screens;
import com.obrevik.base.TestUsers;
import com.obrevik.base.activity.Main1Activity;
import com.obrevik.base.activity.TiCompletedActivity;
import com.obrevik.base.activity.Tiku2Activity;
import com.obrevik.base.activity.TypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInTestRunner;

import static com.obrevik.base.MainLooper.await;
import static com.obrevik.base.exam.Exams.cell;
import static com.obrevik.base.exam.Exams.choose;
import static com.obrevik.base.exam.Exams.page;
import static com.obrevik.base.exam.Exams.tap;
import static com.obrevik.base.exam.Exams.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class QuestionBankTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        Exams.freshTaps();
    }

    /** The Excel bank: 2 single, 1 multiple, 2 true/false, 1 short answer (20/20/20/10/10/20). */
    private static Tiku2Activity excelBank(Intent intent) {
        Tiku2Activity tiku = Robolectric.buildActivity(Tiku2Activity.class, intent).setup().get();
        ViewPager2 pages = tiku.findViewById(R.id.viewpager);
        // Waits for all six pages, since answering finds pages among the fragments already
        // created.
        assertTrue(await(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 6));
        return tiku;
    }

    /** Answers 1 right, 2 wrong, 3 and 4 right, leaves 5, and writes 2 of the 3 key points of the short answer 6. */
    private static void answer(Tiku2Activity tiku) {
        choose(page(tiku, 1), 0);
        choose(page(tiku, 2), 2);
        choose(page(tiku, 3), 0, 1, 3);
        choose(page(tiku, 4), 0);
        ((EditText) page(tiku, 6).findViewById(R.id.ev_content)).setText("先选中数据，再插入数据透视表");
        tap(page(tiku, 6).findViewById(R.id.tv_ok));
        // Five count as answered because topic 5 is left blank.
        assertTrue(await(() -> text(tiku, R.id.tv_yizuo).equals("已做5道")));
    }

    @Test
    public void studyTabOpensACategorysBankAndAnswersFillTheCard() throws Exception {
        TestUsers.loggedIn("13830000001", "secret01");
        BaseApplication.getInstance().setUser(null);
        Main1Activity main = Screens.main();
        tap(main.findViewById(R.id.tab_study));
        tap(main.findViewById(R.id.tv_ti));
        TypeActivity types = Screens.next(main, TypeActivity.class);
        assertTrue(await(() -> types.findViewById(R.id.rv_list) != null
                && ((RecyclerView) types.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 2));
        RecyclerView courses = types.findViewById(R.id.rv_list);
        // Lets the rows lay out so that the first child exists to tap.
        Exams.settle();
        tap(courses.getChildAt(0));
        // The started intent is peeked to check its exam extra, then taken and reused to build the
        // bank.
        Intent started = shadowOf(types).peekNextStartedActivity();
        assertEquals("2", started.getStringExtra("exam"));
        Tiku2Activity tiku = excelBank(shadowOf(types).getNextStartedActivity());
        assertEquals("Excel高效办公", text(tiku, R.id.tv_title));
        // The card has four sections, one for each question type.
        assertEquals(4, ((RecyclerView) tiku.findViewById(R.id.rv_ka)).getAdapter().getItemCount());

        answer(tiku);

        assertEquals("5/6", text(tiku, R.id.tv_yizuo2));
        // Each saved answer shows a toast; the latest one is from the short answer.
        assertEquals("答题成功", ShadowToast.getTextOfLatestToast());
        tap(page(tiku, 1).findViewById(R.id.tv_datika)); // the card drawer (under Robolectric it does not draw, so it stays shut)
        cell(tiku, 2, 1); // 三、判断题, topic 5
        // Pager index 4 is topic 5, since positions count from zero.
        assertEquals(4, ((ViewPager2) tiku.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void submitOrLeavingBeforeTheBankHasLoadedDoesNothing() {
        TestUsers.loggedIn("13830000003", "secret03");
        // The bank's question call answers HTTP 500.
        StandInTestRunner.server().state().outage("library_course_topic");
        ActivityController<Tiku2Activity> bank = Robolectric.buildActivity(Tiku2Activity.class, new Intent(BaseApplication.getInstance(),
                Tiku2Activity.class).putExtra("id", "1").putExtra("name", "Excel高效办公").putExtra("exam", "2")).setup();
        assertTrue(await(() -> "onError:500".equals(ShadowToast.getTextOfLatestToast())));
        tap(bank.get().findViewById(R.id.tv_right));
        assertEquals(null, ShadowDialog.getLatestDialog());
        // Six times away is the count that forces a submit in the course exam, but it starts
        // nothing here because nothing has loaded.
        for (int left = 1; left <= 6; left++) {
            bank.pause().resume();
        }
        assertEquals(null, shadowOf(bank.get()).peekNextStartedActivity());
    }

    @Test
    public void submitScoresShortAnswersByTheJudgeAndTheReportReopensATopic() throws Exception {
        TestUsers.loggedIn("13830000002", "secret02");
        Intent open = new Intent(BaseApplication.getInstance(), Tiku2Activity.class)
                .putExtra("id", "1").putExtra("name", "Excel高效办公").putExtra("exam", "2");
        Tiku2Activity tiku = excelBank(open);
        answer(tiku);

        tap(tiku.findViewById(R.id.tv_right));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Topic 5 was left blank, so the confirmation warns of unanswered topics.
        assertEquals("还有未作答的题目，确定要提交？", ((android.widget.TextView) confirm.findViewById(R.id.message)).getText().toString());
        tap(confirm.findViewById(R.id.positive));

        // The short answer's part is 20 times 2/3, about 13.33, shown to one decimal.
        Intent report = shadowOf(tiku).peekNextStartedActivity();
        assertEquals("63.3", report.getStringExtra("score")); // 20 + 20 + 10 + 13.3 of the short answer's 20
        TiCompletedActivity done = Screens.next(tiku, TiCompletedActivity.class);
        assertEquals("共6道", text(done, R.id.tv_count));
        // The part-marked short answer counts as right, and the blank topic 5 counts as wrong
        // along with topic 2: 4 + 2 = 6.
        assertEquals("答对4道", text(done, R.id.tv_dui));
        assertEquals("答错2道", text(done, R.id.tv_cuo));
        assertEquals("太棒了，恭喜你顺利毕业", text(done, R.id.tv_tip));

        cell(done, 1, 0); // 二、多选题, topic 3: back to it for review
        // Choosing a cell closes the report and leaves the bank open on that topic, index 2 for
        // topic 3.
        assertTrue(done.isFinishing());
        assertEquals(2, ((ViewPager2) tiku.findViewById(R.id.viewpager)).getCurrentItem());
        assertFalse(tiku.isFinishing());

        // A second report is built from the same intent while the bank is still open behind it.
        TiCompletedActivity again = Robolectric.buildActivity(TiCompletedActivity.class, report).setup().get();
        tap(again.findViewById(R.id.tv_reset));
        // Reset closes the bank as well as the report.
        assertTrue(tiku.isFinishing());
    }
}

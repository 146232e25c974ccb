/*
 * Robolectric tests of a course's detail page: bought and unbought courses, reviews, collecting,
 * sharing and asking the teacher. Most tests open a paid course from the home tab's recommended
 * row through recommended(), which returns only once the page's pager has an adapter. After that
 * the content, chapter, review and exam fragments are read. Purchases are recorded with
 * Bought.course before the page opens, and each test logs in a user of its own. The review test
 * traces the average and star bars after one new review, and the share test walks the share
 * board's views to find its copy button.
 */
package com.obrevik.base.course;

import com.obrevik.base.Ui;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.obrevik.base.BaseConfig;
import com.obrevik.base.R;
import com.obrevik.base.Screens;
import com.obrevik.base.TestUsers;
import com.obrevik.base.activity.ChatActivity;
import com.obrevik.base.activity.CourseInforActivity;
import com.obrevik.base.activity.Main1Activity;
import com.obrevik.base.activity.MySaveListActivity;
import com.obrevik.base.activity.NewCourseListActivity;
import com.obrevik.base.activity.ReplyAddActivity;
import com.obrevik.base.fragment.CourseInforContentFragment;
import com.obrevik.base.fragment.CourseInforKaoshiFragment;
import com.obrevik.base.fragment.CourseInforMuluFragment;
import com.obrevik.base.fragment.CourseInforPingJiaFragment;
import com.obrevik.base.fragment.HomeFragment;
import com.obrevik.base.fragment.NewCourseFragment;
import com.obrevik.base.fragment.SaveCourseFragment;
import com.obrevik.base.fragment.StudyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Bought;
import standin.StandInTestRunner;

import static com.obrevik.base.MainLooper.await;
import static com.obrevik.base.Ui.row;
import static com.obrevik.base.Ui.rows;
import static com.obrevik.base.Ui.tap;
import static com.obrevik.base.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInTestRunner.class)
public class CoursePageTest {

    /** The paid course page of the home tab's recommended row, loaded. */
    private static CourseInforActivity recommended(Main1Activity main, int position) {
        // The recommended row must hold both of its courses before a row is tapped; position picks
        // which one opens.
        RecyclerView tuijian = rows(Ui.fragment(main, HomeFragment.class, 0).findViewById(R.id.rv_list_tuijian), 2);
        tap(row(tuijian, position));
        CourseInforActivity page = Screens.next(main, CourseInforActivity.class);
        // Waits until the pager has an adapter, so the tab fragments exist when the tests look
        // them up.
        assertTrue(await(() -> ((ViewPager2) page.findViewById(R.id.viewpager)).getAdapter() != null));
        return page;
    }

    @Test
    public void aBoughtCourseShowsItsTeacherLessonsReviewsAndOpenExam() throws Exception {
        TestUsers.loggedIn("13810000011", "secret011");
        Bought.course("13810000011", "1");
        CourseInforActivity page = recommended(Screens.main(), 0);

        // Course 1 is bought for this user, so lv_xuexi shows and lv_buy is hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.lv_xuexi).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.lv_buy).getVisibility());
        View content = Ui.fragment(page, CourseInforContentFragment.class, 0);
        assertEquals("Excel高效办公", text(content, R.id.tv_name));
        assertEquals("王明远", text(content, R.id.tv_teacher));
        RecyclerView chapters = rows(Ui.list(page, CourseInforMuluFragment.class, 0), 2);
        assertEquals("第一章 表格基础", text(row(chapters, 0), R.id.tv_name));
        // Each chapter row holds its own list of lessons, and the first chapter has two.
        rows(row(chapters, 0).findViewById(R.id.rv_list), 2);
        View reviews = Ui.fragment(page, CourseInforPingJiaFragment.class, 0);
        // The review summary is awaited rather than read at once; it shows 4.8 and no reviews yet.
        assertTrue(await(() -> "4.8".equals(text(reviews, R.id.tv_score))));
        assertEquals("评论(0条)", text(reviews, R.id.tv_count));
        View exam = Ui.fragment(page, CourseInforKaoshiFragment.class, 0);
        assertEquals(View.VISIBLE, exam.findViewById(R.id.lv_kaoshi).getVisibility());
        assertEquals(View.GONE, exam.findViewById(R.id.lv_kaoshi_no).getVisibility());
    }

    @Test
    public void anUnboughtCourseOffersTheBuyBarAndCannotBeReviewed() throws Exception {
        TestUsers.loggedIn("13810000012", "secret012");
        Main1Activity main = Screens.main();
        tap(Ui.fragment(main, HomeFragment.class, 0).findViewById(R.id.lv_new));
        NewCourseListActivity list = Screens.next(main, NewCourseListActivity.class);
        tap(row(rows(Ui.list(list, NewCourseFragment.class, 0), 3), 0));
        CourseInforActivity page = Screens.next(list, CourseInforActivity.class);
        assertTrue(await(() -> ((ViewPager2) page.findViewById(R.id.viewpager)).getAdapter() != null));
        assertEquals(View.VISIBLE, page.findViewById(R.id.lv_buy).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.lv_xuexi).getVisibility());
        assertEquals(View.VISIBLE, Ui.fragment(page, CourseInforKaoshiFragment.class, 0).findViewById(R.id.lv_kaoshi_no).getVisibility());

        ((ViewPager2) page.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // The pager is moved to its third page without animation before the review button is
        // tapped. An unbought course only gets the buy-first toast. A type 1 review of course 3
        // posted straight to REPLY_ADD is refused with the same message.
        tap(page, R.id.iv_reply);
        assertEquals("购买后才可评价", ShadowToast.getTextOfLatestToast());
        // and the server refuses it too
        assertEquals("购买后才可评价", TestUsers.post(BaseConfig.REPLY_ADD, "id", "3", "type", "1", "score", "5", "content", "好").getMsg());
    }

    @Test
    public void aReviewOfABoughtCourseShowsWithTheNewAverageAndStarShares() throws Exception {
        TestUsers.loggedIn("13810000013", "secret013");
        Bought.course("13810000013", "2");
        CourseInforActivity page = recommended(Screens.main(), 1);
        ((ViewPager2) page.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // On a bought course, the review button on the reviews page is visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_reply).getVisibility());
        View reviews = Ui.fragment(page, CourseInforPingJiaFragment.class, 0);
        assertTrue(await(() -> "4.9".equals(text(reviews, R.id.tv_score))));

        tap(page, R.id.iv_reply);
        ReplyAddActivity add = Screens.next(page, ReplyAddActivity.class);
        // Submitting with no rating is stopped by a prompt. With a rating of 3 and some text, the
        // submit finishes the add screen.
        tap(add, R.id.bt_ok);
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) add.findViewById(R.id.rb_score)).setRating(3);
        ((EditText) add.findViewById(R.id.ev_content)).setText("讲得清楚");
        tap(add, R.id.bt_ok);
        assertTrue(await(add::isFinishing));

        // The one new review of 3 stars gives an average of 3 / 1 = 3.0, replacing the 4.9 shown
        // before, and a count of one. The three-star bar is 1 of 1 = 100, and the five-star bar is
        // 0.
        RecyclerView list = rows(reviews.findViewById(R.id.rv_list), 1);
        assertEquals("讲得清楚", text(row(list, 0), R.id.tv_content));
        assertEquals("学员0013", text(row(list, 0), R.id.tv_name));
        assertEquals("评论(1条)", text(reviews, R.id.tv_count));
        assertEquals("3.0", text(reviews, R.id.tv_score));
        assertEquals(100, ((ProgressBar) reviews.findViewById(R.id.progress3)).getProgress());
        assertEquals(0, ((ProgressBar) reviews.findViewById(R.id.progress5)).getProgress());
    }

    @Test
    public void collectingFollowsTheIconAndTheSavedListAndShareCopiesTheLink() throws Exception {
        TestUsers.loggedIn("13810000014", "secret014");
        Main1Activity main = Screens.main();
        CourseInforActivity page = recommended(main, 0);
        ImageView save = page.findViewById(R.id.tv_save);
        // The course starts uncollected, with its icon created from infor_save_n.
        assertEquals(R.mipmap.infor_save_n, shadowOf(save.getDrawable()).getCreatedFromResId());

        tap(save);
        assertTrue(await(() -> shadowOf(save.getDrawable()).getCreatedFromResId() == R.mipmap.infor_save_p));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        tap(main, R.id.tab_study);
        View study = Ui.fragment(main, StudyFragment.class, 0);
        // Waits until tv_lianxu on the study tab reads "0days" before opening the saved list from
        // that tab.
        assertTrue(await(() -> "0days".equals(text(study, R.id.tv_lianxu))));
        tap(Ui.fragment(main, StudyFragment.class, 0).findViewById(R.id.tv_shoucang));
        MySaveListActivity saved = Screens.next(main, MySaveListActivity.class);
        assertEquals("Excel高效办公", text(row(rows(Ui.list(saved, SaveCourseFragment.class, 0), 1), 0), R.id.tv_name));

        // Tapping again uncollects the course: the icon returns to infor_save_n and a toast of its
        // own is shown.
        tap(save);
        assertTrue(await(() -> shadowOf(save.getDrawable()).getCreatedFromResId() == R.mipmap.infor_save_n));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

        tap(page, R.id.tv_share);
        Dialog board = ShadowDialog.getLatestDialog();
        // The share board is the latest dialog, and its copy button is found by its text in the
        // decor view. Tapping it closes the board and puts BaseConfig.COMPANY_WEB on the
        // clipboard.
        Button copy = findButton(board.getWindow().getDecorView(), "复制链接");
        tap(copy);
        assertFalse(board.isShowing());
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(BaseConfig.COMPANY_WEB, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Depth-first search of the view tree, checking a parent before its children in child order.
     * It returns the first Button whose text matches exactly, or null when none does.
     */
    private static Button findButton(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
            return (Button) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((android.view.ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void consultingTheTeacherShowsTheSentMessageAsMine() throws Exception {
        TestUsers.loggedIn("13810000015", "secret015");
        CourseInforActivity page = recommended(Screens.main(), 1);
        // Asking the teacher from the second recommended course opens the chat with that course's
        // id. The list is awaited until it has an adapter, and it starts empty.
        tap(page, R.id.tv_reply);
        ChatActivity chat = Screens.next(page, ChatActivity.class);
        assertEquals("2", chat.getIntent().getStringExtra("id"));
        RecyclerView list = chat.findViewById(R.id.rv_list);
        assertTrue(await(() -> list.getAdapter() != null));
        rows(list, 0);

        // An empty send is refused with a prompt and adds no row.
        tap(chat, R.id.tv_send);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.ev_content)).setText("第二章什么时候更新？");
        tap(chat, R.id.tv_send);
        rows(list, 1);
        // The sent message is the only row, with view type 0, and the input field is empty again
        // after sending.
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals("第二章什么时候更新？", text(row(list, 0), R.id.tv_content));
        assertEquals("李静", text(chat.findViewById(android.R.id.content), R.id.tv_title));
        assertEquals("", ((EditText) chat.findViewById(R.id.ev_content)).getText().toString());
    }
}

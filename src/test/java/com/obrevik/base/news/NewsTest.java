/*
 * Drives the news screens end to end under Robolectric: the picks on the main screen, the tabbed
 * article list, an article page with its related articles, and the follow, collect, like and
 * comment controls. Each step taps a view, takes the activity started from it with Screens.next,
 * then uses await or rows to wait until loaded content appears. The reply popup is reached through
 * the latest PopupWindow that Robolectric recorded, so pop and send assume that the popup just
 * opened is the one in use.
 */
package com.obrevik.base.news;

import com.obrevik.base.Ui;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevik.base.R;
import com.obrevik.base.Screens;
import com.obrevik.base.TestUsers;
import com.obrevik.base.activity.Main1Activity;
import com.obrevik.base.activity.ZiXunInforActivity;
import com.obrevik.base.activity.ZiXunListActivity;
import com.obrevik.base.fragment.ZiXunFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInTestRunner;

import static com.obrevik.base.MainLooper.await;
import static com.obrevik.base.Ui.row;
import static com.obrevik.base.Ui.rows;
import static com.obrevik.base.Ui.tap;
import static com.obrevik.base.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(StandInTestRunner.class)
public class NewsTest {

    /**
     * Titles of two seeded articles: FIRST is the first row of the first tab, and PLAN is the
     * second of the main screen's picks.
     */
    private static final String FIRST = "职业技能培训迎来新机遇", PLAN = "如何制定高效的学习计划";

    @Test
    public void newsTabsListArticlesAndOpeningOneCountsTheClick() throws Exception {
        TestUsers.loggedIn("13840000001", "secret001");
        Main1Activity main = Screens.main();
        // The main screen's picks list must hold three rows before anything is tapped.
        rows(main.findViewById(R.id.rv_list_jing), 3);

        tap(main, R.id.lv_jingxuan);
        ZiXunListActivity list = Screens.next(main, ZiXunListActivity.class);
        com.google.android.material.tabs.TabLayout tabs = list.findViewById(R.id.layout_tab);
        // The tabs arrive with the loaded categories, so their count is awaited rather than read
        // at once.
        assertTrue(await(() -> tabs.getTabCount() == 2));
        assertEquals("行业动态", tabs.getTabAt(0).getText());
        assertEquals("学习方法", tabs.getTabAt(1).getText());
        RecyclerView news = rows(Ui.tabList(list, ZiXunFragment.class, 0), 2);
        assertEquals(FIRST, text(row(news, 0), R.id.tv_name));
        // The read count shown before the article is opened; the check at the end expects it one
        // higher, so for example 12 must become "13".
        int reads = Integer.parseInt(text(row(news, 0), R.id.tv_count));

        tap(row(news, 0));
        ZiXunInforActivity article = Screens.next(list, ZiXunInforActivity.class);
        TextView title = article.findViewById(R.id.tv_name);
        assertTrue(await(() -> FIRST.equals(title.getText().toString())));
        assertEquals("示例学堂", ((TextView) article.findViewById(R.id.tv_teacher)).getText().toString());
        assertEquals("2024-06-10 09:00:00", ((TextView) article.findViewById(R.id.tv_time)).getText().toString());

        // the related article opens in turn, and its own related list shows the first one read once more
        RecyclerView related = rows(article.findViewById(R.id.rv_list), 1);
        assertEquals("数字经济人才需求持续增长", text(row(related, 0), R.id.tv_name));
        tap(row(related, 0));
        ZiXunInforActivity second = Screens.next(article, ZiXunInforActivity.class);
        RecyclerView back = rows(second.findViewById(R.id.rv_list), 1);
        // The related list loads after the page, so the title is awaited before its count is read.
        assertTrue(await(() -> FIRST.equals(text(row(back, 0), R.id.tv_name))));
        assertEquals(String.valueOf(reads + 1), text(row(back, 0), R.id.tv_count));
    }

    @Test
    public void articleFollowCollectLikeAndCommentsToggleAndCount() throws Exception {
        TestUsers.loggedIn("13840000002", "secret002");
        Main1Activity main = Screens.main();
        RecyclerView picks = rows(main.findViewById(R.id.rv_list_jing), 3);
        tap(row(picks, 1));
        ZiXunInforActivity a = Screens.next(main, ZiXunInforActivity.class);
        // The three counters are read as text and parsed, so each must show a plain integer.
        TextView follow = a.findViewById(R.id.tv_guanzhu), save = a.findViewById(R.id.tv_save), zan = a.findViewById(R.id.tv_zan);
        assertTrue(await(() -> PLAN.equals(((TextView) a.findViewById(R.id.tv_name)).getText().toString())));
        assertEquals("＋关注", follow.getText().toString());
        int saves = Integer.parseInt(save.getText().toString()), likes = Integer.parseInt(zan.getText().toString());

        tap(follow);
        assertTrue(await(() -> "已关注".equals(follow.getText().toString())));
        tap(save);
        assertTrue(await(() -> String.valueOf(saves + 1).equals(save.getText().toString())));
        tap(zan);
        assertTrue(await(() -> String.valueOf(likes + 1).equals(zan.getText().toString())));
        // A second tap on like takes it back, restoring the old count and showing the
        // cancelled-like toast.
        tap(zan);
        assertTrue(await(() -> String.valueOf(likes).equals(zan.getText().toString())));
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
        tap(follow);
        assertTrue(await(() -> "＋关注".equals(follow.getText().toString())));

        // a comment, then a reply to it naming its author
        tap(a, R.id.tv_reply);
        send("写得很实用");
        RecyclerView comments = a.findViewById(R.id.rv_reply);
        rows(comments, 1);
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_reply2)).getText().toString());
        tap(row(comments, 0));
        // Tapping a comment opens the reply popup headed with that comment's author, so the next
        // send is a reply rather than a new comment.
        assertEquals("评论给学员0002", ((TextView) pop().getContentView().findViewById(R.id.tv_name)).getText().toString());
        send("补充一点");
        rows(comments, 2);
        // The reply row names the replier and the user replied to; both are this user, who
        // answered their own comment.
        assertEquals("学员0002回复学员0002", text(row(comments, 1), R.id.tv_name));
        assertEquals("评论(2)", ((TextView) a.findViewById(R.id.tv_reply_count)).getText().toString());

        // like a comment, then delete my own by long press
        tap(row(comments, 0).findViewById(R.id.tv_zan));
        // The comment's like count is awaited because the row updates only after the request
        // returns.
        assertTrue(await(() -> "1".equals(text(row(comments, 0), R.id.tv_zan))));
        // performLongClick returns true only when a long-click listener handled it, which here
        // opens the delete confirmation.
        assertTrue(row(comments, 0).performLongClick());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除评论？", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        confirm.findViewById(R.id.positive).performClick();
        // One row remains and it is the reply, so the long press removed only the first comment.
        rows(comments, 1);
        assertEquals("补充一点", text(row(comments, 0), R.id.tv_conent));
    }

    /**
     * Robolectric's application shadow keeps the most recently shown PopupWindow, which is how the
     * reply popup is found without a view reference.
     */
    private static PopupWindow pop() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Fails unless the popup is still showing, then types the text and taps its send icon; the
     * caller waits for the result through rows.
     */
    private static void send(String words) {
        PopupWindow pop = pop();
        assertTrue(pop.isShowing());
        View content = pop.getContentView();
        ((EditText) content.findViewById(R.id.ev_content)).setText(words);
        tap(content.findViewById(R.id.iv_send));
    }
}

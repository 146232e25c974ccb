/*
 * Checks the collections screen and the help screen. The first test collects a course, a micro
 * major and an article through the API, then opens each tab of MySaveListActivity, checks its
 * single row and where tapping that row leads. It then toggles the article's collection from the
 * article page to see the list follow. The second test submits feedback on the help screen and
 * checks the list, the toast and the cleared field.
 */
package com.obrevik.base.news;

import com.obrevik.base.Ui;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.R;
import com.obrevik.base.Screens;
import com.obrevik.base.TestUsers;
import com.obrevik.base.activity.CourseInforFreeActivity;
import com.obrevik.base.activity.HelpActivity;
import com.obrevik.base.activity.Main1Activity;
import com.obrevik.base.activity.MySaveListActivity;
import com.obrevik.base.activity.WeiInforActivity;
import com.obrevik.base.activity.ZiXunInforActivity;
import com.obrevik.base.fragment.SaveCourseFragment;
import com.obrevik.base.fragment.SaveWZFragment;
import com.obrevik.base.fragment.SaveWeiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.StandInTestRunner;

import static com.obrevik.base.MainLooper.await;
import static com.obrevik.base.Ui.row;
import static com.obrevik.base.Ui.rows;
import static com.obrevik.base.Ui.tap;
import static com.obrevik.base.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInTestRunner.class)
public class SavedHelpTest {

    @Test
    public void savedCoursesArticlesAndMicroMajorsOpenAndFollowUncollecting() throws Exception {
        TestUsers.loggedIn("13840000005", "secret005");
        // collected on their own pages, as those pages ask
        assertTrue(TestUsers.post(BaseConfig.COURSE_SAVE, "id", "4", "type", "2").isSuccess());
        assertTrue(TestUsers.post(BaseConfig.WEI_SAVE, "id", "1").isSuccess());
        assertTrue(TestUsers.post(BaseConfig.ZIXUN_SAVE, "id", "4").isSuccess());
        Main1Activity main = Screens.main();
        tap(main, R.id.tab_study);
        tap(main, R.id.tv_shoucang);
        MySaveListActivity saved = Screens.next(main, MySaveListActivity.class);
        TabLayout tabs = saved.findViewById(R.id.layout_tab);

        RecyclerView courses = rows(Ui.tabList(saved, SaveCourseFragment.class, 0), 1);
        assertEquals("大学英语四级精讲", text(row(courses, 0), R.id.tv_name));
        tap(row(courses, 0));
        // getNextStartedActivity only reads the intent Robolectric recorded, so the course page is
        // checked by class name without being opened.
        assertEquals(CourseInforFreeActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());

        // The tabs are ordered courses, articles, micro majors, so index 2 is selected before
        // index 1.
        tabs.getTabAt(2).select();
        RecyclerView majors = rows(Ui.tabList(saved, SaveWeiFragment.class, 0), 1);
        assertEquals("数据分析微专业", text(row(majors, 0), R.id.tv_name));
        tap(row(majors, 0));
        assertEquals(WeiInforActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());

        tabs.getTabAt(1).select();
        RecyclerView articles = rows(Ui.tabList(saved, SaveWZFragment.class, 0), 1);
        assertEquals("碎片时间学习的五个建议", text(row(articles, 0), R.id.tv_name));
        tap(row(articles, 0));
        ZiXunInforActivity article = Screens.next(saved, ZiXunInforActivity.class);
        TextView save = article.findViewById(R.id.tv_save);
        // The collect count is awaited because the article loads after the page opens.
        assertTrue(await(() -> "1".equals(save.getText().toString())));
        tap(save);
        assertTrue(await(() -> "0".equals(save.getText().toString())));
        // The articles tab empties after the uncollect without being selected again, and
        // collecting once more brings the row back.
        rows(articles, 0);
        tap(save);
        rows(articles, 1);
    }

    @Test
    public void helpListsMyFeedbackAndTakesANewEntry() throws Exception {
        TestUsers.loggedIn("13840000006", "secret006");
        Main1Activity main = Screens.main();
        tap(main, R.id.tab_center);
        tap(main, R.id.tv_help);
        HelpActivity help = Screens.next(main, HelpActivity.class);
        RecyclerView list = rows(help.findViewById(R.id.rv_list), 0);

        // An empty submission is refused with a toast before anything is added to the list.
        tap(help, R.id.bt_ok);
        assertEquals("请输入您的问题或建议", ShadowToast.getTextOfLatestToast());
        ((EditText) help.findViewById(R.id.ev_content)).setText("视频能否倍速播放？");
        tap(help, R.id.bt_ok);
        rows(list, 1);
        // The rows are awaited first, so the success toast is already shown when it is read.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("视频能否倍速播放？", text(row(list, 0), R.id.tv_content));
        // A successful submission clears the input field.
        assertEquals("", ((EditText) help.findViewById(R.id.ev_content)).getText().toString());
    }
}

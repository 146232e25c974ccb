/*
 * Drives the home screen's search and teacher pages under Robolectric as a logged-in user,
 * reaching each screen by tapping from the one before. The first test checks the hot searches, a
 * search that finds nothing, a search that finds one course, the history the searches leave,
 * opening the result and clearing the history. The second follows a teacher from the teacher list
 * and checks that the follow label and the fan count change together. It then finds the teacher
 * among the user's follows from the centre tab, and unfollows to restore the count.
 */
package com.obrevik.base.course;

import com.obrevik.base.Ui;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevik.base.R;
import com.obrevik.base.Screens;
import com.obrevik.base.TestUsers;
import com.obrevik.base.activity.CourseInforActivity;
import com.obrevik.base.activity.GuanZhuListActivity;
import com.obrevik.base.activity.Main1Activity;
import com.obrevik.base.activity.SearchActivity;
import com.obrevik.base.activity.TeacherInforActivity;
import com.obrevik.base.activity.TeacherListActivity;
import com.obrevik.base.fragment.CenterFragment;
import com.obrevik.base.fragment.HomeFragment;
import com.obrevik.base.fragment.TeacherWZFragment;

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

@RunWith(StandInTestRunner.class)
public class TeacherSearchTest {

    @Test
    public void searchShowsHotSearchesKeepsAClearableHistoryAndOpensAResult() throws Exception {
        TestUsers.loggedIn("13810000031", "secret031");
        Main1Activity main = Screens.main();
        tap(Ui.fragment(main, HomeFragment.class, 0).findViewById(R.id.et_search));
        SearchActivity search = Screens.next(main, SearchActivity.class);
        RecyclerView hot = rows(search.findViewById(R.id.rv_hot), 4);
        assertEquals("Excel", text(row(hot, 0), R.id.tv_name));
        RecyclerView history = rows(search.findViewById(R.id.rv_history), 0);

        ((EditText) search.findViewById(R.id.et_search)).setText("会计");
        tap(search, R.id.tv_search);
        // A query with no matching course gives a toast instead of results, and the toast comes
        // after the search call, so the test waits for it.
        assertTrue(await(() -> "没有找到相关课程".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) search.findViewById(R.id.et_search)).setText("python");
        tap(search, R.id.tv_search);
        RecyclerView results = rows(search.findViewById(R.id.rv_list), 1);
        assertEquals("Python程序设计入门", text(row(results, 0), R.id.tv_name));
        // Both queries are kept in the history, the one that found nothing included, with the
        // newer one first.
        rows(history, 2);
        assertEquals("python", text(row(history, 0), R.id.tv_name));

        tap(row(results, 0));
        // The result row opens the course page with the course's id as a string extra, here 2.
        assertEquals("2", Screens.next(search, CourseInforActivity.class).getIntent().getStringExtra("id"));
        tap(search, R.id.tv_clear);
        // Clearing empties the same history list that was read before, with no new screen.
        rows(history, 0);
    }

    @Test
    public void aFollowedTeacherShowsFollowedWithOneMoreFanAndInMyFollows() throws Exception {
        TestUsers.loggedIn("13810000032", "secret032");
        Main1Activity main = Screens.main();
        tap(Ui.fragment(main, HomeFragment.class, 0).findViewById(R.id.lv_teacher));
        TeacherListActivity list = Screens.next(main, TeacherListActivity.class);
        RecyclerView teachers = rows(list.findViewById(R.id.rv_list), 3);
        assertEquals("王明远", text(row(teachers, 0), R.id.tv_name));
        tap(row(teachers, 0));
        TeacherInforActivity teacher = Screens.next(list, TeacherInforActivity.class);
        View page = teacher.findViewById(android.R.id.content);
        // The fan label is filled only once the teacher's details arrive, so the test waits for
        // its prefix before it reads the count.
        assertTrue(await(() -> text(page, R.id.tv_fans).startsWith("粉丝 ")));
        assertEquals("＋关注", text(page, R.id.tv_guanzhu));
        String fans = text(page, R.id.tv_fans);
        RecyclerView articles = rows(Ui.list(teacher, TeacherWZFragment.class, 0), 2);
        assertEquals("职业技能培训迎来新机遇", text(row(articles, 0), R.id.tv_name));

        tap(teacher, R.id.tv_guanzhu);
        assertTrue(await(() -> "已关注".equals(text(page, R.id.tv_guanzhu))));
        // substring(3) drops the two-character label and its space, which leaves the number: a
        // label ending in 12 must read 13 after following.
        assertEquals("粉丝 " + (Integer.parseInt(fans.substring(3)) + 1), text(page, R.id.tv_fans));

        // The main screen is still alive under the teacher page, so its centre tab can be tapped
        // without going back.
        tap(main, R.id.tab_center);
        tap(Ui.fragment(main, CenterFragment.class, 0).findViewById(R.id.tv_my_guanzhu));
        GuanZhuListActivity follows = Screens.next(main, GuanZhuListActivity.class);
        assertEquals("王明远", text(row(rows(follows.findViewById(R.id.rv_list), 1), 0), R.id.tv_name));

        tap(teacher, R.id.tv_guanzhu);
        assertTrue(await(() -> "＋关注".equals(text(page, R.id.tv_guanzhu))));
        // Unfollowing returns the label and the count to the values read before following.
        assertEquals(fans, text(page, R.id.tv_fans));
    }
}

/*
 * Robolectric tests of the course lists, answered by the test runner's server. Each test logs in a
 * user or stages the server's answers, opens the main screen, and taps through to a list. It then
 * checks the rows and which detail screen a row opens, with which id. Screens started from another
 * screen are picked up with Screens.next, and rows are read once a list reaches the expected
 * count. The last two tests check that the home tab's chain of requests still finishes when the
 * screen is gone, or when a request is refused or finds no network.
 */
package com.obrevik.base.course;

import com.obrevik.base.Ui;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.MainLooper;
import com.obrevik.base.R;
import com.obrevik.base.Screens;
import com.obrevik.base.TestUsers;
import com.obrevik.base.activity.CourseInforActivity;
import com.obrevik.base.activity.CourseInforFreeActivity;
import com.obrevik.base.activity.GongyiCourseListActivity;
import com.obrevik.base.activity.Main1Activity;
import com.obrevik.base.activity.NewCourseListActivity;
import com.obrevik.base.activity.TuiJianCourseListActivity;
import com.obrevik.base.activity.TypeCourseListActivity;
import com.obrevik.base.activity.WeiInforActivity;
import com.obrevik.base.activity.WeiZhuanyeListActivity;
import com.obrevik.base.fragment.HomeFragment;
import com.obrevik.base.fragment.NewCourseFragment;
import com.obrevik.base.fragment.TypeCourseFragment;
import com.obrevik.base.fragment.TypeFragment;
import com.obrevik.base.utils.XtomSharedPreferencesUtil;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInTestRunner;

import static android.os.Looper.getMainLooper;
import static com.obrevik.base.Ui.row;
import static com.obrevik.base.Ui.rows;
import static com.obrevik.base.Ui.tap;
import static com.obrevik.base.Ui.text;
import static com.obrevik.base.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * StandInTestRunner supplies the server whose state these tests stage and whose answers the
 * screens receive.
 */
@RunWith(StandInTestRunner.class)
public class CourseListsTest {

    @Test
    public void newestRecommendedFreeAndCategoryListsOpenTheirCourses() throws Exception {
        TestUsers.loggedIn("13810000001", "secret001");
        Main1Activity main = Screens.main();
        View home = Ui.fragment(main, HomeFragment.class, 0);

        // The newest list shows three rows, and its first row has its iv_zuixin view visible.
        tap(home.findViewById(R.id.lv_new));
        NewCourseListActivity newest = Screens.next(main, NewCourseListActivity.class);
        RecyclerView rows = rows(Ui.list(newest, NewCourseFragment.class, 0), 3);
        assertEquals("网店运营实战", text(row(rows, 0), R.id.tv_name));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.iv_zuixin).getVisibility());

        // the recommended list is its own: the two recommended paid courses, not the newest three
        tap(home.findViewById(R.id.lv_tuijian));
        TuiJianCourseListActivity tuijian = Screens.next(main, TuiJianCourseListActivity.class);
        rows = rows(Ui.list(tuijian, NewCourseFragment.class, 0), 2);
        assertEquals("Excel高效办公", text(row(rows, 0), R.id.tv_name));
        tap(row(rows, 1));
        CourseInforActivity page = Screens.next(tuijian, CourseInforActivity.class);
        // The course id reaches the detail page as the string extra "id"; the second recommended
        // row opens course 2.
        assertEquals("2", page.getIntent().getStringExtra("id"));

        tap(home.findViewById(R.id.lv_gongyi));
        GongyiCourseListActivity free = Screens.next(main, GongyiCourseListActivity.class);
        rows = rows(free.findViewById(R.id.rv_list), 3);
        // Rows of the free list show tv_free and open CourseInforFreeActivity rather than
        // CourseInforActivity; the third row is course 6.
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.tv_free).getVisibility());
        tap(row(rows, 2));
        assertEquals("6", Screens.next(free, CourseInforFreeActivity.class).getIntent().getStringExtra("id"));

        // category tab: 职业技能 -> 信息技术 -> 程序设计 opens its tab with the Python course
        tap(main, R.id.tab_type);
        // Advances the main looper's clock by 2.1 seconds, so delayed work posted by the category
        // tab has run before its right-hand list is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        RecyclerView right = rows(Ui.fragment(main, TypeFragment.class, 0).findViewById(R.id.rv_list2), 2);
        assertEquals("信息技术", text(row(right, 0), R.id.tv_name));
        // Each category row holds its own nested list of subtypes; tapping the second entry opens
        // that subtype's course list.
        RecyclerView subtypes = row(right, 0).findViewById(R.id.rv_list);
        tap(row(subtypes, 1));
        TypeCourseListActivity type = Screens.next(main, TypeCourseListActivity.class);
        RecyclerView python = rows(Ui.list(type, TypeCourseFragment.class, 0), 1);
        assertEquals("Python程序设计入门", text(row(python, 0), R.id.tv_name));
    }

    @Test
    public void microMajorsFilterByTitleAndCategoryAndOpenTheirCourses() throws Exception {
        TestUsers.loggedIn("13810000002", "secret002");
        Main1Activity main = Screens.main();
        tap(Ui.fragment(main, HomeFragment.class, 0).findViewById(R.id.lv_wei));
        WeiZhuanyeListActivity list = Screens.next(main, WeiZhuanyeListActivity.class);
        // With no search term the list shows one major. The two searches then narrow it by title,
        // first to none and then back to one.
        RecyclerView majors = rows(list.findViewById(R.id.rv_list), 1);

        EditText search = list.findViewById(R.id.et_search);
        search.setText("会计");
        tap(list, R.id.tv_search);
        rows(majors, 0);
        search.setText("数据");
        tap(list, R.id.tv_search);
        rows(majors, 1);

        // drawer: 兴趣生活 holds none of its courses; 职业技能 does
        RecyclerView types = rows(list.findViewById(R.id.rv_type), 4);
        tap(row(types, 3));
        rows(majors, 0);
        tap(row(types, 1));
        rows(majors, 1);

        // consulting before the details arrived starts nothing
        StandInTestRunner.server().state().outage("Wzy_course_details");
        tap(row(majors, 0));
        WeiInforActivity failed = Screens.next(list, WeiInforActivity.class);
        assertTrue(await(() -> "onError:500".equals(ShadowToast.getTextOfLatestToast())));
        tap(failed, R.id.tv_reply);
        assertNull(shadowOf(failed).getNextStartedActivity());

        // Opening the major again loads its details: two courses, matching the course count "(2)",
        // and the second course opens course 2.
        tap(row(majors, 0));
        WeiInforActivity wei = Screens.next(list, WeiInforActivity.class);
        RecyclerView courses = rows(wei.findViewById(R.id.rv_list), 2);
        assertEquals("(2)", text(wei.getWindow().getDecorView(), R.id.tv_course_num));
        tap(row(courses, 1));
        assertEquals("2", Screens.next(wei, CourseInforActivity.class).getIntent().getStringExtra("id"));

        // collecting it, then uncollecting
        ImageView save = wei.findViewById(R.id.tv_save);
        tap(save);
        // The icon is checked by the resource it was created from: it becomes infor_save_p on
        // collecting and returns to infor_save_n on uncollecting.
        assertTrue(await(() -> shadowOf(save.getDrawable()).getCreatedFromResId() == R.mipmap.infor_save_p));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        tap(save);
        assertTrue(await(() -> shadowOf(save.getDrawable()).getCreatedFromResId() == R.mipmap.infor_save_n));
    }

    @Test
    public void leavingTheMainScreenBeforeTheHomeListsArriveLetsThemFinish() throws Exception {
        // Stores the xieyi preference as "1" before the main screen is built by hand from a
        // launcher intent.
        XtomSharedPreferencesUtil.save(BaseApplication.getInstance(), "xieyi", "1");
        ActivityController<Main1Activity> main = Robolectric.buildActivity(Main1Activity.class, Screens.startFromLauncher()).setup();
        RecyclerView weis = Ui.fragment(main.get(), HomeFragment.class, 0).findViewById(R.id.rv_list_wei);
        // the screen is left while the home tab's chained requests are still on their way
        main.pause().stop().destroy();
        rows(weis, 1);
    }

    @Test
    public void aRefusedOrFailedHomeRequestStillStopsTheRefreshAndLoadsTheListsAfterIt() throws Exception {
        // the recommended list is refused: the newest, free and micro-major lists after it still come
        StandInTestRunner.server().state().refuse("recommend_course", "稍后再试");
        View home = Ui.fragment(Screens.main(), HomeFragment.class, 0);
        rows(home.findViewById(R.id.rv_list_wei), 1);
        rows(home.findViewById(R.id.rv_list_tuijian), 0);

        // a pull to refresh whose news list is refused, then one whose news list finds no network
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        StandInTestRunner.server().state().refuse("selected_information", "稍后再试");
        // autoRefresh returns true when it starts a refresh. Reaching RefreshState.None shows the
        // refresh ended even though the news request was refused.
        assertTrue(refresh.autoRefresh());
        assertTrue(await(() -> refresh.getState() == RefreshState.None));
        // Requests to /selected_information find no network inside this block, so the second
        // refresh has to end on a network failure.
        MainLooper.offline("/selected_information", () -> {
            assertTrue(refresh.autoRefresh());
            assertTrue(await(() -> refresh.getState() == RefreshState.None));
        });
    }
}

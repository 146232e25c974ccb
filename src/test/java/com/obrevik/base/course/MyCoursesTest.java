/*
 * Robolectric tests of the study tab's course lists: my free courses, recent studies, and my paid
 * courses with their progress. withProfile first makes a user whose profile is complete: it
 * uploads a photo, posts the profile with the returned path, then logs in again and hands that
 * user to the application. The free-course test needs this before studying. That test follows one
 * course from the free list into the player, then into my free courses and recent studies.
 * Removing the course from recent studies leaves it among my free courses.
 */
package com.obrevik.base.course;

import com.obrevik.base.Ui;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.R;
import com.obrevik.base.Screens;
import com.obrevik.base.TestUsers;
import com.obrevik.base.activity.CourseInforActivity;
import com.obrevik.base.activity.CourseInforFreeActivity;
import com.obrevik.base.activity.CourseIngListActivity;
import com.obrevik.base.activity.FeeCourseListActivity;
import com.obrevik.base.activity.FreeCourseListActivity;
import com.obrevik.base.activity.GongyiCourseListActivity;
import com.obrevik.base.activity.Main1Activity;
import com.obrevik.base.activity.ReplyAddActivity;
import com.obrevik.base.activity.VideoActivity;
import com.obrevik.base.fragment.CourseFreeInforTuijianFragment;
import com.obrevik.base.fragment.HomeFragment;
import com.obrevik.base.fragment.StudyFragment;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.User;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import standin.Bought;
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
public class MyCoursesTest {

    /** A logged-in user whose profile is complete (one-inch photo uploaded), as studying asks. */
    private static void withProfile(String phone, String password) {
        // This login supplies the token that both the upload and the profile post need.
        User user = TestUsers.loggedIn(phone, password);
        MultipartBody photo = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", user.getToken())
                .addFormDataPart("file", "me.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3})).build();
        // The callback runs later, so the reply is held in an AtomicReference and awaited. Only
        // success sets it, so a failed upload fails the wait.
        AtomicReference<BaseModel<String>> path = new AtomicReference<>();
        OKHttpUtils.newBuilder().url(BaseConfig.FILE_UPLOAD).postFile().requestBody(photo).build()
                .enqueue(new OKHttpCallBack<BaseModel<String>>() {
                    @Override
                    public void onSuccess(BaseModel<String> response) {
                        path.set(response);
                    }
                });
        assertTrue(await(() -> path.get() != null));
        // The profile post sends the uploaded file's path as one_inch_photo and must succeed.
        assertTrue(TestUsers.post(BaseConfig.WANSHAN_INFOR, "province", "浙江", "area", "杭州", "county", "西湖",
                "major", "会计", "age", "30", "one_inch_photo", path.get().getData()).isSuccess());
        // Logging in again fetches the user after the profile post, and setUser hands that user to
        // the application.
        BaseApplication.getInstance().setUser(TestUsers.post(BaseConfig.LOGIN, "phone", phone, "type", "1", "password", password).getData());
    }

    @Test
    public void studyingAFreeCourseOpensThePlayerAndListsItInMyFreeAndRecentCourses() throws Exception {
        withProfile("13810000021", "secret021");
        Main1Activity main = Screens.main();
        tap(Ui.fragment(main, HomeFragment.class, 0).findViewById(R.id.lv_gongyi));
        GongyiCourseListActivity list = Screens.next(main, GongyiCourseListActivity.class);
        tap(row(rows(list.findViewById(R.id.rv_list), 3), 0));
        CourseInforFreeActivity page = Screens.next(list, CourseInforFreeActivity.class);
        // The free course page lists two other recommended courses.
        RecyclerView others = rows(Ui.list(page, CourseFreeInforTuijianFragment.class, 0), 2);
        assertEquals("书法入门十讲", text(row(others, 0), R.id.tv_name));
        ((ViewPager2) page.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // Before the course is studied, the review button on the third page only gives the
        // study-first toast.
        tap(page, R.id.iv_reply);
        assertEquals("学习后才可评价", ShadowToast.getTextOfLatestToast());

        // Studying starts VideoActivity for course 4 with keytype "2". The started intent is read
        // from the page's shadow and not opened.
        tap(page, R.id.tv_ok);
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("4", player.getStringExtra("id"));
        assertEquals("2", player.getStringExtra("keytype"));

        tap(main, R.id.tab_study);
        View study = Ui.fragment(main, StudyFragment.class, 0);
        tap(study.findViewById(R.id.tv_free));
        FreeCourseListActivity mine = Screens.next(main, FreeCourseListActivity.class);
        RecyclerView free = rows(mine.findViewById(R.id.rv_list), 1);
        assertEquals("大学英语四级精讲", text(row(free, 0), R.id.tv_name));

        // studied, it may now be reviewed
        tap(row(free, 0));
        CourseInforFreeActivity again = Screens.next(mine, CourseInforFreeActivity.class);
        // Ui.list is called with its result unused, so the page's list is loaded before the review
        // button is tapped. Once the course has been studied, the button opens the review screen
        // with type "2".
        Ui.list(again, CourseFreeInforTuijianFragment.class, 0);
        tap(again, R.id.iv_reply);
        assertEquals("2", Screens.next(again, ReplyAddActivity.class).getIntent().getStringExtra("type"));

        // recent studies, and removing it from them
        tap(study.findViewById(R.id.lv_tuijian));
        CourseIngListActivity recent = Screens.next(main, CourseIngListActivity.class);
        RecyclerView ing = rows(recent.findViewById(R.id.rv_list), 1);
        assertEquals("大学英语四级精讲", text(row(ing, 0), R.id.tv_name));
        // Tapping tv_right, then the row, then tv_ok removes the course from recent studies,
        // leaving that list empty.
        tap(recent, R.id.tv_right);
        tap(row(ing, 0));
        tap(recent, R.id.tv_ok);
        rows(ing, 0);
        // it stays among my free courses
        tap(study.findViewById(R.id.tv_free));
        // The course removed from recent studies is still in my free courses.
        rows(Screens.next(main, FreeCourseListActivity.class).findViewById(R.id.rv_list), 1);
    }

    @Test
    public void myPaidCoursesListTheBoughtOnesWithTheirProgress() throws Exception {
        TestUsers.loggedIn("13810000022", "secret022");
        // Course 1 is bought for this user, so my paid courses lists it at "已学0%", and its row
        // opens course 1's paid page.
        Bought.course("13810000022", "1");
        Main1Activity main = Screens.main();
        tap(main, R.id.tab_study);
        tap(Ui.fragment(main, StudyFragment.class, 0).findViewById(R.id.tv_fufee));
        FeeCourseListActivity paid = Screens.next(main, FeeCourseListActivity.class);
        RecyclerView list = rows(paid.findViewById(R.id.rv_list), 1);
        assertEquals("Excel高效办公", text(row(list, 0), R.id.tv_name));
        assertEquals("已学0%", text(row(list, 0), R.id.tv_count));
        tap(row(list, 0));
        assertEquals("1", Screens.next(paid, CourseInforActivity.class).getIntent().getStringExtra("id"));
    }
}

/*
 * Covers the notice screen, teacher message threads and their unread markers, and the study notes
 * flow. In that flow a note is added with a course, text and a picked image, then listed,
 * searched, filtered and viewed, and a failed load-more is retried. Messages and answers are
 * created through the API and through the server state from StandInTestRunner.server(), and the
 * screens are driven with Robolectric. Robolectric neither advances time nor delivers activity
 * results on its own, so the tests idle the main looper and hand results back with receiveResult.
 * Those calls must come before the assertions that depend on them.
 */
package com.obrevik.base.news;

import com.obrevik.base.Ui;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.R;
import com.obrevik.base.Screens;
import com.obrevik.base.TestUsers;
import com.obrevik.base.activity.AddBijiActivity;
import com.obrevik.base.activity.BijiInforActivity;
import com.obrevik.base.activity.BijiListActivity;
import com.obrevik.base.activity.ChatActivity;
import com.obrevik.base.activity.Main1Activity;
import com.obrevik.base.activity.NoticeActivity;
import com.obrevik.base.activity.SelectCourseActivity;
import com.obrevik.base.fragment.HomeFragment;
import com.obrevik.base.fragment.Notice1Fragment;
import com.obrevik.base.fragment.Notice2Fragment;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.XtomSharedPreferencesUtil;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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
public class NoticeNoteTest {

    @Test
    public void noticesAndTeacherMessagesShowUnreadUntilRead() throws Exception {
        String phone = "13840000003";
        TestUsers.loggedIn(phone, "secret003");
        // The user first asks the teacher with id 1 a question, so the teacher's answer below
        // lands in an existing thread and counts as unread.
        assertTrue(TestUsers.post(BaseConfig.LIUYAN_ADD, "id", "1", "tent", "请问先学哪一章？", "type", "1").isSuccess());
        StandInTestRunner.server().state().teacherAnswers(phone, "1", "先看第一章");
        XtomSharedPreferencesUtil.save(BaseApplication.getInstance(), "xieyi", "1");
        // Built through an ActivityController rather than Screens.main so the test can pause the
        // home screen when it leaves and resume it later, as returning to it would.
        ActivityController<Main1Activity> home = Robolectric.buildActivity(Main1Activity.class, Screens.startFromLauncher()).setup();
        Main1Activity main = home.get();
        // The red point lives in HomeFragment's view, which is found among the activity's
        // fragments.
        View dot = fragmentView(main, HomeFragment.class).findViewById(R.id.iv_red_point);
        assertTrue(await(() -> dot.getVisibility() == View.VISIBLE));

        tap(fragmentView(main, HomeFragment.class).findViewById(R.id.iv_notice));
        // Paused before the notice screen is taken, matching the lifecycle of leaving home; the
        // resume below then lets home check the unread state again.
        home.pause();
        NoticeActivity notices = Screens.next(main, NoticeActivity.class);
        RecyclerView system = rows(Ui.tabList(notices, Notice1Fragment.class, 0), 2);
        assertEquals("多门精品课程已上线，欢迎前往首页查看。", text(row(system, 0), R.id.tv_content));
        ((TabLayout) notices.findViewById(R.id.layout_tab)).getTabAt(1).select();
        RecyclerView talks = rows(Ui.tabList(notices, Notice2Fragment.class, 0), 1);
        assertEquals("王明远", text(row(talks, 0), R.id.tv_name));
        assertEquals("先看第一章", text(row(talks, 0), R.id.tv_conent));
        assertEquals(View.VISIBLE, row(talks, 0).findViewById(R.id.iv_point).getVisibility());

        tap(row(talks, 0));
        ChatActivity chat = Screens.next(notices, ChatActivity.class);
        // The chat holds two rows: the user's question and the teacher's answer.
        rows(chat.findViewById(R.id.rv_list), 2);
        assertEquals("王明远", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());

        // the list reloads itself while shown: the dot is gone, and a new answer shows
        StandInTestRunner.server().state().teacherAnswers(phone, "1", "再做练习");
        // Advancing the paused main looper by ten seconds lets the list's timed reload run without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(await(() -> "再做练习".equals(text(row(talks, 0), R.id.tv_conent))));
        // The newer answer is unread again, so the point stays VISIBLE.
        assertEquals(View.VISIBLE, row(talks, 0).findViewById(R.id.iv_point).getVisibility());
        // After this request for the thread with teacher 1, the next reload shows the point
        // INVISIBLE, so the request counts as reading the thread. The row uses INVISIBLE, not
        // GONE.
        TestUsers.post(BaseConfig.LIUYAN_LIST, "id", "1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(await(() -> row(talks, 0).findViewById(R.id.iv_point).getVisibility() == View.INVISIBLE));

        // back home: all read, the dot goes
        notices.finish();
        // Resuming home after the notice screen has finished makes it check again, and with
        // nothing unread the dot turns INVISIBLE.
        home.resume();
        assertTrue(await(() -> dot.getVisibility() == View.INVISIBLE));
    }

    @Test
    public void aNoteWithCourseTextAndImageIsListedSearchedAndShown() throws Exception {
        TestUsers.loggedIn("13840000004", "secret004");
        Main1Activity main = Screens.main();
        tap(main, R.id.tab_study);
        tap(main, R.id.tv_biji);
        BijiListActivity notes = Screens.next(main, BijiListActivity.class);
        // A new user starts with an empty notes list.
        RecyclerView list = rows(notes.findViewById(R.id.rv_list), 0);

        tap(notes, R.id.tv_right);
        AddBijiActivity add = Screens.next(notes, AddBijiActivity.class);
        // Saving checks its parts in order (course, then content, then image) and toasts the first
        // one missing, so each later tap follows one more filled part.
        tap(add, R.id.bt_ok);
        assertEquals("选择课程", ShadowToast.getTextOfLatestToast());
        tap(add, R.id.tv_course);
        SelectCourseActivity select = Screens.next(add, SelectCourseActivity.class);
        RecyclerView courses = rows(select.findViewById(R.id.rv_list), 3);
        assertEquals("大学英语四级精讲", text(row(courses, 0), R.id.tv_name));
        tap(row(courses, 0));
        assertTrue(select.isFinishing());
        // Robolectric does not pass a finished activity's result back, so the selection is handed
        // to AddBijiActivity by hand.
        shadowOf(add).receiveResult(select.getIntent(), Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("大学英语四级精讲", ((TextView) add.findViewById(R.id.tv_course)).getText().toString());
        tap(add, R.id.bt_ok);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.ev_content)).setText("时态总结");
        tap(add, R.id.bt_ok);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        // the picker answers with one image
        tap(row(add.findViewById(R.id.rv_image), 0).findViewById(R.id.iv_image));
        // Tapping the first image slot starts the picker for a result; its intent is kept so the
        // answer can be matched to that request.
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        File file = new File(add.getCacheDir(), "note.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 8 by 8 PNG is written to the cache so the upload has a file to read.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia m = new LocalMedia();
        m.setPath(file.getPath());
        // The same path is set as the original, the Android Q and the compressed path, so
        // whichever one the screen reads points at the file.
        m.setAndroidQToPath(file.getPath());
        m.setCompressPath(file.getPath());
        m.setMimeType("image/png");
        // PictureSelector.putIntentResult packs the media list into the result intent that the
        // picker would return.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
        tap(add, R.id.bt_ok);
        assertTrue(await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));

        // The notes list has refreshed after the save and shows the new note under its course
        // name.
        rows(list, 1);
        assertEquals("大学英语四级精讲", text(row(list, 0), R.id.tv_name));
        assertEquals("时态总结", text(row(list, 0), R.id.tv_content));
        EditText search = notes.findViewById(R.id.et_search);
        search.setText("语法");
        // A search runs on the search editor action. "语法" is not in the note's text, so the list
        // empties, while "时态" brings the note back.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows(list, 0);
        search.setText("时态");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows(list, 1);
        RecyclerView drawer = rows(notes.findViewById(R.id.rv_course), 3);
        // Drawer row 1 filters to a course without notes, and row 0 shows the note again.
        tap(row(drawer, 1));
        rows(list, 0);
        tap(row(drawer, 0));
        rows(list, 1);

        tap(row(list, 0));
        BijiInforActivity note = Screens.next(notes, BijiInforActivity.class);
        TextView content = note.findViewById(R.id.tv_content);
        assertTrue(await(() -> "时态总结".equals(content.getText().toString())));
        assertEquals("大学英语四级精讲", ((TextView) note.findViewById(R.id.tv_name)).getText().toString());
        tap(note, R.id.iv_image);
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        // The viewer dialog's content root holds the ViewPager as its first child; one page means
        // one image.
        ViewPager pager = (ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void aFailedLoadMoreOfNotesIsAskedForAgain() throws Exception {
        // The token is kept because the upload below is sent as a hand-built multipart body with
        // its own token field.
        String token = TestUsers.loggedIn("13840000021", "secret021").getToken();
        // 31 notes, saved as AddBijiActivity saves them: one upload, then the notes
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        AtomicReference<BaseModel<String>> upload = new AtomicReference<>();
        // postFile with a hand-built form body takes the upload step on its own; the reply's data
        // string is then passed as the image of every note.
        OKHttpUtils.newBuilder().url(BaseConfig.FILE_UPLOAD).postFile().requestBody(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("token", token)
                .addFormDataPart("file", "note.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray()))
                .build()).build().enqueue(new OKHttpCallBack<BaseModel<String>>() {
            @Override
            public void onSuccess(BaseModel<String> response) {
                upload.set(response);
            }
        });
        assertTrue(await(() -> upload.get() != null) && upload.get().isSuccess());
        // 31 notes are one more than a page: the list first shows 30, and the 31st needs a
        // load-more.
        for (int i = 1; i <= 31; i++) {
            assertTrue(TestUsers.post(BaseConfig.SAVE_BIJI, "title", "笔记" + i, "image", upload.get().getData(), "course_id", "4", "type", "2").isSuccess());
        }
        Main1Activity main = Screens.main();
        tap(main, R.id.tab_study);
        tap(main, R.id.tv_biji);
        BijiListActivity notes = Screens.next(main, BijiListActivity.class);
        RecyclerView list = rows(notes.findViewById(R.id.rv_list), 30);

        // the second page fails once; pulling up again brings it
        StandInTestRunner.server().state().outage("my_note_list");
        pullUp(notes.findViewById(R.id.refreshLayout));
        assertEquals("onError:500", ShadowToast.getTextOfLatestToast());
        pullUp(notes.findViewById(R.id.refreshLayout));
        rows(list, 31);
        // Notes come newest first, so "笔记1", saved first, is the last row, at index 30.
        assertEquals("笔记1", text(row(list, 30), R.id.tv_content));
    }

    /** Pulls the list up to load more, as far as the layout is back at rest. */
    private static void pullUp(SmartRefreshLayout layout) {
        // autoLoadMore returns true when it starts a load; a false return fails the test at once.
        assertTrue(layout.autoLoadMore());
        assertTrue(await(() -> {
            // Each poll advances the main looper by 100 ms so the layout's animation and the
            // request callback can run, until the state is back to None.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return layout.getState() == RefreshState.None;
        }));
    }

    private static View fragmentView(Main1Activity main, Class<?> type) {
        // Takes the first attached fragment of the given type; get throws NoSuchElementException
        // when there is none.
        return main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }
}

/*
 * Runs VideoActivity under Robolectric against the server that StandInTestRunner provides, and
 * checks both what the screen shows and what the server records. The helpers sign a student in and
 * give the profile a solid-colour photo. They then build the player's intent, start the activity
 * and wait until its lesson list has rows. When a test needs real play states and positions, the
 * Decoder takes ExoPlayer's place. Every controller started goes into OPENED, which leaveAll
 * drains after each test so no screen outlives it. Server-side effects are read back through
 * call(), which sends requests with the signed-in user's token and flattens each reply into a
 * JsonObject.
 */
package com.obrevik.base.lesson;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.res.AssetFileDescriptor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.MainLooper;
import com.obrevik.base.R;
import com.obrevik.base.Screens;
import com.obrevik.base.TestUsers;
import com.obrevik.base.Ui;
import com.obrevik.base.activity.CourseInforFreeActivity;
import com.obrevik.base.activity.VideoActivity;
import com.obrevik.base.fragment.CourseInforMuluFragment;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.User;
import com.obrevik.base.model.VideoProgress;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.XtomSharedPreferencesUtil;
import com.obrevik.base.view.CustomExoMediaPlayer;
import com.obrevik.base.view.ExoVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import standin.Bought;
import standin.StandInTestRunner;
import standin.Watched;
import xyz.doikki.videoplayer.player.PlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

import static com.obrevik.base.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lesson player: opening, gate, progress, face check, quiz, notes, speed and collect. */
@RunWith(StandInTestRunner.class)
public class LessonPlayerTest {

    /**
     * The colour painted over every pixel of the profile photo in student(). photo() sends a
     * camera shot of this same colour, so the face check sees matching images. The mismatch test
     * sends a different colour and expects the screen to close.
     */
    static final int FACE = 0x3366cc;

    // ------------------------------------------------------------------ helpers

    /** A signed-in user whose profile holds a one-inch photo of the colour FACE (WanShanInfor's upload + save). */
    static User student(String phone) throws IOException {
        // The password is "secret" plus the phone from index 7 on: for "13820000001", substring(7)
        // is "0001", which gives "secret0001". This matches the literal pairs that the
        // refused-check tests pass directly.
        TestUsers.loggedIn(phone, "secret" + phone.substring(7));
        // upload() reads the token of the signed-in user, so the login above must come first. The
        // reply's data is the value that the profile save below stores as one_inch_photo.
        String photo = upload(png("photo", FACE)).get("data").getAsString();
        // A code of 1 is the only reply this accepts, so a refused profile save fails the test
        // here rather than in a later face check.
        assertTrue(call(BaseConfig.WANSHAN_INFOR, "province", "北京", "area", "北京", "county", "海淀", "major", "会计",
                "age", "20", "one_inch_photo", photo).get("code").getAsInt() == 1);
        // The callback fills this holder and the await lambda reads it. A final holder lets both
        // share the value that the client delivers later.
        AtomicReference<BaseModel<User>> me = new AtomicReference<>();
        OKHttpUtils.newBuilder().url(BaseConfig.CLIENT_GET).post().build().enqueue(new OKHttpCallBack<BaseModel<User>>() {
            @Override
            public void onSuccess(BaseModel<User> response) {
                me.set(response);
            }
        });
        // await polls until the reply lands. A reply that never comes fails here instead of
        // causing a NullPointerException on the next line.
        assertTrue(await(() -> me.get() != null));
        // Storing the freshly fetched user makes the app's screens see the profile with its saved
        // photo, not the bare login state.
        BaseApplication.getInstance().setUser(me.get().getData());
        return me.get().getData();
    }

    /**
     * Writes a 32 by 32 image of one colour as a PNG. The rgb value goes to setRGB unchanged for
     * each pixel.
     */
    static File png(String name, int rgb) throws IOException {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        // System.nanoTime in the name keeps repeated calls with the same name from overwriting an
        // earlier file, since photo() makes a new face file per check.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + System.nanoTime() + ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    static JsonObject upload(File f) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", BaseApplication.getInstance().getUser_2().getToken())
                .addFormDataPart("file", f.getName(), RequestBody.create(MediaType.parse("image/*"), f)).build();
        // postFile sends the prebuilt body instead of the form parameters that call() adds.
        return send(OKHttpUtils.newBuilder().url(BaseConfig.FILE_UPLOAD).postFile().requestBody(body));
    }

    /** The reply of an endpoint, asked through the app's client with the signed-in user's token. */
    static JsonObject call(String url, String... params) {
        OKHttpUtils.Builder b = OKHttpUtils.newBuilder().url(url).post();
        // Parameters come as alternating key and value: ("page","1","limit","20") adds page=1 and
        // limit=20. An odd count throws ArrayIndexOutOfBoundsException when params[i + 1] is read.
        for (int i = 0; i < params.length; i += 2) {
            b.addParam(params[i], params[i + 1]);
        }
        return send(b);
    }

    /**
     * Flattens BaseModel into code, msg and data, so a test can read any endpoint's reply the same
     * way. Only onSuccess sets the reply, so a failed request leaves it null and the assertion
     * below fails after await gives up.
     */
    static JsonObject send(OKHttpUtils.Builder b) {
        AtomicReference<JsonObject> reply = new AtomicReference<>();
        b.build().enqueue(new OKHttpCallBack<BaseModel<JsonElement>>() {
            @Override
            public void onSuccess(BaseModel<JsonElement> response) {
                JsonObject o = new JsonObject();
                o.addProperty("code", response.getCode());
                o.addProperty("msg", response.getMsg());
                o.add("data", response.getData());
                reply.set(o);
            }
        });
        assertTrue(await(() -> reply.get() != null));
        return reply.get();
    }

    /** Screens left open would outlive the test on the shared EventBus and answer the next test's events. */
    @org.junit.After
    public void leave() {
        // Runs after every test, whether it passed or failed, so screens from a failed test are
        // torn down too.
        leaveAll();
    }

    /**
     * Shared by every test in the class. play and the outage test add controllers to it, and
     * leaveAll closes and clears them.
     */
    static final List<org.robolectric.android.controller.ActivityController<VideoActivity>> OPENED = new ArrayList<>();

    /** The user leaves every player opened so far. */
    static void leaveAll() {
        // replies still on their way arrive first, as they do while a user is on the screen
        await(() -> false, 500);
        // Controllers whose activity is already destroyed are skipped, because the lifecycle
        // cannot be driven twice.
        for (org.robolectric.android.controller.ActivityController<VideoActivity> c : OPENED) {
            if (!c.get().isDestroyed()) {
                // Pausing and stopping before destroy follows a device's order, so the screen's
                // pause-time work, such as saving the position, runs before teardown.
                c.pause().stop();
                try {
                    c.destroy();
                } catch (IllegalArgumentException receiverGone) {
                    // Robolectric already dropped the screen's broadcast receiver: finish what onDestroy stopped short of
                    org.greenrobot.eventbus.EventBus.getDefault().unregister(c.get());
                }
            }
        }
        // Cleared so the next test starts with no leftover controllers, even those skipped as
        // already destroyed.
        OPENED.clear();
        // Runs whatever the teardown posted to the main looper before the next test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The player as a course page's study button or a lesson row opens it. */
    static VideoActivity open(String course, String keytype, int k, int z) {
        return play(lesson(course, keytype, k, z), false);
    }

    /** The same, with a Decoder playing in ExoPlayer's place. */
    static VideoActivity openDecoded(String course, String keytype, int k, int z) {
        return play(lesson(course, keytype, k, z), true);
    }

    static Intent lesson(String course, String keytype, int k, int z) {
        // k_position and z_position are indices into the course's lesson structure.
        // open("4","2",1,1) lands on lesson 2.2, and (0,0) lands on the first lesson.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
        it.putExtra("id", course);
        it.putExtra("keytype", keytype);
        it.putExtra("k_position", k);
        it.putExtra("z_position", z);
        it.putExtra("download", "");
        return it;
    }

    static VideoActivity play(Intent it) {
        return play(it, false);
    }

    /** The player started with this intent, once its lesson list is shown. */
    static VideoActivity play(Intent it, boolean decoded) {
        // Only create runs here, so the player view exists but nothing has started. Swapping in
        // the Decoder's factory at this point means the player built when playback begins is a
        // Decoder.
        org.robolectric.android.controller.ActivityController<VideoActivity> c = Robolectric.buildActivity(VideoActivity.class, it).create();
        if (decoded) {
            player(c.get()).setPlayerFactory(new PlayerFactory<Decoder>() {
                @Override
                public Decoder createPlayer(Context context) {
                    return new Decoder(context);
                }
            });
        }
        // Finishes the lifecycle a launched screen goes through and makes its views visible.
        c.start().postCreate(null).resume().visible();
        OPENED.add(c);
        VideoActivity v = c.get();
        RecyclerView rv = v.findViewById(R.id.rv_list);
        // Returns only once the lesson list has rows, which means the course's lessons came back
        // from the server. A failed load makes this assertion fail, which is why the outage test
        // builds its screen directly.
        assertTrue(await(() -> rv.getAdapter().getItemCount() > 0));
        return v;
    }

    /**
     * The device's decoder, which Robolectric lacks (ExoPlayer errors on the stand-in's bytes): it reports prepared and
     * the first frame rendered, then plays on the emulated clock until paused, at the speed it is given.
     */
    static class Decoder extends CustomExoMediaPlayer {
        /**
         * Whether the emulated clock is running. getCurrentPosition uses it to choose between a
         * frozen position and a moving one.
         */
        boolean playing;
        /**
         * position is the playback time in ms at the last pause or seek, and since is the uptime
         * at which the clock last started or was seeked.
         */
        long position, since;
        float speed = 1f;

        Decoder(Context context) {
            super(context);
        }

        /**
         * Nothing to build, because nothing is decoded. All frames and timing come from the fields
         * above.
         */
        @Override
        public void initPlayer() {
        }

        @Override
        public void setDataSource(String path, Map<String, String> headers) {
        }

        @Override
        public void setDataSource(AssetFileDescriptor fd) {
        }

        @Override
        public void prepareAsync() {
            // The clock starts at once. The prepared and first-frame events follow on a later
            // main-looper turn, as a real asynchronous prepare would deliver them.
            start();
            new Handler(Looper.getMainLooper()).post(() -> {
                // If pause, stop, reset or release ran before this post, playing is false and
                // neither event is sent, so a player that was torn down never reports prepared.
                if (playing) {
                    mPlayerEventListener.onPrepared();
                    mPlayerEventListener.onInfo(MEDIA_INFO_RENDERING_START, 0);
                }
            });
        }

        @Override
        public void start() {
            since = SystemClock.uptimeMillis();
            playing = true;
        }

        @Override
        public void pause() {
            // The position is frozen before playing is cleared, because getCurrentPosition counts
            // elapsed time only while playing is true.
            position = getCurrentPosition();
            playing = false;
        }

        @Override
        public void stop() {
            pause();
        }

        @Override
        public void reset() {
            pause();
        }

        @Override
        public void release() {
            pause();
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void seekTo(long time) {
            // While paused, the new position simply stays put. While playing, time counts on from
            // it, because since is reset to now.
            position = time;
            since = SystemClock.uptimeMillis();
        }

        @Override
        public long getCurrentPosition() {
            // Elapsed uptime is scaled by the speed: after seekTo(42000) at uptime 1000, speed 1.5
            // and uptime 3000 give 42000 + 2000 × 1.5 = 45000.
            return playing ? position + (long) ((SystemClock.uptimeMillis() - since) * speed) : position;
        }

        @Override
        public long getDuration() {
            // A fixed 600000 ms length, which is the duration the progress test expects the server
            // to have recorded for the lesson.
            return 600_000;
        }

        @Override
        public int getBufferedPercentage() {
            // Reports a full buffer so the player never waits on loading.
            return 100;
        }

        @Override
        public void setSurface(Surface surface) {
        }

        @Override
        public void setDisplay(SurfaceHolder holder) {
        }

        @Override
        public void setVolume(float left, float right) {
        }

        @Override
        public void setLooping(boolean looping) {
        }

        @Override
        public void setOptions() {
        }

        @Override
        public void setSpeed(float speed) {
            // getSpeed returns this value, which lets the speed test read 1.5 back from the
            // player.
            this.speed = speed;
        }

        @Override
        public float getSpeed() {
            return speed;
        }

        @Override
        public long getTcpSpeed() {
            return 0;
        }
    }

    static ExoVideoView player(Activity a) {
        // The player view is looked up by id each time, so it works for any of the screens a test
        // holds.
        return a.findViewById(R.id.player);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The name of the lesson row shown selected in the horizontal list. */
    static String selected(VideoActivity v) {
        RecyclerView rv = v.findViewById(R.id.rv_list);
        // Measure and layout at a fixed size make RecyclerView create its child rows without a
        // window. Only rows that fit within the 2000-pixel width are checked, so a row beyond it
        // yields null.
        rv.measure(0, 0);
        rv.layout(0, 0, 2000, 200);
        // A row counts as selected only by its name's text colour matching course_video_select.
        // The first match wins.
        int colour = v.getResources().getColor(R.color.course_video_select);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_name);
            if (name.getCurrentTextColor() == colour) {
                return name.getText().toString();
            }
        }
        return null;
    }

    static JsonObject lately(String course) {
        // Reads only the first page of up to 20 recent-study entries. A course outside them, or
        // never studied, gives null, which the trial test relies on to show no study was recorded.
        for (JsonElement e : call(BaseConfig.ZUIJIN_STUDY, "page", "1", "limit", "20")
                .getAsJsonObject("data").getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("course_id").getAsString().equals(course)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A user's pause between taps (the app ignores taps closer than CheckDoubleClick's interval). */
    static void settle() {
        // Moves the main looper's clock forward 600 ms and runs what falls due, so the next tap is
        // not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static PopupWindow pop() {
        // Popups are found through the application shadow because the player's quiz, note and
        // speed panels are PopupWindows, not dialogs.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // ------------------------------------------------------------------ jobs

    /** Jobs 1 and 2: a lesson row of a free course's page opens the player on that lesson, which is checked and played. */
    @Test
    public void lessonRowOpensThePlayerOnItsLessonAndPlays() throws Exception {
        // Each test uses its own phone number, so progress, notes and purchases on the server
        // never carry over between tests.
        student("13820000001");
        Intent course = new Intent(RuntimeEnvironment.getApplication(), CourseInforFreeActivity.class).putExtra("id", "4");
        CourseInforFreeActivity page = Robolectric.buildActivity(CourseInforFreeActivity.class, course).setup().get();
        // Reaches the free course page's lesson-list fragment: the second chapter row holds its
        // own inner lesson list.
        RecyclerView chapters = Ui.rows(Ui.list(page, CourseInforMuluFragment.class, 0), 2);
        RecyclerView lessons = Ui.rows(Ui.row(chapters, 1).findViewById(R.id.rv_list), 2);
        // Taps the second lesson of the second chapter, which is why lesson 2.2 is expected to be
        // selected in the player.
        Ui.tap(Ui.row(lessons, 1));
        // The intent that the page started is replayed through play, so the player opens exactly
        // as the row launched it.
        VideoActivity v = play(shadowOf(page).getNextStartedActivity());

        assertEquals("大学英语四级精讲", text(v, R.id.tv_course_name));
        assertEquals("共4课时", text(v, R.id.tv_course_num));
        assertTrue(await(() -> player(v).getCurrentPlayState() != VideoView.STATE_IDLE));
        assertEquals("2.2 作文模板", selected(v));
        assertEquals(View.GONE, v.findViewById(R.id.lv_buy).getVisibility());
        // The lesson shows up in recent study at zero percent, because opening it records study
        // without completing anything.
        assertEquals(0, lately("4").get("percent").getAsInt());
    }

    /** Job 2: an unbought paid lesson plays a trial (no study recorded); the autoplay setting off leaves a free lesson unstarted. */
    @Test
    public void unboughtLessonsPlayTheTrialAndAutoplayIsHonoured() throws Exception {
        student("13820000002");
        // Course 2 was never bought for this user, so the player falls back to the trial.
        VideoActivity paid = open("2", "1", 0, 0);
        assertTrue(await(() -> player(paid).getCurrentPlayState() != VideoView.STATE_IDLE));
        assertEquals(View.GONE, paid.findViewById(R.id.lv_buy).getVisibility());
        // No recent-study entry: playing the trial records nothing.
        assertNull(lately("2"));
        // a direct check of the server's gate: the full lesson is refused
        assertEquals("该课时需要购买课程后才能观看哦~", call(BaseConfig.VIDEO_TEST, "id", "2", "ml_id", "211").get("msg").getAsString());

        // The aut setting of "2" turns autoplay off. The finally block restores "1", so later
        // tests that share the preferences still autoplay.
        XtomSharedPreferencesUtil.save(RuntimeEnvironment.getApplication(), "aut", "2");
        try {
            VideoActivity free = open("5", "2", 0, 0);
            // The study record shows the screen has loaded the lesson. The extra 300 ms gives any
            // autoplay time to start before the state is checked.
            assertTrue(await(() -> lately("5") != null));
            MainLooper.await(() -> false, 300);
            assertEquals(VideoView.STATE_IDLE, player(free).getCurrentPlayState());
        } finally {
            XtomSharedPreferencesUtil.save(RuntimeEnvironment.getApplication(), "aut", "1");
        }
    }

    /** Job 2: with the 4G setting off, a lesson on a mobile network waits for the user; with it on, it plays. */
    @Test
    public void mobileNetworkSettingIsHonoured() throws Exception {
        student("13820000007");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected LTE mobile connection, so the player's 4G check
        // sees a mobile network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // A 4g value of "0" turns the mobile-network setting off. It is restored in finally before
        // the second screen opens.
        XtomSharedPreferencesUtil.save(RuntimeEnvironment.getApplication(), "4g", "0");
        try {
            VideoActivity held = openDecoded("5", "2", 0, 0);
            // With the setting off, the player stops short of playing and waits in
            // STATE_START_ABORT for the user.
            assertTrue(await(() -> player(held).getCurrentPlayState() == VideoView.STATE_START_ABORT));
        } finally {
            XtomSharedPreferencesUtil.save(RuntimeEnvironment.getApplication(), "4g", "1");
        }
        // The Decoder is needed here because only it can reach STATE_PLAYING under Robolectric.
        VideoActivity v = openDecoded("5", "2", 0, 0);
        assertTrue(await(() -> player(v).getCurrentPlayState() == VideoView.STATE_PLAYING));
    }

    /** Job 3: a kept position is resumed, the heartbeat adds study time, and leaving saves the position. */
    @Test
    public void progressIsResumedHeartbeatCountsAndLeavingSaves() throws Exception {
        student("13820000003");
        // The address the app plays for lesson 611. The kept progress is keyed by this URL, so it
        // must match exactly.
        String url = StandInTestRunner.server().base() + "/video/611.mp4";
        BaseApplication.getInstance().setVideoProgress(new VideoProgress(url, 42_000));
        // Today's study count before playing. The heartbeat check compares against it rather than
        // assuming zero.
        int before = call(BaseConfig.STUDY_DATA1).getAsJsonObject("data").get("today").getAsInt();
        VideoActivity v = openDecoded("6", "2", 0, 0);
        ExoVideoView p = player(v);
        assertTrue(await(() -> p.getCurrentPlayState() == VideoView.STATE_PLAYING));
        // Resumed from the 42000 ms kept position. The upper bound of 43000 allows for the
        // emulated time that passed while waiting for STATE_PLAYING.
        assertTrue(p.getCurrentPosition() >= 42_000 && p.getCurrentPosition() < 43_000);
        // The server records the lesson's duration from the Decoder's fixed 600000 ms.
        assertTrue(await(() -> Long.valueOf(600_000).equals(Watched.duration("13820000003", "611"))));
        // a minute of playing: the STUDY_TIME heartbeat reports it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertTrue(await(() -> call(BaseConfig.STUDY_DATA1).getAsJsonObject("data").get("today").getAsInt() == before + 1));

        leaveAll();
        // 42 s + 62 s of playing
        long kept = BaseApplication.getInstance().getVideoProgress(url).getProgress();
        // The Decoder's clock ran about 42 s + 62 s = 104 s. The upper bound of 106000 allows for
        // waits along the way.
        assertTrue(kept >= 104_000 && kept < 106_000);
        assertTrue(await(() -> Watched.position("13820000003", "611") != null));
        // The server keeps the position in seconds, so the saved milliseconds are divided by 1000
        // and compared within one second.
        assertEquals(kept / 1000, Watched.position("13820000003", "611"), 1);
    }

    /** Job 5: the quiz at a lesson's end: a right answer completes it and moves on; three wrong ones reset and close. */
    @Test
    public void quizRightMovesOnAndWrongPastTheLimitCloses() throws Exception {
        student("13820000005");
        VideoActivity v = open("4", "2", 0, 0);
        ExoVideoView p = player(v);
        assertTrue(await(() -> p.getCurrentPlayState() != VideoView.STATE_IDLE));
        // Calling onCompletion directly ends the lesson at once, instead of playing through its
        // length, to trigger the quiz.
        p.onCompletion();
        assertTrue(await(() -> pop() != null && pop().isShowing()));
        PopupWindow quiz = pop();
        View c = quiz.getContentView();
        RecyclerView options = c.findViewById(R.id.rv_list);
        // The options list is laid out by hand so its rows exist to click while the popup has no
        // window.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        // Waits out the double-tap interval so the option click is not dropped.
        settle();
        options.getChildAt(0).performClick(); // "放弃" (a)
        c.findViewById(R.id.tv_ok).performClick();
        // Course 4 has four lessons, so completing the first through a right answer gives 1 of 4 =
        // 25 percent.
        assertTrue(await(() -> lately("4") != null && lately("4").get("percent").getAsInt() == 25));
        c.findViewById(R.id.tv_ok).performClick(); // go on
        // The second press of the same button moves to the next lesson, which becomes the selected
        // row.
        assertTrue(await(() -> "1.2 听力技巧".equals(selected(v))));

        // lesson 1.2 is a true/false question answered "错误" (wrong) three times
        p.onCompletion();
        // A new popup, not the earlier quiz, proves the second lesson's own question is showing.
        assertTrue(await(() -> pop() != quiz && pop().isShowing()));
        View tf = pop().getContentView();
        RecyclerView choices = tf.findViewById(R.id.rv_list);
        for (int attempt = 1; attempt <= 3; attempt++) {
            choices.measure(0, 0);
            choices.layout(0, 0, 1000, 1000);
            settle();
            // The second choice is the wrong answer, and each pass re-lays out and settles before
            // tapping it.
            choices.getChildAt(1).performClick();
            tf.findViewById(R.id.tv_ok).performClick();
            if (attempt < 3) {
                // The first two wrong answers bring this toast and a chance to answer again. The
                // toast is reset so the next pass waits for a new one.
                assertTrue(await(() -> "回答错误，共有三次机会回答此题目".equals(ShadowToast.getTextOfLatestToast())));
                tf.findViewById(R.id.tv_ok).performClick(); // answer again
                ShadowToast.reset();
            }
        }
        // The third wrong answer closes the screen.
        assertTrue(await(v::isFinishing));
        // The lesson's kept progress is reset to zero, so it starts over next time.
        assertEquals(0, BaseApplication.getInstance().getVideoProgress(StandInTestRunner.server().base() + "/video/412.mp4").getProgress());

        // lesson 2.2 asks a short answer, scored by judge_jianda_topic against the reference's points
        VideoActivity w = open("4", "2", 1, 1);
        assertTrue(await(() -> player(w).getCurrentPlayState() != VideoView.STATE_IDLE));
        player(w).onCompletion();
        assertTrue(await(() -> pop().isShowing() && pop().getContentView().findViewById(R.id.ev_content) != null));
        View jd = pop().getContentView();
        ((TextView) jd.findViewById(R.id.ev_content)).setText("开头点题，结尾总结观点");
        jd.findViewById(R.id.tv_ok).performClick();
        assertTrue(await(() -> "答题正确".equals(ShadowToast.getTextOfLatestToast())));
        // A second completed lesson of four gives 2 of 4 = 50 percent.
        assertTrue(await(() -> lately("4").get("percent").getAsInt() == 50));
    }

    /** Job 4: a paid lesson not yet completed asks for a face photo: a matching one plays, another closes, the countdown running out reports an absence. */
    @Test
    public void faceCheckPlaysOnAMatchClosesOtherwiseAndCountsAbsences() throws Exception {
        student("13820000004");
        // Buying course 1 makes its uncompleted lessons ask for a face check.
        Bought.course("13820000004", "1");

        VideoActivity v = faceAsked();
        // A photo in the profile's colour matches, so the lesson starts and the screen stays open.
        photo(v, FACE);
        assertTrue(await(() -> player(v).getCurrentPlayState() != VideoView.STATE_IDLE));
        assertFalse(v.isFinishing());

        VideoActivity w = faceAsked();
        // Any other colour fails the comparison.
        photo(w, 0xcc3322);
        assertTrue(await(w::isFinishing));
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());

        // The earlier screens are destroyed first, so only the newest screen answers each
        // countdown.
        leaveAll();
        String url = StandInTestRunner.server().base() + "/video/111.mp4";
        BaseApplication.getInstance().setVideoProgress(new VideoProgress(url, 30_000));
        for (int absence = 1; absence <= 5; absence++) {
            VideoActivity x = faceAsked();
            // 121 seconds of emulated time let the face dialog's countdown run out without a
            // photo.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
            assertTrue(await(x::isFinishing));
            leaveAll(); // destroyed as on a device, else it too would answer the next countdown's FACE_TIME
            // Four absences keep the 30000 ms progress, and the fifth resets it to zero.
            assertEquals(absence < 5 ? 30_000 : 0, BaseApplication.getInstance().getVideoProgress(url).getProgress());
        }
    }

    /** Job 4: a face check the server refuses (no profile photo to compare with) closes the screen as a mismatch does. */
    @Test
    public void refusedFaceCheckCloses() throws Exception {
        // Signed in without student(), so the profile has no photo and the server cannot compare
        // the face.
        TestUsers.loggedIn("13820000010", "secret0010");
        Bought.course("13820000010", "1");
        VideoActivity v = faceAsked();
        photo(v, FACE);
        assertTrue(await(v::isFinishing));
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
    }

    /** Job 4: a face photo whose upload the server refuses shows the refusal and hides the upload's loading again. */
    @Test
    public void refusedFacePhotoUploadHidesTheLoading() throws Exception {
        TestUsers.loggedIn("13820000011", "secret0011");
        Bought.course("13820000011", "1");
        VideoActivity v = faceAsked();
        // The refusal is set only after the dialog shows, so only the face photo's upload is
        // refused.
        StandInTestRunner.server().state().refuse("upload", "图片上传被拒");
        photo(v, FACE);
        assertTrue(await(() -> "图片上传被拒".equals(ShadowToast.getTextOfLatestToast())));
        Dialog loading = ShadowDialog.getLatestDialog();
        // The latest dialog is the upload's loading dialog. It must be dismissed again once the
        // refusal arrives.
        assertTrue(loading instanceof com.obrevik.base.view.LoadingDialog);
        assertFalse(loading.isShowing());
    }

    static VideoActivity faceAsked() {
        // Course 1, bought in the callers, with keytype "1", opens on its first lesson and asks
        // for the face.
        VideoActivity v = open("1", "1", 0, 0);
        // The face request is the AlertDialog that is showing, and the waits in photo() depend on
        // it being the latest dialog.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        return v;
    }

    /** Confirms the face dialog and delivers the camera's photo of this colour as PictureSelector returns it. */
    static void photo(VideoActivity v, int rgb) throws IOException {
        Dialog d = ShadowDialog.getLatestDialog();
        // Waits a full second before the confirm, so the camera opens even right after an earlier
        // check.
        MainLooper.await(() -> false, 1000); // PictureSelector ignores a second open within its double-tap interval
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm button opens the camera for a result, and this is the intent the result is
        // returned to.
        Intent camera = shadowOf(v).getNextStartedActivityForResult().intent;
        LocalMedia m = new LocalMedia();
        String path = png("face", rgb).getAbsolutePath();
        m.setPath(path);
        // The same file is set as the plain, Android Q and compressed path, so whichever one the
        // app reads points to the coloured photo.
        m.setAndroidQToPath(path);
        m.setCompressPath(path);
        // PictureSelector's own result format is used, so the screen parses it as it would a real
        // camera return.
        shadowOf(v).receiveResult(camera, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
    }

    /** Job 8: caching a lesson fetches the stand-in's file into the cache folder; the downloads screen lists it, edit mode deletes it. */
    @Test
    public void cachedLessonIsListedAndDeleted() throws Exception {
        student("13820000008");
        // Indices (1,0) open lesson 2.1, whose file is 621.mp4.
        VideoActivity v = open("6", "2", 1, 0);
        assertTrue(await(() -> player(v).getCurrentPlayState() != VideoView.STATE_IDLE));
        settle();
        v.findViewById(R.id.tv_huancun).performClick();
        assertEquals("已加入缓存列表", ShadowToast.getTextOfLatestToast());
        File file = new File(com.obrevik.base.okdown.DownloadManager.getCacheFile(), "621.mp4");
        // The download runs in the background, so this allows up to 20 seconds for the file to
        // appear.
        assertTrue(await(file::exists, 20_000));
        // The cached file has the 64 KiB length that the server serves for the lesson.
        assertEquals(64 * 1024, file.length());

        com.obrevik.base.activity.HuanCunListActivity list = Robolectric.buildActivity(com.obrevik.base.activity.HuanCunListActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView done = list.findViewById(R.id.rv_list);
        // Exactly one course is listed, the one whose lesson was cached.
        assertTrue(await(() -> done.getAdapter() != null && done.getAdapter().getItemCount() == 1));

        // the course's row lists its cached lesson, which opens the player on the local file
        done.measure(0, 0);
        done.layout(0, 0, 1000, 1000);
        settle();
        done.getChildAt(0).performClick();
        // Tapping the course row opens its lesson list, and Screens.next returns that started
        // screen.
        com.obrevik.base.activity.HuanCunActivity course = Screens.next(list, com.obrevik.base.activity.HuanCunActivity.class);
        RecyclerView lessons = course.findViewById(R.id.rv_list);
        lessons.measure(0, 0);
        lessons.layout(0, 0, 1000, 1000);
        assertEquals(1, lessons.getChildCount());
        settle();
        lessons.getChildAt(0).performClick();
        VideoActivity local = play(shadowOf(course).getNextStartedActivity());
        assertTrue(await(() -> player(local).getCurrentPlayState() != VideoView.STATE_IDLE));
        assertEquals("2.1 规律作息", selected(local));
        // mUrl is private in BaseVideoView, so reflection reads the address the player was given
        // and checks it is the cached file's URI, not the server's.
        java.lang.reflect.Field played = xyz.doikki.videoplayer.player.BaseVideoView.class.getDeclaredField("mUrl");
        played.setAccessible(true);
        assertEquals(android.net.Uri.fromFile(file).toString(), played.get(player(local)));
        // The local player and the course screen are closed before returning to the downloads
        // list.
        leaveAll();
        course.finish();

        settle();
        // The right-hand title button switches the list into edit mode, where a tap selects a row.
        list.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        done.measure(0, 0);
        done.layout(0, 0, 1000, 1000);
        settle();
        done.getChildAt(0).performClick();
        // The confirm button deletes the selected rows. Both the file and the application's
        // download record must go.
        list.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertTrue(BaseApplication.getInstance().getDownloads().isEmpty());
    }

    /** Job 8: the cache button does nothing while the lesson list or the course failed to load. */
    @Test
    public void cacheTapWithoutTheLessonsOrTheCourseDoesNothing() throws Exception {
        student("13820000009");
        // The lesson-contents endpoint fails, so the list never gets rows. The screen is built
        // directly because play would wait for rows forever.
        StandInTestRunner.server().state().outage("Gy_course_contents");
        org.robolectric.android.controller.ActivityController<VideoActivity> c = Robolectric.buildActivity(VideoActivity.class, lesson("5", "2", 0, 0)).setup();
        // Added by hand so the After teardown still closes this screen.
        OPENED.add(c);
        assertTrue(await(() -> "onError:500".equals(ShadowToast.getTextOfLatestToast())));
        settle();
        c.get().findViewById(R.id.tv_huancun).performClick();
        // The tap adds no toast, so the last one is still the load error.
        assertEquals("onError:500", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // The details endpoint now fails while the lessons load, so open's wait for rows still
        // passes.
        StandInTestRunner.server().state().outage("Gy_course_details");
        VideoActivity v = open("5", "2", 0, 0);
        assertEquals("onError:500", ShadowToast.getTextOfLatestToast());
        settle();
        v.findViewById(R.id.tv_huancun).performClick();
        assertEquals("onError:500", ShadowToast.getTextOfLatestToast());
    }

    /** Jobs 6 and 7: a note from a screenshot; the speed in full screen; collecting the course. */
    @Test
    public void noteSpeedAndCollectFromThePlayer() throws Exception {
        student("13820000006");
        VideoActivity v = openDecoded("5", "2", 0, 0);
        ExoVideoView p = player(v);
        assertTrue(await(() -> p.getCurrentPlayState() != VideoView.STATE_IDLE));

        // the decoder's frame for the screenshot, then the user taps the next lesson
        p.setRenderViewFactory(new RenderViewFactory() {
            @Override
            public IRenderView createRenderView(Context context) {
                return new TextureRenderView(context) {
                    @Override
                    public Bitmap doScreenShot() {
                        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
                        frame.eraseColor(0xff224466);
                        return frame;
                    }
                };
            }
        });
        RecyclerView rows = v.findViewById(R.id.rv_list);
        // Called only to lay out the rows, so the second row exists to be tapped.
        selected(v);
        settle();
        rows.getChildAt(1).performClick();
        // the next lesson is playing once its frame comes from the new render view
        assertTrue(await(() -> "1.2 横与竖".equals(selected(v)) && p.getCurrentPlayState() != VideoView.STATE_IDLE
                && p.doScreenShot() != null));
        // The note button takes a screenshot from the render view and opens the note popup.
        v.findViewById(R.id.vod3_edit).performClick();
        assertTrue(await(() -> pop() != null));
        View note = pop().getContentView();
        ((TextView) note.findViewById(R.id.ev_content)).setText("握笔要点");
        note.findViewById(R.id.tv_ok).performClick();
        assertTrue(await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject notes = call(BaseConfig.BIJI_LIST, "page", "1", "limit", "10");
        // The newest note is first in the list and carries the title that was typed in.
        assertEquals("握笔要点", notes.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("title").getAsString());

        p.startFullScreen();
        v.findViewById(R.id.vod3_speed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The speed panel opens in full screen, and the 1.5 option sets the player's speed, which
        // the Decoder stores.
        pop().getContentView().findViewById(R.id.tv_1_5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1.5f, p.getSpeed(), 0.001);
        p.stopFullScreen();

        ShadowToast.reset();
        settle();
        v.findViewById(R.id.tv_save).performClick();
        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null));
        // Reads the course's collect_sta back from the course page's endpoint to check that the
        // collect tap reached the server.
        assertEquals("2", call(BaseConfig.COURSE_INFOR_FREE, "id", "5").getAsJsonObject("data").getAsJsonObject("list").get("collect_sta").getAsString());
    }
}


/*
 * Helpers shared by the exam tests. They provide timed taps that get past the app's double-tap
 * guard and PictureSelector's, lookup of a topic's page and of answer-card cells, and direct calls
 * to the app's endpoints through OKHttpUtils. They also build fixtures such as a face image, a
 * profile photo and a bought course. Each test calls freshTaps first. A face check is answered
 * with confirmFaceCheck and then photoTaken, which consumes the camera start that the confirm
 * produced.
 */
package com.obrevik.base.exam;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.R;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.User;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import standin.StandInTestRunner;

import java.time.Duration;

import static com.obrevik.base.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the exam screens: taps (apart, as the app drops quick repeats) and finding a topic's page. */
final class Exams {

    private Exams() {
    }

    /** Taps the view after a pause longer than the app's double-tap guard, then lets the screen settle. */
    static void tap(View v) {
        // 600 ms of looper time pass before the click, so it lands past the guard's window after
        // the previous tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        // A short idle afterwards runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Forgets the last accepted tap: the app's double-tap guard keeps it in a static field, which outlives a test,
     * while the clock starts again with each test.
     */
    static void freshTaps() throws ReflectiveOperationException {
        Field last = CheckDoubleClick.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // -600 puts the last tap 600 ms before time 0, so a tap at clock 0 or later is already
        // clear of a window of up to 600 ms.
        last.setLong(null, -600);
    }

    /** Lets the screen lay out what has arrived. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The page of the topic numbered n ("n/total" in its header). */
    static View page(FragmentActivity screen, int n) {
        // The pager's fragments get their views on the main looper, so it runs briefly first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // All of the screen's fragments are searched, not just the shown page; a topic whose page
        // was never created is not found and fails the test.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            View v = f.getView();
            if (v != null && v.findViewById(R.id.tv_count) != null
                    && ((TextView) v.findViewById(R.id.tv_count)).getText().toString().startsWith(n + "/")) {
                return v;
            }
        }
        throw new AssertionError("no page " + n);
    }

    /** Taps the option rows of a choice page, in order. */
    static void choose(View page, int... rows) {
        // Rows are positions among the laid-out children, not adapter positions, so they rely on
        // every row fitting on screen.
        RecyclerView options = page.findViewById(R.id.rv_list);
        for (int row : rows) {
            // Each tap waits out the guard, so several options on a multiple-choice page all
            // register.
            tap(options.getChildAt(row));
        }
    }

    /** Taps cell i of section s in an answer card (the drawer's or the report's). */
    static void cell(Activity screen, int s, int i) {
        RecyclerView card = screen.findViewById(R.id.rv_ka);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Each child of the card is a section with its own list of cells; s picks the section and
        // i the cell within it.
        RecyclerView cells = card.getChildAt(s).findViewById(R.id.rv_list);
        tap(cells.getChildAt(i));
    }

    /** A call as the app makes it, its data read as plain JSON. */
    static BaseModel<JsonElement> post(String url, String... params) {
        OKHttpUtils.Builder builder = OKHttpUtils.newBuilder().url(url).post();
        // Params come as name, value pairs, and an odd count throws on the missing value.
        for (int i = 0; i < params.length; i += 2) {
            builder.addParam(params[i], params[i + 1]);
        }
        AtomicReference<BaseModel<JsonElement>> reply = new AtomicReference<>();
        builder.build().enqueue(new OKHttpCallBack<BaseModel<JsonElement>>() {
            @Override
            public void onSuccess(BaseModel<JsonElement> response) {
                reply.set(response);
            }

            @Override
            public void onError(int code) {
                // An HTTP error throws from the callback, and no reply is set.
                throw new AssertionError(url + ": HTTP " + code);
            }
        });
        // Asserts that a reply arrived, naming the url in the failure message.
        assertTrue(url + " answers", await(() -> reply.get() != null));
        return reply.get();
    }

    /** The data of a call that answers an object. */
    static JsonObject data(String url, String... params) {
        BaseModel<JsonElement> reply = post(url, params);
        // An unsuccessful reply fails with the server's message; getAsJsonObject below throws if
        // the data is not an object.
        assertTrue(reply.getMsg(), reply.isSuccess());
        return reply.getData().getAsJsonObject();
    }

    /** A photo of the user's face (one grey level: the same file always matches itself). */
    static File face() throws IOException {
        File f = File.createTempFile("face", ".png");
        // The image is a 32 by 32 gradient: green is x times 8 and blue is y times 8, at most 248,
        // so neither spills into the next channel; red stays 0.
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                img.setRGB(x, y, (x * 8) << 8 | y * 8);
            }
        }
        // Each call writes a new temp file, so callers reuse one file wherever two photos must
        // match.
        ImageIO.write(img, "png", f);
        return f;
    }

    /** The user's one-inch photo for the face check (uploaded and kept with the profile, as WanShanInforActivity does). */
    static void profilePhoto(User user, File photo) {
        // The upload is a form holding the user's token and the file.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", user.getToken())
                .addFormDataPart("file", photo.getName(), RequestBody.create(MediaType.parse("image/*"), photo)).build();
        AtomicReference<BaseModel<String>> path = new AtomicReference<>();
        OKHttpUtils.newBuilder().url(BaseConfig.FILE_UPLOAD).postFile().requestBody(body).build()
                .enqueue(new OKHttpCallBack<BaseModel<String>>() {
                    @Override
                    public void onSuccess(BaseModel<String> response) {
                        path.set(response);
                    }
                });
        assertTrue(await(() -> path.get() != null));
        // The uploaded path from the reply's data is saved as one_inch_photo, together with the
        // other profile fields.
        assertTrue(post(BaseConfig.WANSHAN_INFOR, "province", "浙江", "area", "杭州", "county", "西湖", "major", "会计",
                "age", "30", "one_inch_photo", path.get().getData()).isSuccess());
    }

    /** Buys the course with the balance, the test crediting the balance as a paid recharge would. */
    static void buy(String phone, String courseId) {
        // 500 is credited first, so the balance covers the course.
        StandInTestRunner.server().state().credit(phone, "500");
        // The order is created and then paid by its returned id; both calls must succeed.
        JsonObject order = data(BaseConfig.ORDER_SAVE, "type", "0", "id", courseId, "mode", "1", "type1", "1");
        assertTrue(post(BaseConfig.ORDER_SAVE_BUY, "id", order.get("id").getAsString()).isSuccess());
    }

    /** Delivers the camera's photo to the screen that opened it (PictureSelector's result for request 909). */
    static void photoTaken(Activity screen, File photo) {
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // Only request 909, PictureSelector's camera request, is answered; any other request
        // fails.
        assertEquals(909, camera.requestCode);
        // Taking the plain started intent as well leaves the queue with only what the screen
        // starts after the photo, such as the exam, which callers then peek for.
        shadowOf(screen).getNextStartedActivity(); // the camera screen, answered here
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setAndroidQToPath(photo.getPath());
        // All three paths point at the same file, so whichever one the screen reads finds the
        // photo.
        media.setCompressPath(photo.getPath());
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /**
     * Confirms the shown ToFaceKS identity check (its 确定 opens the camera). PictureSelector drops a camera open within
     * 800 ms of the last one by the wall clock, which a test outruns, so its last time is forgotten first.
     */
    static void confirmFaceCheck() throws ReflectiveOperationException {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // 0 lies long before the wall clock, so the next camera open is always allowed.
        last.setLong(null, 0);
        // The latest dialog must be the check's AlertDialog and must be showing; any other dialog
        // type fails the cast.
        AlertDialog check = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(check.isShowing());
        tap(check.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Throws if the view is missing or is not a TextView.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

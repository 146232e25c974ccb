/*
 * Test helpers that drive the account screens under Robolectric the way a user would: taps,
 * typing, dialog buttons, answers to the photo picker, and waits for toasts, codes and loading
 * dialogs. Every tap first clears click-guard times left by earlier tests and idles the main
 * looper for a second, so both tap guards let the tap through. Helpers that wait on the server go
 * through MainLooper.await and assert its result. The class also reads the codes the test runner's
 * server recorded, uploads files over the app's own HTTP client, and writes tiny PNG files with
 * text chunks for screens that read a picked photo.
 */
package com.obrevik.base.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.R;
import com.obrevik.base.Screens;
import com.obrevik.base.activity.Main1Activity;
import com.obrevik.base.utils.CheckDoubleClick;

import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.zip.CRC32;

import standin.StandInTestRunner;

import static com.obrevik.base.MainLooper.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the account screens: taps (past the app's double-tap guard), typing, picking a photo. */
public final class Steps {

    /**
     * Only static helpers here; the private constructor keeps the class from being instantiated.
     */
    private Steps() {
    }

    /**
     * A tap, a second after the one before (CheckDoubleClick asks half a second, PictureSelector 800 ms).
     * Their last tap times are static and outlive a test while the clock starts again with each test,
     * so a time ahead of the clock is dropped.
     */
    static void tap(View v) {
        // CheckDoubleClick is compared with elapsedRealtime and DoubleUtils with
        // ShadowSystem.currentTimeMillis, each the clock passed in for it. The one-second idle
        // that follows advances the looper clock before the click.
        forgetFutureTap(CheckDoubleClick.class, SystemClock.elapsedRealtime());
        forgetFutureTap(com.luck.picture.lib.tools.DoubleUtils.class, org.robolectric.shadows.ShadowSystem.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // performClick returns true only when a click listener ran, so this fails on a view
        // without one. The idle afterwards runs whatever the click posted to the main looper.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the guard's static lastClickTime by reflection, using a null receiver because the
     * field is static, and resets it to -1000 only when it lies ahead of now. Example: an earlier
     * test left 5000 and this test's clock reads 200, so the time becomes -1000; after the
     * one-second idle the clock reads about 1200, a gap of about 2200 ms.
     */
    private static void forgetFutureTap(Class<?> guard, long now) {
        try {
            Field last = guard.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            if (last.getLong(null) > now) {
                last.setLong(null, -1000);
            }
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test at once, with the reflection error as
            // the cause.
            throw new AssertionError(e);
        }
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    /** The me tab's own views (other tabs use the same ids). */
    static View me(Main1Activity main) {
        // Finds the me tab by the fragment tag "center" and searches only its view, so
        // findViewById cannot return a view with the same id from another tab. That fragment must
        // already be added and have a view.
        return main.getSupportFragmentManager().findFragmentByTag("center").getView();
    }

    /**
     * Sets the text directly, with no focus change, key events or tap guard involved.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Forgets the screens started so far (so that the next start from the launcher is the one seen). */
    static void forgetStarted() {
        // Each call removes one recorded started activity from the application's shadow, so the
        // empty loop body drains the queue until it returns null.
        while (shadowOf(BaseApplication.getInstance()).getNextStartedActivity() != null) {
        }
    }

    /** Presses the positive button of the dialog shown last (an AlertDialog of either kind). */
    static void positive() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The two AlertDialog classes share only android.app.Dialog, so the button is fetched
        // through whichever type the latest dialog has. Any other kind of dialog fails the cast.
        android.widget.Button b = d instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        // Goes through tap so the press passes the click guards like any other tap.
        tap(b);
    }

    /** Waits until the latest toast is this text. */
    static void toast(String text) {
        // The failure message includes the latest toast text, so a timed-out wait shows what was
        // actually shown.
        assertTrue("toast " + text + ", last: " + ShadowToast.getTextOfLatestToast(),
                await(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The code the stand-in sent to the phone last. */
    static String sentCode(String phone) {
        // Reads the last code the test runner's server recorded for this phone. askCode allows it
        // to be null before any code has been sent.
        return StandInTestRunner.server().state().code(phone);
    }

    /** Taps the screen's "get code" button and answers the new code the stand-in sent, once the countdown runs. */
    static String askCode(Activity a, int button, String phone) {
        // The earlier code is kept so the wait below can tell a freshly sent code from an old one.
        String before = sentCode(phone);
        tap(a, button);
        // Three things must hold together: a code exists, it differs from the earlier one, and the
        // button is no longer clickable while its countdown runs. The code is read again after the
        // wait.
        assertTrue(await(() -> sentCode(phone) != null && !sentCode(phone).equals(before) && !a.findViewById(button).isClickable()));
        return sentCode(phone);
    }

    /**
     * Screens of earlier tests are never destroyed and stay registered with the (static) EventBus, where
     * they would answer this test's events with their own user: they are unregistered first.
     */
    static void forgetEarlierScreens() throws ReflectiveOperationException {
        // Reads EventBus's private typesBySubscriber map by reflection; its keys are the
        // registered subscribers.
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        Field subscribers = bus.getClass().getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // The keys are copied into a new list first, because unregister removes entries from that
        // same map, and iterating the live key set while removing from it would throw a
        // ConcurrentModificationException.
        for (Object s : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(bus)).keySet())) {
            bus.unregister(s);
        }
    }

    /** The me tab of the main screen. */
    static Main1Activity meTab() throws Exception {
        // Screens.main supplies the main screen, and tapping tab_center switches it to the me tab,
        // whose views me() then reaches.
        Main1Activity main = Screens.main();
        tap(main, R.id.tab_center);
        return main;
    }

    /** Answers the picker (or camera) the activity opened last with this file, as PictureSelector returns it. */
    static void picked(Activity a, File file) {
        Intent request = null;
        // Drains every activity the screen started for a result and keeps only the first one
        // handed back, so no stale requests remain for the next call.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            request = request == null ? r.intent : request; // the newest comes first
        }
        // Path, real path and cut path all point to the same file and cut is set, so the screen
        // gets this file whichever of the paths it reads.
        LocalMedia m = new LocalMedia();
        m.setPath(file.getPath());
        m.setRealPath(file.getPath());
        m.setCutPath(file.getPath());
        m.setCut(true);
        // The result is delivered as RESULT_OK against the kept request, so the activity receives
        // it under the request code of that start.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(m))));
    }

    /** Uploads a file as the app's screens do (multipart, the user's token); the path the server answered. */
    public static String upload(File file) {
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("token", BaseApplication.getInstance().getUser_2().getToken())
                .addFormDataPart("file", file.getName(), okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/*"), file))
                .build();
        // The callback runs later, so the server's answer is held in an AtomicReference and
        // awaited. Only onSuccess sets it, so a failed upload leaves it null and the assertion
        // below fails.
        java.util.concurrent.atomic.AtomicReference<String> path = new java.util.concurrent.atomic.AtomicReference<>();
        com.obrevik.base.okhttp.OKHttpUtils.newBuilder().url(com.obrevik.base.BaseConfig.FILE_UPLOAD).postFile().requestBody(body).build()
                .enqueue(new com.obrevik.base.okhttp.OKHttpCallBack<com.obrevik.base.model.BaseModel<String>>() {
                    @Override
                    public void onSuccess(com.obrevik.base.model.BaseModel<String> reply) {
                        path.set(reply.getData());
                    }
                });
        assertTrue(await(() -> path.get() != null));
        return path.get();
    }

    /** Waits until the loading dialog the screen shows while it asks the server is closed. */
    static void loaded() {
        // A dialog must already have been shown; the wait passes as soon as the most recent dialog
        // is no longer showing.
        assertTrue(await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
    }

    /** A small PNG file carrying the text chunks given as keyword, text, ... (as a photographed card reads). */
    public static File png(String name, int rgb, String... text) throws IOException {
        // Builds the file in memory in PNG order: signature, IHDR, one tEXt chunk per keyword and
        // text pair, IDAT, then IEND.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        // IHDR declares a 1×1 image with bit depth 8 and colour type 2, which means three bytes of
        // RGB per pixel. The remaining three header bytes stay 0.
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(1).putInt(1).put((byte) 8).put((byte) 2).array());
        // text must hold keyword and text in pairs, because an odd count makes text[i + 1] run
        // past the end. Each pair becomes the keyword, a zero byte, then the text, all encoded as
        // UTF-8.
        for (int i = 0; i < text.length; i += 2) {
            chunk(png, "tEXt", (text[i] + "\0" + text[i + 1]).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) {
            // The single scanline is filter byte 0 followed by red, green and blue from rgb; the
            // byte casts keep the low eight bits, so 0x336699 gives 0x33, 0x66 and 0x99.
            // DeflaterOutputStream writes zlib data, the form IDAT holds.
            d.write(new byte[]{0, (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
        }
        // z is read only after the try block has closed the deflater, because closing it finishes
        // the compressed stream.
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        // The file goes into the app's cache directory under the given name, replacing any file of
        // that name.
        File f = new File(BaseApplication.getInstance().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(png.toByteArray());
        }
        return f;
    }

    /**
     * Writes one chunk: the 4-byte big-endian length of data alone, then type, data, and a CRC-32
     * over type and data. ByteBuffer's default order is big-endian, and the int cast keeps the 32
     * bits the CRC value holds.
     */
    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(t);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}

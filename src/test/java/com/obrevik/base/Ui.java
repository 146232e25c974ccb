/*
 * Performs clicks the way a user would and reads lists on Robolectric screens. tap clears two
 * static click guards by reflection before clicking: ButterKnife's debouncer flag and
 * CheckDoubleClick's last click time. The list helpers wait through MainLooper.await for adapters
 * or fragments to appear, then lay out or look up rows.
 */
package com.obrevik.base;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.obrevik.base.utils.CheckDoubleClick;

import java.lang.reflect.Field;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on a screen: taps (after the app's double-tap guard has passed) and reads lists. */
public final class Ui {

    private Ui() {
    }

    /**
     * Taps the view as a user does, past the app's 500 ms double-tap guard (which keeps the last guarded time: a time
     * from a test before, where Robolectric's clock ran further, is dropped; a recent one is waited out). ButterKnife's
     * click debouncer turns itself on again by a message to the main looper; one left over from a test before, whose
     * looper was dropped, is done here.
     */
    public static void tap(View v) {
        // 600 ms of looper time covers the 500 ms window in the common case and runs any re-enable
        // message already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The static flag is set directly, so a re-enable message that died with an earlier
            // test's looper no longer matters.
            enabled.setBoolean(null, true);
            Field last = CheckDoubleClick.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Both times are on Robolectric's clock, which restarts per test. A lastClickTime from
            // an earlier test can lie ahead of now, which makes since negative.
            long since = SystemClock.elapsedRealtime() - last.getLong(null);
            if (since < 0) {
                // For example, a clock at 100 and a last click at 5000 give -4900. After the
                // reset, since is at least 1000, which is past the guard.
                last.setLong(null, -1000);
            } else if (since < 500) {
                // For example, since = 200 idles 301 ms, making it 501 and so just past the 500 ms
                // guard.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(501 - since));
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures surface as test failures that carry the cause.
            throw new AssertionError(e);
        }
        // performClick returns false when the view has no click listener, so a tap on a dead view
        // fails here.
        assertTrue(v.performClick());
    }

    public static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** The list's row at position, laid out. */
    public static View row(RecyclerView list, int position) {
        // Exact 1080 px width; the height is left unspecified so the list is not cut to a screen.
        // findViewByPosition gives null for a row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits until the list shows n rows. */
    public static RecyclerView rows(RecyclerView list, int n) {
        // Waits for exactly n rows. On failure, the message carries the actual count and the
        // latest toast, which usually shows the server's error.
        boolean shown = MainLooper.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        assertTrue("rows: " + (list.getAdapter() == null ? "no adapter" : list.getAdapter().getItemCount())
                + ", toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), shown);
        return list;
    }

    /** The rv_list of the tab (a fragment of the given class, in the order added). */
    public static RecyclerView tabList(FragmentActivity a, Class<? extends Fragment> type, int index) {
        // The wait is not asserted, so too few fragments fail at get(). Unlike fragment(), this
        // does not wait for the fragment's view.
        MainLooper.await(() -> a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).count() > index);
        Fragment f = a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).skip(index).findFirst().get();
        return f.getView().findViewById(R.id.rv_list);
    }

    /** The view of the index-th fragment of the given class the screen holds. */
    public static View fragment(FragmentActivity a, Class<? extends Fragment> type, int index) {
        // Counts only fragments whose view exists; index is zero-based in the order the manager
        // lists them.
        assertTrue(MainLooper.await(() -> a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.getView() != null).count() > index));
        return a.getSupportFragmentManager().getFragments().stream().filter(f -> type.isInstance(f) && f.getView() != null)
                .skip(index).findFirst().get().getView();
    }

    public static RecyclerView list(FragmentActivity a, Class<? extends Fragment> type, int index) {
        return fragment(a, type, index).findViewById(R.id.rv_list);
    }
}

package com.obrevik.base.course;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevik.base.MainLooper;
import com.obrevik.base.R;

import com.obrevik.base.utils.CheckDoubleClick;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on a screen: taps (past the app's double-tap guard) and reads lists. */
final class Ui {

    private Ui() {
    }

    /** The app's double-tap guard keeps its last tap time in a static, while each test starts a fresh clock. */
    static void freshTapGuard() throws ReflectiveOperationException {
        Field last = CheckDoubleClick.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000);
    }

    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(v.performClick());
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** The list's row at position, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Waits until the list shows n rows. */
    static RecyclerView rows(RecyclerView list, int n) {
        assertTrue("rows: " + list.getAdapter().getItemCount(), MainLooper.await(() -> list.getAdapter().getItemCount() == n));
        return list;
    }

    /** The view of the index-th fragment of the given class the screen holds. */
    static View fragment(FragmentActivity a, Class<? extends Fragment> type, int index) {
        assertTrue(MainLooper.await(() -> a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.getView() != null).count() > index));
        return a.getSupportFragmentManager().getFragments().stream().filter(f -> type.isInstance(f) && f.getView() != null)
                .skip(index).findFirst().get().getView();
    }

    static RecyclerView list(FragmentActivity a, Class<? extends Fragment> type, int index) {
        return fragment(a, type, index).findViewById(R.id.rv_list);
    }
}

/*
 * Marks a course as bought for a phone's user straight in the server state, under the state's
 * lock, adding it to that user's set.
 */
package standin;

import java.util.HashSet;

/** For tests: a course bought by the user of a phone, as a paid order would leave it (payments answer unpaid here). */
public final class Bought {

    private Bought() {
    }

    public static void course(String phone, String courseId) {
        State st = StandInTestRunner.server().state();
        synchronized (st) {
            st.bought.computeIfAbsent(st.usersByPhone.get(phone).id, k -> new HashSet<>()).add(courseId);
        }
    }
}

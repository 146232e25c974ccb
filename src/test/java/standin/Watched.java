/*
 * Reads, under the state's lock, what the server stored of a user's lesson, keyed by user id and
 * lesson id joined with "/". The phone must belong to a registered user, whose id is looked up
 * first.
 */
package standin;

/** For tests: what the server keeps of a user's lesson, which the app reports and never reads back. */
public final class Watched {

    private Watched() {
    }

    /** The last position (s) that Update_video_study saved, or null. */
    public static Integer position(String phone, String lessonId) {
        State st = StandInTestRunner.server().state();
        synchronized (st) {
            return st.position.get(st.usersByPhone.get(phone).id + "/" + lessonId);
        }
    }

    /** The duration (ms) that get_video_time reported, or null. */
    public static Long duration(String phone, String lessonId) {
        State st = StandInTestRunner.server().state();
        synchronized (st) {
            return st.duration.get(st.usersByPhone.get(phone).id + "/" + lessonId);
        }
    }
}

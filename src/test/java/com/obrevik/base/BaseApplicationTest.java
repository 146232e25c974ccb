/*
 * Checks three kinds of state held by BaseApplication. The stored user is checked after the
 * in-memory field is cleared. Video progress is checked with one entry per URL. Downloads are
 * looked up and removed by course id.
 */
package com.obrevik.base;

import com.google.gson.Gson;
import com.obrevik.base.model.HuanCun;
import com.obrevik.base.model.User;
import com.obrevik.base.model.VideoProgress;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.StandInTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(StandInTestRunner.class)
public class BaseApplicationTest {

    private final BaseApplication app = BaseApplication.getInstance();

    private User user(String token, String name) {
        // Parses JSON into User, so only token, user_info.name and user_info.phone are set; the
        // phone is the same for every user built here.
        return new Gson().fromJson("{\"token\":\"" + token + "\",\"user_info\":{\"name\":\"" + name + "\",\"phone\":\"13800000001\"}}", User.class);
    }

    @Test
    public void keepsExactlyOneUser() {
        app.setUser(user("t1", "张三"));
        // With the field cleared, getUser_2 can only answer from what setUser stored elsewhere,
        // which is what the assertion proves.
        app.user = null;
        assertEquals("张三", app.getUser_2().getUser_info().getName());

        // A second setUser replaces the first: both the token and the name come from the new user.
        app.setUser(user("t2", "李四"));
        app.user = null;
        assertEquals("t2", app.getUser_2().getToken());
        assertEquals("李四", app.getUser_2().getUser_info().getName());

        app.setUser(null);
        assertNull(app.getUser_2());
    }

    @Test
    public void findsVideoProgressByUrl() {
        app.setVideoProgress(new VideoProgress("http://v/1.mp4", 1200));
        app.setVideoProgress(new VideoProgress("http://v/2.mp4", 3400));
        // Same URL again: the lookup gives 5600, not the first 1200, and 2.mp4 keeps its own 3400.
        app.setVideoProgress(new VideoProgress("http://v/1.mp4", 5600));

        assertEquals(5600, app.getVideoProgress("http://v/1.mp4").getProgress());
        assertEquals(3400, app.getVideoProgress("http://v/2.mp4").getProgress());
        // A URL never saved gives null rather than throwing.
        assertNull(app.getVideoProgress("http://v/3.mp4"));
    }

    @Test
    public void findsAndDeletesDownloadsByCourse() {
        HuanCun course = new HuanCun();
        course.setCourse_id("7");
        course.setCourse_name("课程七");
        course.addData(new HuanCun("71", "第一节", "http://v/71.mp4", "71.mp4"));
        app.addDownload(course);
        HuanCun other = new HuanCun();
        other.setCourse_id("8");
        app.addDownload(other);

        HuanCun found = app.getDownload("7");
        assertEquals("课程七", found.getCourse_name());
        assertEquals("http://v/71.mp4", found.getDatas().get(0).getUrl());

        // Deleting course 7 leaves course 8 alone, hence exactly one download remains.
        app.deleteDownload("7");
        assertNull(app.getDownload("7"));
        assertEquals(1, app.getDownloads().size());
    }
}

/*
 * Exercises the server's refusals and ownership rules for article comments, notes, feedback and
 * collections by calling the API directly instead of driving screens. refused posts through
 * TestUsers.post and checks the failure code and message. add and list send their requests through
 * OKHttpUtils and block on await until the callback fills an AtomicReference. Requests run as
 * whichever user TestUsers.loggedIn last set, so the order of logins in the test decides who owns
 * each entry.
 */
package com.obrevik.base.news;

import com.obrevik.base.BaseConfig;
import com.obrevik.base.TestUsers;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.ID;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicReference;

import standin.StandInTestRunner;

import static com.obrevik.base.MainLooper.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The stand-in's rules behind the jobs: who may do what, and what an entry needs. */
@RunWith(StandInTestRunner.class)
public class NewsRulesTest {

    /**
     * Passes only when the reply carries code 0 and exactly this message, so a request that
     * succeeds, or fails for another reason, breaks the test.
     */
    private static void refused(String msg, String url, String... params) {
        BaseModel<?> reply = TestUsers.post(url, params);
        assertEquals(0, reply.getCode());
        assertEquals(msg, reply.getMsg());
    }

    @Test
    public void commentsNotesAndFeedbackNeedTheirPartsAndStayTheirAuthors() {
        TestUsers.loggedIn("13840000011", "secret011");
        // Each refusal leaves one required part empty or invalid, such as an empty comment text or
        // a reply to user 999, for whom the server has no account.
        refused("请输入评论内容", BaseConfig.ZIXUN_REPLY, "id", "3", "content", "", "user_id", "", "user_name", "");
        refused("回复的用户不存在", BaseConfig.ZIXUN_REPLY, "id", "3", "content", "好", "user_id", "999", "user_name", "x");
        String mine = add(BaseConfig.ZIXUN_REPLY, "id", "3", "content", "好文", "user_id", "", "user_name", "");
        refused("请上传图片", BaseConfig.SAVE_BIJI, "title", "笔记", "image", "uploads/none.png", "course_id", "4", "type", "2");
        refused("请选择课程", BaseConfig.SAVE_BIJI, "title", "笔记", "image", "", "course_id", "99", "type", "2");
        refused("请输入您的问题或建议", BaseConfig.HELP_ADD, "content", " ");
        refused("收藏类型错误", BaseConfig.SAVE_LIST, "type", "9");
        add(BaseConfig.HELP_ADD, "content", "问题");

        // From here a second user acts on the first user's entries. Deleting their comment is
        // refused and their feedback is absent from this user's help list, yet liking their
        // comment succeeds.
        TestUsers.loggedIn("13840000012", "secret012");
        refused("只能删除自己的评论", BaseConfig.ZIXUN_REPLY_DELETE, "id", mine);
        assertEquals("0", list(BaseConfig.HELP_LIST));
        assertEquals(1, TestUsers.post(BaseConfig.ZIXUN_REPLY_ZAN, "id", mine).getCode());
        // A comment that this user added and deletes themselves is accepted.
        assertEquals(1, TestUsers.post(BaseConfig.ZIXUN_REPLY_DELETE, "id", add(BaseConfig.ZIXUN_REPLY, "id", "3", "content", "同意", "user_id", "", "user_name", "")).getCode());
    }

    /** The id of the entry the call added. */
    private static String add(String url, String... params) {
        // Only onSuccess is overridden, so a failed request leaves the reference null and the
        // await below fails the assertion.
        AtomicReference<BaseModel<ID>> reply = new AtomicReference<>();
        builder(url, params).build().enqueue(new OKHttpCallBack<BaseModel<ID>>() {
            @Override
            public void onSuccess(BaseModel<ID> response) {
                reply.set(response);
            }
        });
        assertTrue(await(() -> reply.get() != null) && reply.get().isSuccess());
        // Returns the id field of the reply's data, ready to pass back as the "id" parameter of a
        // later call.
        return reply.get().getData().getId();
    }

    /** The count of the list the call answers. */
    private static String list(String url, String... params) {
        AtomicReference<BaseModel<ListMode<Object>>> reply = new AtomicReference<>();
        builder(url, params).build().enqueue(new OKHttpCallBack<BaseModel<ListMode<Object>>>() {
            @Override
            public void onSuccess(BaseModel<ListMode<Object>> response) {
                reply.set(response);
            }
        });
        assertTrue(await(() -> reply.get() != null) && reply.get().isSuccess());
        // The count comes back as a string, so callers compare it against "0" rather than 0.
        return reply.get().getData().getCount();
    }

    /**
     * Params are read as name and value pairs, so "id", "3" adds id=3. An odd number of params
     * throws ArrayIndexOutOfBoundsException when the last name is read.
     */
    private static OKHttpUtils.Builder builder(String url, String... params) {
        OKHttpUtils.Builder b = OKHttpUtils.newBuilder().url(url).post();
        for (int i = 0; i < params.length; i += 2) {
            b.addParam(params[i], params[i + 1]);
        }
        return b;
    }
}

/*
 * Tests OKHttpUtils and the login API against the running server. It covers password and code
 * logins, and sending the logged-in user's token on a POST and on a GET without parameters. It
 * also covers an empty body turning into onError, and a not-logged-in reply posting a TO_LOGIN
 * event instead of calling back. Replies arrive on callbacks, so each test stores them in an
 * AtomicReference and waits with await. The Events subscriber records event types and is
 * registered only by the test that needs it.
 */
package com.obrevik.base.okhttp;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.TestUsers;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.User;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.obrevik.base.MainLooper.await;
import static com.obrevik.base.TestUsers.post;
import static com.obrevik.base.TestUsers.register;

@RunWith(StandInTestRunner.class)
public class OKHttpTest {

    public static class Events {
        final List<EventBusConfig> types = new ArrayList<>();

        @Subscribe
        public void onEvent(EventBusModel event) {
            types.add(event.getType());
        }
    }

    private final Events events = new Events();

    @After
    public void tearDown() {
        // Unregistering after every test keeps the subscriber from collecting events during later
        // tests.
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void registeredUserLogsInAndWrongPasswordIsRefused() {
        User user = register("13900000001", "secret1");
        assertEquals("13900000001", user.getUser_info().getPhone());
        assertFalse(user.getToken().isEmpty());

        // Login type 1 checks the password, and a wrong one must fail with a non-empty message.
        BaseModel<User> wrong = post(BaseConfig.LOGIN, "phone", "13900000001", "type", "1", "password", "other", "code", "other");
        assertFalse(wrong.isSuccess());
        assertFalse(wrong.getMsg().isEmpty());
    }

    @Test
    public void logsInWithTheCodeItWasSent() {
        register("13900000004", "secret4");
        String code = TestUsers.code("13900000004");

        // With type 2, the code sent to the phone is passed as both the password and the code.
        BaseModel<User> login = post(BaseConfig.LOGIN, "phone", "13900000004", "type", "2", "password", code, "code", code);

        assertTrue(login.isSuccess());
        assertEquals("13900000004", login.getData().getUser_info().getPhone());
    }

    @Test
    public void sendsTheTokenOfTheLoggedInUser() {
        BaseApplication.getInstance().setUser(register("13900000002", "secret2"));

        // No token parameter is given, so the reply can only name this user if the client added
        // the logged-in user's token.
        BaseModel<User> info = post(BaseConfig.CLIENT_GET);

        assertTrue(info.isSuccess());
        assertEquals("13900000002", info.getData().getUser_info().getPhone());
    }

    @Test
    public void aGetWithoutParamsSendsTheTokenOfTheLoggedInUser() {
        BaseApplication.getInstance().setUser(register("13900000005", "secret5"));
        AtomicReference<BaseModel<User>> reply = new AtomicReference<>();

        OKHttpUtils.newBuilder().url(BaseConfig.CLIENT_GET).get().build()
                .enqueue(new OKHttpCallBack<BaseModel<User>>() {
                    @Override
                    public void onSuccess(BaseModel<User> response) {
                        reply.set(response);
                    }
                });

        assertTrue(await(() -> reply.get() != null));
        assertEquals("13900000005", reply.get().getData().getUser_info().getPhone());
    }

    @Test
    public void anEmptyReplyCallsBackAnError() throws Exception {
        // Port 0 lets the system pick a free port on loopback, which is read back from getAddress.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", ex -> {
            // A response length of -1 sends status 200 with no body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        AtomicReference<Integer> error = new AtomicReference<>();
        try {
            OKHttpUtils.newBuilder().url("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                    + empty.getAddress().getPort() + "/api/client_get").post().build()
                    .enqueue(new OKHttpCallBack<BaseModel<User>>() {
                        @Override
                        public void onError(int code) {
                            error.set(code);
                        }
                    });

            assertTrue(await(() -> error.get() != null));
        } finally {
            // Stopped with a delay of 0 even when the wait fails, so the port is released.
            empty.stop(0);
        }
    }

    @Test
    public void notLoggedInReplyPostsToLoginWithoutCallingBack() {
        // No user is set, so the request carries no token and the server answers that the user is
        // not logged in.
        BaseApplication.getInstance().setUser(null);
        EventBus.getDefault().register(events);
        AtomicReference<BaseModel<User>> reply = new AtomicReference<>();

        OKHttpUtils.newBuilder().url(BaseConfig.CLIENT_GET).post().build()
                .enqueue(new OKHttpCallBack<BaseModel<User>>() {
                    @Override
                    public void onSuccess(BaseModel<User> response) {
                        reply.set(response);
                    }
                });

        assertTrue(await(() -> events.types.contains(EventBusConfig.TO_LOGIN)));
        // The result is ignored because this bounded wait is expected to run out; it gives a late
        // onSuccess the chance to show up before the null check.
        await(() -> reply.get() != null, 500);
        assertNull(reply.get());
    }
}

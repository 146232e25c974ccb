/*
 * Starts the server once for the JVM and sets the address the app uses, then resets app statics
 * before each test and drains the app's running HTTP calls after it. JUnit makes one runner per
 * test class, so the static server is shared by every class and by the tests' own code through
 * server().
 */
package standin;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Runs a test under Robolectric with the stand-in server of stubs/server started once for the JVM, before
 * any app class loads, and the app pointed at it through the "base.server" property that BaseConfig reads.
 * The package standin stays outside Robolectric's class loader, so tests and runner share one server.
 */
public class StandInTestRunner extends RobolectricTestRunner {

    private static StandInServer server;
    /** The class loader of the running test's sandbox, where the app's classes are. */
    private ClassLoader app;

    public StandInTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Starting the server here sets base.server before any test of the class runs, so
        // BaseConfig, loaded later in the sandbox, reads it.
        server();
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port; base() then gives the address to use.
                server = StandInServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("base.server", server.base());
        }
        return server;
    }

    /**
     * Each test starts with no EventBus subscribers (screens an earlier test left alive, as Robolectric destroys no
     * activity by itself, would still answer this test's events) and with the tap guards open: CheckDoubleClick's
     * last tap time and ButterKnife's debouncer are statics that outlive a test, while its clock and looper do not.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // The sandbox loader is kept for afterTest, which gets no sandbox; fields are set through
        // it since the app's classes live there. Long.MIN_VALUE / 2 puts the last tap far in the
        // past while keeping now − lastClickTime from overflowing, as now − Long.MIN_VALUE would.
        app = sandbox.getRobolectricClassLoader();
        set(app, "org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        set(app, "com.obrevik.base.utils.CheckDoubleClick", "lastClickTime", Long.MIN_VALUE / 2);
        set(app, "butterknife.internal.DebouncingOnClickListener", "enabled", true);
    }

    /** After the test, before Robolectric ends it: the app's HTTP calls still under way end (MainLooper.drain). */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // MainLooper is loaded by the sandbox loader, so it is reached by reflection.
            app.loadClass("com.obrevik.base.MainLooper").getMethod("drain").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            // Robolectric's own teardown runs even when drain throws.
            super.afterTest(method, bootstrappedMethod);
        }
    }

    private static void set(ClassLoader loader, String type, String field, Object value) throws ReflectiveOperationException {
        Field f = loader.loadClass(type).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // doNotAcquirePackage keeps standin's classes off the sandbox loader, so one copy of the
        // server state serves both tests and runner.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.")
                .build();
    }
}

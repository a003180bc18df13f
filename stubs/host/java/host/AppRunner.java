package host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import stubserver.StubServer;

/**
 * The app's host here: Robolectric, with the replacement backend (stubs/server) running in the
 * same JVM on the loopback address. ApiUrls reads its base address from the system property
 * "xunleijr.api.base", which points at that server; when nobody set it (tests), the server is
 * started on a free port. The stubserver package stays outside Robolectric's sandbox, so every
 * test and the app talk to one server, and it keeps real time.
 */
public class AppRunner extends RobolectricTestRunner {

    static {
        if (System.getProperty("xunleijr.api.base") == null) {
            StubServer.start(0);
            System.setProperty("xunleijr.api.base", StubServer.baseUrl());
        }
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Each test is a fresh start of the app. ButterKnife blocks clicks after each click until a
     * task it posted on the main looper runs; Robolectric drops that task when it clears the looper
     * after a test, so the block is lifted here, as a new process would have it. So do the app's
     * own double-tap guard (ClickUtils: no tap before) and its toast (ToastUtils: no toast yet, so
     * the first message shows even if the test before ended on the same one).
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        ClassLoader app = sandbox.getRobolectricClassLoader();
        Field enabled = app.loadClass("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        app.loadClass("com.cyvolio.tool.utils.ClickUtils")
                .getMethod("clearCache", app.loadClass("android.content.Context")).invoke(null, (Object) null);
        Field toast = app.loadClass("com.cyvolio.tool.utils.ToastUtils").getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver")
                .build();
    }
}

package host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.Response;
import com.cyvolio.tool.utils.CryptoUtils;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.page.launch.LaunchActivity;
import com.cyvolio.xunleijr.page.login.LoginHelper;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the host does besides starting screens: lets time pass on the main looper while the
 * network answers (Volley delivers its answers there), and acts for a user who made an account
 * earlier — through the app's own request and login code. Used by the start and the tests.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Lets about the given time pass: real time for the network, looper time for the app. */
    public static void idle(long millis) {
        try {
            Thread.sleep(millis / 5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles until the condition holds (at most ten seconds of real time); returns whether it does. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
        }
        return condition.getAsBoolean();
    }

    /**
     * Starts the activity that the app asked for last (the next started intent), as the device
     * would; null when the app started none or asked for a system screen.
     */
    public static Activity followStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : start(next);
    }

    /**
     * Waits for the next screen the app starts, passing over system requests (left unanswered),
     * and starts it; null when none came.
     */
    public static Activity awaitStarted() {
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("system: " + next.getAction());
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        return followStarted();
    }

    /** Starts the app as the launcher does (the screens and requests of a run before are dropped). */
    public static Activity launch() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens and system requests of the run before
        }
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    /** Starts the activity the intent names, with that intent, up to resumed and visible. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the account on the server as the register screens do: SMS code, verify, register. */
    public static JSONObject register(final String phone, final String password) {
        final JSONObject[] answer = new JSONObject[1];
        final String tag = "AppDriver";
        final Response.ErrorListener onError = error -> answer[0] = new JSONObject();
        PostParaMap sms = PostParaMap.getInitPostParaMap();
        sms.put("userName", phone);
        RequestManager.getInstance().postJson(tag, ApiUrls.REGISTER_SMS_CODE_URL, sms, smsAnswer -> {
            PostParaMap verify = PostParaMap.getInitPostParaMap();
            verify.put("vaildCode", StubServer.lastSmsCode(phone));
            RequestManager.getInstance().postJson(tag, ApiUrls.VERIFY_REGISTER_SMS_CODE_URL, verify, verifyAnswer -> {
                PostParaMap account = PostParaMap.getInitPostParaMap();
                account.put("password", CryptoUtils.md5(password));
                account.put("regWay", "1");
                RequestManager.getInstance().postJson(tag, ApiUrls.REGISTER_URL, account,
                        registered -> answer[0] = registered, onError);
            }, onError);
        }, onError);
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Logs in as the login screen does (LoginHelper saves the account); returns whether it did. */
    public static boolean login(String phone, String password) {
        final Boolean[] ok = new Boolean[1];
        LoginHelper.getInstance().loginWithPassword(phone, CryptoUtils.md5(password),
                new LoginHelper.LoginCallback() {
                    @Override
                    public void onLoginSuccess(int type) {
                        ok[0] = true;
                    }

                    @Override
                    public void onLoginError(int errorType, String errorMsg) {
                        super.onLoginError(errorType, errorMsg);
                        ok[0] = false;
                    }
                });
        waitFor(() -> ok[0] != null);
        return Boolean.TRUE.equals(ok[0]);
    }
}

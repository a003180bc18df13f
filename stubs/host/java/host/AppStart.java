package host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.page.launch.GuideActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The start: runs the app the way its host does here. It starts the replacement server, then,
 * under Robolectric, the manifest's launcher activity with the app's Application, and follows each
 * activity the app starts (the next started intent, as a device would), printing each screen and
 * writing a PNG of the last one to target/app-start.png.
 * <p>
 * Usage: AppStart [port] [phone password]. With an account, the host registers it on the server
 * (through the app's own request code, as if done earlier), the first run is followed by a login
 * with it (LoginHelper, which saves the account as the login screen does), and the app is
 * launched a second time, starting from the saved account.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    // Handed over as system properties: the test below runs in Robolectric's own class loader.
    private final String phone = System.getProperty("start.phone");
    private final String password = System.getProperty("start.password");

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StubServer.start(port);
        System.setProperty("xunleijr.api.base", StubServer.baseUrl());
        if (args.length > 2) {
            System.setProperty("start.phone", args[1]);
            System.setProperty("start.password", args[2]);
        }
        Result result = new JUnitCore().run(Request.method(AppStart.class, "start"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        StubServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("== first run");
        Activity last = launch();
        if (phone != null) {
            System.out.println("registered " + phone + ": " + AppDriver.register(phone, password));
            System.out.println("logged in as " + phone + ": " + AppDriver.login(phone, password));
            System.out.println("== second run");
            last = launch();
        }
        writePng(last, "target/app-start.png");
    }

    /** Starts the launcher activity and follows the activities the app starts. */
    private Activity launch() {
        Activity current = AppDriver.launch();
        while (current != null) {
            System.out.println("screen: " + current.getClass().getSimpleName());
            Activity next = AppDriver.awaitStarted();
            if (next == null && current instanceof GuideActivity) {
                // The guide waits for the user: tap its skip button, as the user would.
                System.out.println("user: skips the guide");
                current.findViewById(R.id.btnGotoMain).performClick();
                next = AppDriver.awaitStarted();
            }
            if (next == null) {
                break;
            }
            current = next;
        }
        AppDriver.idle(2000);
        return current;
    }

    private static void writePng(Activity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("last screen: " + activity.getClass().getSimpleName() + ", drawn to " + path);
    }
}

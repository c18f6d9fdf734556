/*
 * Drives the app under Robolectric against StubServer. It starts the server and points domain_url
 * at it. It runs the splash and taps agree on the first-start dialog when one is showing. It waits
 * up to 15 s for the next activity, then opens HomeActivity and the mine tab, saving a PNG and
 * printing the text of each screen. The server stops in the finally block even when a step fails.
 */
package stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.ui.activity.HomeActivity;
import com.torvenix.cloudphone.ui.activity.SplashActivity1;
import com.torvenix.cloudphone.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import stub.server.StubServer;

/**
 * The start command's host (README): Robolectric stands in for the Android device. It starts the server
 * stand-in, points the app's domain_url setting at it, launches the launcher activity SplashActivity1,
 * taps "agree" on the first-start agreement as a user would, starts the services the app asks for, lets
 * the splash count down into HomeActivity, opens the mine tab, and for each screen it passes saves a PNG
 * under target/screens/ and prints the screen's visible text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private final File dir = new File("target/screens");
    private int count;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = StubServer.start();
        try {
            SpUtils.put(app, "domain_url", server.baseUrl());
            SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
            idleFor(200);
            show("splash", splash.getWindow().getDecorView());
            Dialog agreement = ShadowDialog.getLatestDialog();
            if (agreement != null && agreement.isShowing()) {
                show("agreement", agreement.getWindow().getDecorView());
                System.out.println("-- tap: agree");
                agreement.findViewById(R.id.tv_right).performClick();
            }
            startServices(app);
            long end = System.currentTimeMillis() + 15_000;
            while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                idleFor(100);
                Thread.sleep(50);
            }
            Intent intent = shadowOf(splash).getNextStartedActivity();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
            settle(home);
            show("home", home.getWindow().getDecorView());
            System.out.println("-- tap: 我的");
            home.findViewById(R.id.tv_tab_mine).performClick();
            settle(home);
            show("mine", home.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /**
     * Robolectric only records the services the app starts and does not run them, so each recorded
     * intent is built and started here by hand.
     */
    private void startServices(Application app) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the app's network calls (real threads) come back and the main looper run their results. */
    private void settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            idleFor(100);
            Thread.sleep(50);
        }
        startServices(activity.getApplication());
    }

    private void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void show(String name, View root) throws Exception {
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++count, name));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen " + name + " (" + png + ")");
        printText(root);
    }

    private void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) System.out.println("   " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printText(group.getChildAt(i));
        }
    }
}

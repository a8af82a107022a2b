import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.cjy.home.CjyHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import cmsserver.CmsServer;

/**
 * Starts the app as its host would: the CMS stand-in server with stubs/cms-server/seed.json, then
 * the launcher (SplashActivity), which shows the launch ad and opens the home. Prints the texts on
 * the home's screen and saves a picture of it as target/home.png. Run by the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        CmsServer server = CmsServer.start(new String(Files.readAllBytes(Paths.get("stubs/cms-server/seed.json")), StandardCharsets.UTF_8));
        System.setProperty("cms.base.url", server.baseUrl());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
        Intent home = null;
        for (int i = 0; i < 1000 && home == null; i++) {
            pass(20);
            home = shadowOf(splash).getNextStartedActivity();
        }
        Activity screen = Robolectric.buildActivity(CjyHomeActivity.class, home).setup().visible().get();
        pass(3000);
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png");
        server.stop();
    }

    /** Lets the app run for about this many milliseconds: its main thread and the server's answers. */
    private static void pass(int millis) throws InterruptedException {
        for (int t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

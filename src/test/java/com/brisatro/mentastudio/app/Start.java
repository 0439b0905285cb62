package com.brisatro.mentastudio.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisatro.mentastudio.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;


/**
 * The start: runs the server stand-in on its port, launches a launcher activity under Robolectric (the host),
 * follows it to the screen it shows once it has synchronised with the backend, saves that screen as target/start.png and prints its visible texts.
 * Run: mvn -B test-compile exec:exec@start (MainActivity), or with -Dmenta.launcher=HomeActivity (the older screens' entry).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(BackendServer.DEFAULT_PORT);
        try {
            Activity activity;
            if (System.getProperty("menta.launcher", "MainActivity").equals("HomeActivity")) {
                // It synchronises in place and then shows the campaigns; the tutorial opens over it while there is no user.
                activity = UiSupport.startHome().get();
                Intent over = shadowOf(activity).getNextStartedActivity();
                if (over != null) System.out.println("Encima: " + over.getComponent().getClassName());
            } else {
                activity = Robolectric.buildActivity(MainActivity.class).setup().get();
                Intent next = UiSupport.nextStarted(activity);
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            }
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Pantalla: " + activity.getClass().getName() + " (target/start.png)");
            printTexts(root);
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}

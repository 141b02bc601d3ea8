package com.ixvirex.mjpet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvirex.mjpet.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as its host would (README: the start command): the manifest's launcher activity,
 * then the screen it hands over to, with the stub server standing in for the app's servers. Writes
 * target/start-screen.png and target/start-screen.txt (the view tree), and target/start-ad.png
 * when the day's ad shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The settings a config service writes on a device (README), from system properties of the same names. */
    private static void storeSettings() {
        for (String key : new String[] {"KEY_BOTTOM_TAB", "KEY_OPTIMISE_INTERACTION_AD"}) {
            if (System.getProperty(key) != null) {
                SpUtils.getInstance().putString(key, System.getProperty(key));
            }
        }
        String adMax = System.getProperty("home_interstitial_ad_show_max");
        if (adMax != null) {
            SpUtils.getInstance().putInt("home_interstitial_ad_show_max", Integer.parseInt(adMax));
        }
    }

    @Test
    public void start() throws Exception {
        TestServer.start();
        storeSettings();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        // Follows the hand-over to the app's own next screen (the splash opens the main screen).
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null; ) {
            activity = launch(next);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        View root = activity.getWindow().getDecorView();
        shot(root, "start-screen.png");
        try (PrintWriter out = new PrintWriter(new File("target", "start-screen.txt"), "UTF-8")) {
            out.println(activity.getClass().getName());
            dump(root, "", out);
        }
        System.out.println("Reached " + activity.getClass().getName() + "; wrote target/start-screen.png and target/start-screen.txt");
        // The main screen's day's ad comes 3 s after it opens, in a window of its own.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog ad = ShadowDialog.getLatestDialog();
        if (ad != null && ad.isShowing()) {
            shot(ad.getWindow().getDecorView(), "start-ad.png");
            System.out.println("The day's ad showed; wrote target/start-ad.png");
        }
    }

    private static void shot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void dump(View view, String indent, PrintWriter out) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}

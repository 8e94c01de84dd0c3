/*
 * Starts the app the way a device would, one screen at a time, and then reports on the last
 * screen. The loop in start builds each activity from the intent that the previous step started.
 * It idles the main looper so that posted and delayed work can run, then takes the next intent
 * from the activity or, failing that, from the application. findWebView and reportPageLoaded are
 * shared with StartJobsTest, and ViewTree turns the final decor view into text. Choreographer
 * pausing is switched on before anything is built, so that frame callbacks run only while the
 * looper's clock advances.
 */
package de.tordevo.android.app.spon;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import backend.BackendServer;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program under Robolectric: the Application from the manifest, then the LAUNCHER
 * activity, following each screen it opens to the last one. Prints that screen's view tree and
 * the URL its web view loaded, and writes target/start.png. Outside surefire's default includes:
 *   mvn -q test -Dtest=StartApp [-Dbackend=FOLDER]
 * With -Dbackend the back end's stand-in serves FOLDER at home_url while the app runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // The splash screen holds back its frames until it routes on: frames run as the clock moves
        ShadowChoreographer.setPaused(true);
        // Passing -Dlog=true sends Robolectric's captured log to standard output;
        // Boolean.getBoolean is false when the property is absent.
        if (Boolean.getBoolean("log")) ShadowLog.stream = System.out;
        String folder = System.getProperty("backend");
        // The server is started only when -Dbackend is given. The returned server is not kept, so
        // nothing here stops it.
        if (folder != null) BackendServer.start(new File(folder), BackendServer.PORT);
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity and gives null
        // when there is none, which the assertion reports.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no LAUNCHER activity in manifest", intent);
        Activity activity = null;
        // Each pass handles one screen. The loop ends at the first activity that starts nothing,
        // and activity then holds that last screen.
        while (intent != null) {
            // The class comes from the intent's component name, so every followed intent must name
            // its target class explicitly.
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, postCreate, resume and visible, so the window's views
            // exist before the looper is idled.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            activity = controller.get();
            // Idling for two seconds moves the looper clock forward and runs any posted or delayed
            // work that falls due within that time.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            System.out.println("STARTED " + cls.getName());
            // A start through the activity is checked first; a start through the application
            // context is recorded on the application's shadow.
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) intent = shadowOf(app).getNextStartedActivity();
            // A finished screen goes away, as Android's activity manager would do
            if (activity.isFinishing() && intent != null) controller.pause().stop().destroy();
        }
        // The decor view is the window's root, so the search, the dump and the screenshot cover
        // the whole window.
        View root = activity.getWindow().getDecorView();
        WebView web = findWebView(root);
        // The app's response to the load may change which web view is visible, so after idling the
        // web view is looked up again.
        if (web != null) {
            reportPageLoaded(web);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            web = findWebView(root);
        }
        System.out.println(ViewTree.dump(root));
        System.out.println("WEBVIEW URL " + (web == null ? null : shadowOf(web).getLastLoadedUrl()));
        // The bitmap takes the decor view's laid-out size. A width or height of zero would make
        // createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/start.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("SCREENSHOT " + out.getAbsolutePath());
    }

    /** No web engine here: Robolectric's web view loads its URL again and reports it loaded, as one would. */
    static void reportPageLoaded(WebView web) {
        // Runs the web view client's callbacks for a successful load of the current page.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.loadUrl(shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Searches depth-first, in child order, and returns the first visible WebView, or null when
     * there is none. A group that is INVISIBLE or GONE is cut off before its children are visited,
     * so a web view inside a hidden container is never returned.
     */
    static WebView findWebView(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}

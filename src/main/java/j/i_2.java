/*
 * Base activity that gives subclasses short-named access to the support fragment manager, the
 * back-press dispatcher and the AppCompat delegate. The fragment manager wrapper is created on
 * first use and then reused, so every caller shares one m0_2 and its request queue.
 * ActivityDelegate holds an attached activity only weakly.
 */
package j;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.Toolbar;

import activity.HostActivity;

import j1.m0_2;

import java.lang.ref.WeakReference;

/**
 * The app's AppCompat activity base, with the short names its subclasses use: a0 the fragment
 * manager, W the back-press dispatcher, Z the AppCompat delegate.
 */
public abstract class i_2 extends HostActivity {
    private m0_2 fragmentManager;

    /** Keeps the activity that attached itself. */
    public final ActivityDelegate activityDelegate = new ActivityDelegate();

    /** The activity's support fragment manager (getSupportFragmentManager), as j1.m0_2. */
    public m0_2 a0() {
        // Created once, lazily; a new wrapper per call would split the request queue G between
        // callers.
        if (fragmentManager == null) {
            fragmentManager = new m0_2(getSupportFragmentManager());
        }
        return fragmentManager;
    }

    /** The back-press dispatcher (getOnBackPressedDispatcher). */
    public OnBackPressedDispatcher W() {
        return getOnBackPressedDispatcher();
    }

    /** The AppCompat delegate of this activity. */
    public Delegate Z() {
        // Returns a fresh Delegate on each call; it holds no state of its own, only the outer
        // activity.
        return new Delegate();
    }

    /** AppCompat delegate calls. */
    public final class Delegate {
        /** Uses the toolbar as the action bar (setSupportActionBar). */
        public void m(Toolbar toolbar) {
            getDelegate().setSupportActionBar(toolbar);
        }
    }

    /** Holds the activity that attached itself, without keeping it alive. */
    public static final class ActivityDelegate {
        private WeakReference<Activity> attached = new WeakReference<>(null);

        public void attach(Activity activity) {
            // Attaching again replaces the earlier activity.
            attached = new WeakReference<>(activity);
        }

        /** The attached activity, or null. */
        public Activity getActivity() {
            // Null before attach, or once the activity has been garbage collected.
            return attached.get();
        }
    }
}

/*
 * Each c() call makes a new stateless Delegate tied to this activity. Its a() reads
 * getSupportActionBar at call time, which gives null when the activity has no action bar.
 */
package android.support.v7.app;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/** The support library's ActionBarActivity: AppCompatActivity; c() is its delegate. */
public class ActionBarActivity extends AppCompatActivity {

    public Delegate c() {
        return new Delegate();
    }

    /** The activity's delegate: a() is its action bar. */
    public final class Delegate {
        public ActionBar a() {
            return getSupportActionBar();
        }
    }
}

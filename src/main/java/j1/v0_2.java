package j1;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's fragment host activities (a real {@link FragmentActivity}); as an
 * {@code androidx.lifecycle.v_2} it is the lifecycle owner of what it hosts.
 */
public abstract class v0_2 extends FragmentActivity implements androidx.lifecycle.v_2 {
}

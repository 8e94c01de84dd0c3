package activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities: an AppCompat activity that is also the app's lifecycle-owner type,
 * so views and helpers can take it as context and lifecycle at once.
 */
public abstract class HostActivity extends AppCompatActivity implements androidx.lifecycle.v_2 {
}

package pushsettings;

import app.settings.ToggleListener;
import result.ResultLauncher;

/** The push settings screen as seen by the settings loader and its dialogs. */
public interface PushSettingsCallback extends ToggleListener {
    /** Launcher for results the screen asks for, or null before onCreate. */
    ResultLauncher getResultLauncher();
}

package app.settings;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Holds the state of the push settings tree structure.
 */

public final class PushSettingsViewModel extends ViewModel {

  /**
   * The id of the {@link PushSettingsGroup} that is currently selected, restored from the saved state.
   */
  public String currentGroupId;
  /**
   * The back stack restored from the saved state, or an empty list.
   */
  public final List backStack;
  /**
   * Not restored from saved state; starts empty on every creation.
   */
  public final ArrayList navigationHistory;
  public final SavedStateHandle savedState;
  public PushSettingsGroup selectedGroup;
  /**
   * The locally changed push settings, keyed by subscription.
   */
  public final HashMap localChanges;

  /**
   * Retrieves either a new or previously used state from {@code handle}.
   *
   * @param handle a bundle used to restore this object (if it was destroyed and restored)
   */

  public PushSettingsViewModel(SavedStateHandle handle) {
    this.savedState = Objects.requireNonNull(handle);
    this.navigationHistory = new ArrayList<>();

    // Null when no group was saved.
    currentGroupId = (String) handle.get("current_group_id");

    Object localChanges2 = handle.get("local_push_settings_changes");
    // Saved changes are reused as the same map; otherwise a new empty map.
    this.localChanges = localChanges2 == null
        ? new HashMap() : (HashMap) localChanges2;

    List list = (List) handle.get("back_stack");
    this.backStack = list == null ? new ArrayList() : list;
  }

  /**
   * Returns the locally stored value for {@code subscription}, or false if there is none.
   *
   * @param subscription an unique identifier of a setting
   * @return the locally stored value of the given setting, or false
   */

  public boolean isLocallyChanged(String subscription) {

    Boolean isChanged = (Boolean) this.localChanges.get(
        Objects.requireNonNull(subscription));

    // A subscription with no local entry counts as false.
    return isChanged != null ? isChanged : false;
  }
}

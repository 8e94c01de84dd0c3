/*
 * Turns a settings toggle callback into a resumed coroutine. onToggle collapses a push settings
 * group tree into one subscription string and resumes the stored CancellableContinuation with it.
 * A null group yields the empty string. The boolean argument is ignored.
 */
package app.push2;

import app.settings.PushSettingsGroup;
import app.settings.PushSettingsTag;
import app.settings.ToggleListener;
import app.config.ConfigUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

public final class TagTreeFlattener implements ToggleListener {
    public final kotlinx.coroutines.CancellableContinuation callback;

    public TagTreeFlattener(kotlinx.coroutines.CancellableContinuation cancellableContinuation) {
        this.callback = cancellableContinuation;
    }

    @Override
    public final void onToggle(PushSettingsGroup pushSettingsGroup, boolean z) {
        String str;
        String str2 = "";
        if (pushSettingsGroup != null) {
            // Breadth-first walk over the group tree, skipping the sports groups
            LinkedList linkedList = new LinkedList();
            linkedList.add(pushSettingsGroup);
            while (!linkedList.isEmpty()) {
                PushSettingsGroup pushSettingsGroup2 = (PushSettingsGroup) linkedList.remove();
                ArrayList arrayList = pushSettingsGroup2.pushSettingsTags;
                Map map = pushSettingsGroup2.pushSettingsGroups;
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    PushSettingsTag pushSettingsTag = (PushSettingsTag) arrayList.get(i);
                    if (pushSettingsTag.fallbackToAutoSubscribe) {
                        // Only tags flagged fallbackToAutoSubscribe contribute. For flagged tags a
                        // then b, the calls are concat("", a, "#") and then concat with that
                        // result, b and "#". Order follows list order within a group and map key
                        // order across groups.
                        str2 = ConfigUtils.concat(str2, pushSettingsTag.subscription, "#");
                    }
                }
                if (map != null) {
                    for (Object key : map.keySet()) {
                        key.getClass();
                        // A key that is not a String throws ClassCastException, and a null key
                        // throws NullPointerException at getClass.
                        String str3 = (String) key;
                        if (!str3.equals("sports_teams_group") && !str3.equals("sports_matches_group")) {
                            linkedList.add(map.get(str3));
                        }
                    }
                }
            }
            str = str2;
        } else {
            str = "";
        }
        // The shared static slot is cleared before resuming, and the plain String goes to
        // resumeWith as a successful result.
        PushTagManager.pendingCallback = null;
        this.callback.resumeWith(str);
    }
}

/*
 * Value object for one push settings group: a key, a title, a tag list and a map of child groups
 * that may be null. Equality and hashing both cover all four fields, and toString prints them with
 * an empty description entry between title and tags.
 */
package app.settings;

import checks.ObjectUtils;

import hashing.HashUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import strings.StringBuilders;

public final class PushSettingsGroup {
 
    public final String key;
    public final String title;
    public final ArrayList pushSettingsTags;
    public final Map pushSettingsGroups;
    public int hashCache;
    
    public PushSettingsGroup(String key, String title, ArrayList pushSettingsTags, LinkedHashMap pushSettingsGroups) {
        this.key = key;
        this.title = title;
        this.pushSettingsTags = pushSettingsTags;
        this.pushSettingsGroups = pushSettingsGroups;
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-circuits to true; a non-group object, or any field that differs, gives
        // false.
        if (this != other) {
            if (other instanceof PushSettingsGroup) {
                PushSettingsGroup group = (PushSettingsGroup) other;
                // key, title and tags are dereferenced directly, so they must be non-null; only
                // the map is compared through a helper.
                if (key.equals(group.key)) {
                    if (title.equals(group.title)
                            && pushSettingsTags.equals(group.pushSettingsTags)
                            && ObjectUtils.equal(pushSettingsGroups, group.pushSettingsGroups)) {
                        return true;
                    }
                }

                return false;
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Trace with key hash k: start at k, feed 31·k with title and 961 to addHash, add the tags
        // hash, multiply by 31, then add the map hash or 0.
        int hash = key.hashCode();
        // 961 = 31 * 31: the empty description adds nothing but one more factor of 31.
        hash = HashUtil.addHash(hash * 31, title, 961) + pushSettingsTags.hashCode();

        hash *= 31;
        Map groups = pushSettingsGroups;
        // A null map contributes 0, so hashing never dereferences it.
        hash += groups == null ? 0 : groups.hashCode();

        return hash;
    }

    @Override
    public String toString() {
        // Example output: PushSettingsGroup(key=k, title=t, description=, pushSettingsTags=[...],
        // pushSettingsGroups=null).
        return StringBuilders.builder("PushSettingsGroup(key=", key, ", title=", title, ", description=, pushSettingsTags=").append(pushSettingsTags)
                .append(", pushSettingsGroups=").append(pushSettingsGroups)
                .append(")").toString();
    }
}

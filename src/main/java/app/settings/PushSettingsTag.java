/*
 * Holds one subscribable push topic: its subscription key, title, optional description and
 * auto-subscribe default. Equality and hashing cover all four fields.
 */
package app.settings;

import util.StringUtils;

import logging.Logger;

public final class PushSettingsTag {

  /**
   * The description of this tag; may be empty.
   */
  public final String description;
  /**
   * Whether this tag should be automatically subscribed by default.
   */
  public final boolean fallbackToAutoSubscribe;
  /**
   * The subscription key of this tag.
   */
  public final String subscription;
  /**
   * The title of this tag.
   */
  public final String title;

  /**
   * The parameter key is stored as subscription, and isDefault is stored as
   * fallbackToAutoSubscribe.
   */
  public PushSettingsTag(String key, String title, String description,
                  boolean isDefault) {
    this.subscription = key;
    this.title = title;
    this.description = description;
    this.fallbackToAutoSubscribe = isDefault;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof PushSettingsTag other)) return false;
    // Subscription and title are dereferenced directly, so a null in either throws
    // NullPointerException. Only description may be null here.
    return subscription.equals(other.subscription) &&
               title.equals(other.title) &&
               StringUtils.areEqual(description, other.description) &&
               fallbackToAutoSubscribe == other.fallbackToAutoSubscribe;
  }

  @Override
  public int hashCode() {
    // A null description adds 0 to the hash; 1231 and 1237 are the values Boolean.hashCode uses
    // for true and false.
    return ((Logger.combineHash(subscription.hashCode() * 31, title, 31) +
                      ((description == null) ? 0 : description.hashCode())) * 31 +
                (fallbackToAutoSubscribe ? 1231 : 1237));
  }

  @Override
  public String toString() {
    return "PushSettingsTag(key=" + subscription + ", title=" + title + ", " +
               "description=" + description + ", isDefault=" + fallbackToAutoSubscribe + ")";
  }
}

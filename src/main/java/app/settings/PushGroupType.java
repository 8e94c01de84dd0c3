/*
 * Names the push settings source a parsed group came from.
 */
package app.settings;

public enum PushGroupType {
  IN_HOUSE, TEAMS, MATCHES
}

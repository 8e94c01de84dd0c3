/*
 * Turns the JSON responses of three push settings requests into PushSettingsGroup trees and
 * reports each outcome to a PushSettingsLoader. An in-house response becomes a root group that
 * holds the top-level tags and one subgroup per named group. A teams or matches response becomes a
 * root group with one subgroup per football competition, nested one level further by season when a
 * competition lists several. Both methods finish by calling loader.onSettingsParsed with the
 * matching PushGroupType, passing null when the request failed or the response was null, so the
 * loader can mark that type as arrived.
 */
package app.settings;

import android.util.Log;

import com.android.volley.VolleyError;

import de.tordevo.android.app.spon.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Objects;

import app.container.AppContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

import network.ErrorListener;
import network.ResponseListener;

import sports.SportsSettingsParser;

import util.StringUtils;

/**
 * Response and error callback for the push settings requests. The {@link #settingsType} number decides which
 * resource (in-house, sports teams or sports matches) is parsed and handed to the {@link #loader}.
 */
public final class PushSettingsCallback implements ResponseListener, ErrorListener {

  /**
   * Selects the branch in onResponse and onError. PushSettingsLoader creates one instance per
   * listener role: 0 and 1 for in-house success and error, 2 and 3 for teams, and 4 and 5 for
   * matches.
   */
  public final int settingsType;
  /**
   * Shared by all six callbacks a loader builds, so the results of the three requests meet in its
   * onSettingsParsed.
   */
  public final PushSettingsLoader loader;

  public PushSettingsCallback(PushSettingsLoader loader, int settingsType) {
    this.settingsType = settingsType;
    this.loader = loader;
  }

  /**
   * Maps 1 to in-house and 3 to teams; any other number, including the loader's 5, lands in the
   * matches branch. Each branch reports null so the loader records that type as loaded but failed.
   */
  @Override
  public void onError(VolleyError volleyError) {
    switch (settingsType) {
      case 1 -> {
        Log.e("FCM_LOGGING", "Error loading in-house push settings", volleyError);
        loader.onSettingsParsed(null, PushGroupType.IN_HOUSE);
      }
      case 3 -> {
        Log.e("FCM_LOGGING", "Error loading sports teams push settings", volleyError);
        loader.onSettingsParsed(null, PushGroupType.TEAMS);
      }
      default -> {
        Log.e("FCM_LOGGING", "Error loading sports matches push settings", volleyError);
        loader.onSettingsParsed(null, PushGroupType.MATCHES);
      }
    }
  }

  /**
   * Success numbers map as 0 to in-house and 2 to teams; the loader's 4, like any other number,
   * falls through to the matches branch.
   */
  @Override
  public void onResponse(Object result) {
    switch (settingsType) {
      case 0 -> {
        // The cast happens before the try block, so a result of another type is not caught by the
        // handlers below.
        JSONObject settings = (JSONObject) result;
        if (settings != null) {
          // Root of the in-house tree with key "root_group" and an empty title. Its LinkedHashMap
          // keeps subgroups in response order, and the tags from "main" go straight into its tag
          // list.
          PushSettingsGroup inHouseGroup = new PushSettingsGroup("root_group",
                                                                 "", new ArrayList<>(),
                                                                 new LinkedHashMap<>());
          try {
            // Each entry of "main" becomes a tag directly under the root; a missing "subscription"
            // or "name" makes getString throw JSONException and ends parsing.
            JSONArray pushSettingsMainTags = settings.getJSONArray("main");
            int size = pushSettingsMainTags.length();
            for (int i = 0; i < size; i++) {
              JSONObject pushSettingsMainTag = (JSONObject) pushSettingsMainTags.get(i);
              PushSettingsTag pushSettingsMainCategory = new PushSettingsTag(
                  Objects.requireNonNull(pushSettingsMainTag.getString("subscription")),
                  Objects.requireNonNull(pushSettingsMainTag.getString("name")),
                  pushSettingsMainTag.optString("description", ""),
                  pushSettingsMainTag.optBoolean("fallbackToAutoSubscribe", false));
              inHouseGroup.pushSettingsTags.add(pushSettingsMainCategory);
            }

            JSONArray pushSettingsGroups = settings.getJSONArray("groups");
            size = pushSettingsGroups.length();
            for (int i = 0; i < size; i++) {
              JSONObject pushSettingsGroup = (JSONObject) pushSettingsGroups.get(i);
              String groupName = pushSettingsGroup.getString("name");
              JSONArray pushSettingsTags = pushSettingsGroup.getJSONArray("categories");
              // Derives the map key from the display name, for example "Top News" becomes
              // "top_news_group". Each whitespace character is replaced on its own, so "Top  News"
              // gives "top__news_group".
              String groupKey = groupName.toLowerCase(Locale.ROOT)
                  .replaceAll("\\s", "_") + "_group";
              // These groups get a null subgroup map, so they only ever hold tags and cannot be
              // nested further.
              PushSettingsGroup group = new PushSettingsGroup(groupKey,
                                                              groupName, new ArrayList<>(), null);
              // Records the group's index in the "groups" array; the loader later continues this
              // numbering for the sports groups by giving them the in-house subgroup count and
              // that count plus one.
              group.hashCache = i;

              int tagsSize = pushSettingsTags.length();
              for (int j = 0; j < tagsSize; j++) {
                JSONObject jsonObject2 = (JSONObject) pushSettingsTags.get(j);
                PushSettingsTag pushSettingsTag = new PushSettingsTag(
                    Objects.requireNonNull(jsonObject2.getString("subscription")),
                    Objects.requireNonNull(jsonObject2.getString("name")),
                    jsonObject2.optString("description", ""), // default description should be empty, not null:
                    jsonObject2.optBoolean("fallbackToAutoSubscribe", false));
                group.pushSettingsTags.add(pushSettingsTag);
              }

              // Two names that derive the same key collide: LinkedHashMap.put keeps the first
              // group's position but stores the later group.
              Objects.requireNonNull(inHouseGroup.pushSettingsGroups).put(group.key, group);
            }

          } catch (JSONException jsonException) {
            // A parse failure stops the loops at that point but does not discard inHouseGroup. The
            // tags and groups added so far are still passed on below, and the loader treats only
            // null as a failure.
            Logger.logError("jsonException when parsing in-house push settings: ",
                                            jsonException.getMessage(), "FCM_LOGGING");
          } catch (Exception otherException) {
            Logger.logError("Exception when parsing in-house push settings: ",
                                            otherException.getMessage(), "FCM_LOGGING");

          }

          loader.onSettingsParsed(inHouseGroup,
                                  PushGroupType.IN_HOUSE);

        } else {
          // A null response is reported as null, the same signal onError uses.
          Log.e("FCM_LOGGING",
                          "Error loading in-house push settings; result was null");

          loader.onSettingsParsed(null, PushGroupType.IN_HOUSE);

        }
      }
      case 2 -> {
        JSONArray matchesArray = (JSONArray) result;
        if (matchesArray != null) {
          // The title comes from the app's string resources and is looked up outside the try
          // block.
          String groupTitle = AppContainer
              .getApplication().getString(R.string.push_settings_group_title_teams);
          PushSettingsGroup rootGroup = new PushSettingsGroup("sports_teams_group",
                                                              groupTitle, new ArrayList<>(),
                                                              new LinkedHashMap<>());

          try {
            int matchesSize = matchesArray.length();
            for (int i = 0; i < matchesSize; i += 1) {
              JSONObject jsonRootCategory = (JSONObject) matchesArray.get(i);
              // Only root categories whose name equals "Fußball" are read; every other category is
              // skipped without being reported.
              if (StringUtils.areEqual(jsonRootCategory.getString("name"), "Fußball")) {
                JSONArray competitionArray = jsonRootCategory.getJSONArray("competition");
                int competitionsSize = competitionArray.length();
                for (int j = 0; j < competitionsSize; j += 1) {
                  JSONObject competitionObject = (JSONObject) competitionArray.get(j);
                  String competitionName = competitionObject.getString("name");
                  // The "teams_" prefix keeps this key distinct from the matches tree's key for
                  // the same id, for example "teams_competition_12" versus
                  // "matches_competition_12".
                  String competitionGroupKey = "teams_competition_" + competitionObject.getString("id");

                  PushSettingsGroup competitionGroup = new PushSettingsGroup(competitionGroupKey,
                                                                             competitionName, new ArrayList<>(),
                                                                             new LinkedHashMap<>());
                  // The index refers to the competition array, so when competitions without teams
                  // are skipped below, the numbers of the kept groups can have gaps.
                  competitionGroup.hashCache = j;

                  // Becomes true once any season of this competition contributed teams; only then
                  // is the competition attached to the root.
                  boolean addCompetitionToRoot = false;
                  JSONArray seasonArray = competitionObject.getJSONArray("season");
                  // With more than one season, each season becomes its own subgroup under the
                  // competition. With exactly one, its teams go straight into the competition
                  // group.
                  if (seasonArray.length() > 1) {
                    int seasonsSize = seasonArray.length();
                    for (int k = 0; k < seasonsSize; k++) {
                      JSONObject seasonObject = (JSONObject) seasonArray.get(k);
                      String seasonName = seasonObject.getString("name");
                      String seasonKey = "teams_season_" + seasonObject.getString("id");

                      // Season groups here get a null subgroup map, so they hold only the team
                      // tags that addTeams adds.
                      PushSettingsGroup seasonGroup = new PushSettingsGroup(seasonKey,
                                                                            seasonName, new ArrayList<>(), null);
                      seasonGroup.hashCache = k;

                      // A season is kept only when addTeams returns true. For example, seasons A
                      // (true) and B (false) leave the competition with just A's subgroup.
                      if (SportsSettingsParser.addTeams(seasonGroup, seasonObject)) {
                        Objects.requireNonNull(
                            competitionGroup.pushSettingsGroups).put(seasonKey, seasonGroup);
                        addCompetitionToRoot = true;
                      }
                    }
                  } else {
                    // don't nest if only one season:
                    JSONObject seasonObject = seasonArray.getJSONObject(0);
                    // An empty season array makes getJSONObject(0) throw JSONException. The outer
                    // catch then ends parsing for all remaining competitions, and the partial root
                    // is still published.
                    addCompetitionToRoot = SportsSettingsParser.addTeams(competitionGroup, seasonObject);
                  }

                  if (addCompetitionToRoot) {
                    Objects.requireNonNull(
                        rootGroup.pushSettingsGroups).put(competitionGroupKey, competitionGroup);
                  }

                }
              }
            }
          } catch (JSONException jsonException) {
            Logger.logError("jsonException when parsing sports teams: ",
                                            jsonException.getMessage(), "FCM_LOGGING");
          } catch (Exception otherException) {
            Logger.logError("Exception when parsing parsing sports teams: ",
                                            otherException.getMessage(), "FCM_LOGGING");
          }

          // Partial results after a caught exception are published here just like complete ones.
          loader.onSettingsParsed(rootGroup, PushGroupType.TEAMS);

        } else {
          Log.e("FCM_LOGGING",
                          "Error loading sports teams push settings; result was null");
          loader.onSettingsParsed(null, PushGroupType.TEAMS);

        }
      }
      default -> {
        // Follows the same competition and season structure as the teams branch, but uses
        // "matches_" keys and addMatches.
        JSONArray matchesArray = (JSONArray) result;
        if (matchesArray != null) {
          String groupTitle = AppContainer
              .getApplication().getString(R.string.push_settings_group_title_matches);
          PushSettingsGroup rootGroup = new PushSettingsGroup("sports_matches_group", groupTitle,
                                                              new ArrayList<>(),
                                                              new LinkedHashMap<>());

          try {
            int matchesSize = matchesArray.length();
            for (int i = 0; i < matchesSize; i += 1) {
              JSONObject jsonRootCategory = (JSONObject) matchesArray.get(i);
              if (StringUtils.areEqual(jsonRootCategory.getString("name"), "Fußball")) {
                JSONArray competitionArray = jsonRootCategory.getJSONArray("competition");
                int competitionsSize = competitionArray.length();
                for (int j = 0; j < competitionsSize; j += 1) {
                  JSONObject competitionObject = (JSONObject) competitionArray.get(j);
                  String competitionName = competitionObject.getString("name");
                  String competitionGroupKey = "matches_competition_" + competitionObject.getString("id");

                  PushSettingsGroup competitionGroup = new PushSettingsGroup(competitionGroupKey,
                                                                             competitionName, new ArrayList<>(),
                                                                             new LinkedHashMap<>());
                  competitionGroup.hashCache = j;

                  JSONArray seasonArray = competitionObject.getJSONArray("season");
                  if (seasonArray.length() > 1) {
                    int seasonsSize = seasonArray.length();
                    for (int k = 0; k < seasonsSize; k += 1) {
                      JSONObject seasonObject = (JSONObject) seasonArray.get(k);
                      String seasonName = seasonObject.getString("name");
                      String seasonKey = "matches_season_" + seasonObject.getString("id");

                      // Unlike teams season groups, matches season groups get a LinkedHashMap for
                      // subgroups.
                      PushSettingsGroup seasonGroup = new PushSettingsGroup(seasonKey,
                                                                            seasonName, new ArrayList<>(),
                                                                            new LinkedHashMap<>());
                      seasonGroup.hashCache = k;

                      // Nothing checks what addMatches added, so every season is kept in the tree.
                      SportsSettingsParser.addMatches(seasonGroup, seasonObject);
                      Objects.requireNonNull(
                          competitionGroup.pushSettingsGroups).put(seasonKey, seasonGroup);
                    }
                  } else {
                    // don't nest if only one season:
                    JSONObject seasonObject = seasonArray.getJSONObject(0);
                    // The same empty-season-array case as in the teams branch ends parsing through
                    // the catch below.
                    SportsSettingsParser.addMatches(competitionGroup, seasonObject);
                  }

                  // Every competition is attached to the root, whereas the teams branch attaches
                  // only those with teams.
                  Objects.requireNonNull(
                      rootGroup.pushSettingsGroups).put(competitionGroupKey, competitionGroup);
                }
              }
            }
          } catch (JSONException jsonException) {
            Logger.logError("jsonException when parsing sports matches: ",
                                            jsonException.getMessage(), "FCM_LOGGING");
          } catch (Exception otherException) {
            Logger.logError("Exception when parsing parsing sports matches: ",
                                            otherException.getMessage(), "FCM_LOGGING");
          }

          // Partial results after a caught exception are handed on here as well.
          loader.onSettingsParsed(rootGroup, PushGroupType.MATCHES);

        } else {
          Log.e("FCM_LOGGING",
                          "Error loading sports matches push settings; result was null");

          loader.onSettingsParsed(null, PushGroupType.MATCHES);

        }
      }
    }
  }
}

/*
 * Turns platform Topics API responses into TopicsResponse values and registers the app's
 * notification channels. The two mapping methods copy each Topic into a TopicEntry in response
 * order, and only mapTopicsAndEncrypted also copies the encrypted topics.
 * setupNotificationChannels first deletes a fixed list of channel ids. It then builds the current
 * channel definitions once into the static y3_2.c array and creates a channel per entry, choosing
 * either silent or alarm-style sound and vibration. setFrameContentVelocitySafely wraps a newer
 * scroll-view call so that a missing method is ignored.
 */
package ads.topics;

import android.adservices.topics.EncryptedTopic;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.util.Log;

import androidx.core.widget.NestedScrollView;

import com.google.android.gms.internal.measurement.y3_2;

import de.tordevo.android.app.spon.application.MainApplication;

import ig.StringChecks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.container.AppContainer;

import lf.p_2;

import push.NotificationDefaults;

import app.ui.model.ItemMetadata;

import x2.ConnectivityUtils;

public abstract class TopicsAndChannelHelper {

  /**
   * Only plain topics are read. The encrypted list is always the empty list (p_2.y).
   */
  public static TopicsResponse mapTopics(GetTopicsResponse result) {
    // Raw list of TopicEntry; an empty platform list gives an empty list here, not null.
    List entries = new ArrayList<>();
    for (Topic topic : result.getTopics()) {
      long taxonomyVersion = topic.getTaxonomyVersion();
      long modelVersion = topic.getModelVersion();
      int topicId = topic.getTopicId();
      entries.add(new TopicEntry(topicId, taxonomyVersion, modelVersion));
    }

    return new TopicsResponse(entries, p_2.y);
  }

  /**
   * Maps topics the same way as mapTopics, then runs a second loop that copies each
   * EncryptedTopic's three fields into an EncryptedTopic2; both lists keep response order.
   */
  public static TopicsResponse mapTopicsAndEncrypted(GetTopicsResponse result) {
    List entries = new ArrayList<>();

    for (Topic topic: result.getTopics()) {
      long taxonomyVersion = topic.getTaxonomyVersion();
      long modelVersion = topic.getModelVersion();
      int topicId = topic.getTopicId();
      entries.add(new TopicEntry(topicId, taxonomyVersion, modelVersion));
    }

    List encryptedEntries = new ArrayList<>();

    // TopicsManagerImpl sends only modes 0 and 2 here; every other mode uses its superclass
    // parsing.
    for (EncryptedTopic topic: result.getEncryptedTopics()) {
      byte[] encryptedTopic = topic.getEncryptedTopic();
      String keyIdentifier = topic.getKeyIdentifier();
      byte[] encapsulatedKey = topic.getEncapsulatedKey();
      encryptedEntries.add(
          new EncryptedTopic2(encryptedTopic, keyIdentifier, encapsulatedKey)
      );
    }

    return new TopicsResponse(entries, encryptedEntries);
  }

  /**
   * Does nothing below API 26, where notification channels do not exist; above that it runs in
   * full on every call, deleting the same ids again and recreating every channel.
   */
  public static final void setupNotificationChannels(MainApplication context) {
    NotificationChannel channel;

    if (Build.VERSION.SDK_INT >= 26) {
      if (Build.VERSION.SDK_INT >= 26) {
        // Every id here is deleted before any channel is created; putting a current id in this
        // list would delete that channel on each call just before it is created again.
        ArrayList deleteNotificationChannels = new ArrayList<>();
        deleteNotificationChannels.add("000_CHANNEL_ID_BREAKING_NEWS_SPON");
        deleteNotificationChannels.add("001_CHANNEL_ID_BREAKING_NEWS_SPON");
        deleteNotificationChannels.add("002_CHANNEL_ID_BREAKING_NEWS_SPON");
        deleteNotificationChannels.add("010_CHANNEL_ID_IMPORTANT_SPON");
        deleteNotificationChannels.add("011_CHANNEL_ID_IMPORTANT_SPON");
        deleteNotificationChannels.add("020_CHANNEL_ID_DAILY");
        deleteNotificationChannels.add("021_CHANNEL_ID_DAILY");
        deleteNotificationChannels.add("030_CHANNEL_ID_RUBRICS_SPON");
        deleteNotificationChannels.add("031_CHANNEL_ID_RUBRICS_SPON");
        deleteNotificationChannels.add("040_CHANNEL_ID_FOOTBALL");
        deleteNotificationChannels.add("041_CHANNEL_ID_FOOTBALL");
        deleteNotificationChannels.add("042_CHANNEL_ID_FOOTBALL");
        deleteNotificationChannels.add("060_CHANNEL_ID_MISC_SPON");
        deleteNotificationChannels.add("061_CHANNEL_ID_MISC_SPON");
        deleteNotificationChannels.add("062_CHANNEL_ID_MISC_SPON");
        deleteNotificationChannels.add("050_PACK_N_GO_SPON");
        deleteNotificationChannels.add("051_PACK_N_GO_SPON");
        deleteNotificationChannels.add("061_CHANNEL_ID_DOWNLOADS");
        deleteNotificationChannels.add("070_FOREGROUND_WIDGET_SPON");
        deleteNotificationChannels.add("071_FOREGROUND_WIDGET_SPON");
        NotificationManager nm = (NotificationManager) context.getSystemService(NotificationManager.class);
        Iterator iterator = deleteNotificationChannels.iterator();

        while (iterator.hasNext()) {
          String channelid = (String) iterator.next();
          nm.deleteNotificationChannel(channelid);
        }
      }

      // Builds the channel table only while the static y3_2.c is null, so it is filled once per
      // process and shared; a changed entry takes effect only in a process where the table has not
      // yet been built.
      if (y3_2.c == null) {
        ArrayList<ItemMetadata> items = new ArrayList<>();

        // For each entry, label becomes the channel id, subtitle the visible name, imageUrl the
        // description and rank the importance; 4 here is NotificationManager.IMPORTANCE_HIGH, and
        // the 3 used by every other entry is IMPORTANCE_DEFAULT.
        ItemMetadata breakingNews = new ItemMetadata();
        breakingNews.label = "003_CHANNEL_ID_BREAKING_NEWS_SPON";
        breakingNews.subtitle = "Eilmeldungen";
        breakingNews.imageUrl = "Nur die allerwichtigsten Ereignisse.";
        breakingNews.rank = 4;
        items.add(breakingNews);

        ItemMetadata importantNews = new ItemMetadata();
        importantNews.label = "012_CHANNEL_ID_IMPORTANT_SPON";
        importantNews.subtitle = "Wichtige Nachrichten";
        importantNews.imageUrl = "Bleiben sie auf dem Laufenden. Die wichtigsten News aus allen Themenbereichen.";
        importantNews.rank = 3;
        // enabled true selects the silent branch in the loop below, with no sound and no
        // vibration.
        importantNews.enabled = true;
        items.add(importantNews);

        ItemMetadata reccommendations = new ItemMetadata();
        reccommendations.label = "020_CHANNEL_ID_RECOMMENDATIONS";
        reccommendations.subtitle = "Empfehlungen der Redaktion";
        reccommendations.imageUrl = "Täglich die besten Artikel der MUSTERBLATT-Redaktion.";
        reccommendations.rank = 3;
        reccommendations.enabled = true;
        items.add(reccommendations);

        ItemMetadata briefings = new ItemMetadata();
        briefings.label = "025_CHANNEL_ID_BRIEFINGS";
        briefings.subtitle = "Ihre Nachrichtenupdates";
        briefings.imageUrl = "Bleiben Sie informiert. Mit unseren Update-/Briefing-Angeboten";
        briefings.rank = 3;
        briefings.enabled = true;
        items.add(briefings);

        ItemMetadata marketing = new ItemMetadata();
        marketing.label = "030_CHANNEL_ID_MARKETING";
        marketing.subtitle = "In eigener Sache";
        marketing.imageUrl = "Neue Formate, Features, und Informationen über unsere Redaktion.";
        marketing.rank = 3;
        marketing.enabled = true;
        items.add(marketing);

        ItemMetadata digital = new ItemMetadata();
        digital.label = "033_CHANNEL_ID_DIGITAL_ISSUE";
        digital.subtitle = "Digitale Magazine";
        digital.imageUrl = "";
        digital.rank = 3;
        digital.enabled = true;
        items.add(digital);

        ItemMetadata rubrics = new ItemMetadata();
        rubrics.label = "035_CHANNEL_ID_RUBRICS";
        rubrics.subtitle = "Rubriken-Alarm";
        rubrics.imageUrl = "News und Lesenswertes aus den von Ihnen abonnierten Rubriken.";
        rubrics.rank = 3;
        rubrics.enabled = true;
        items.add(rubrics);

        ItemMetadata podcast = new ItemMetadata();
        podcast.label = "036_CHANNEL_ID_EDITORIAL_PODCASTS";
        podcast.subtitle = "Podcasts";
        podcast.imageUrl = "";
        podcast.rank = 3;
        podcast.enabled = true;
        items.add(podcast);

        ItemMetadata extra = new ItemMetadata();
        extra.label = "037_CHANNEL_ID_EXTRA_ISSUES";
        extra.subtitle = "MUSTERBLATT Extra Ausgaben";
        extra.imageUrl = "";
        extra.rank = 3;
        extra.enabled = true;
        items.add(extra);

        ItemMetadata advantage = new ItemMetadata();
        advantage.label = "038_CHANNEL_ID_ADVANTAGES";
        advantage.subtitle = "Vorteile Ihres Abos";
        advantage.imageUrl = "";
        advantage.rank = 3;
        advantage.enabled = true;
        items.add(advantage);

        // Breaking news, football and misc are the only entries that do not set enabled here.
        ItemMetadata football = new ItemMetadata();
        football.label = "043_CHANNEL_ID_FOOTBALL";
        football.subtitle = "Tor-Alarm";
        football.imageUrl = "Alle Tore der von Ihnen abonnierten Fußballspiele und Teams.";
        football.rank = 3;
        items.add(football);

        ItemMetadata misc = new ItemMetadata();
        misc.label = "063_CHANNEL_ID_MISC_SPON";
        misc.subtitle = "Sonstiges";
        misc.imageUrl = "Sonstige Nachrichten";
        misc.rank = 3;
        items.add(misc);

        ItemMetadata audio = new ItemMetadata();
        audio.label = "071_CHANNEL_ID_PODCASTS";
        audio.subtitle = "Audiowiedergabe";
        audio.imageUrl = "";
        audio.rank = 3;
        audio.enabled = true;
        items.add(audio);

        ItemMetadata offline = new ItemMetadata();
        offline.label = "081_CHANNEL_ID_OFFLINE_PUBLICATIONS";
        offline.subtitle = "Offline-Inhalte";
        offline.imageUrl = "";
        offline.rank = 3;
        offline.enabled = true;
        items.add(offline);

        ItemMetadata services = new ItemMetadata();
        services.label = "091_CHANNEL_ID_SERVICES";
        services.subtitle = "Dienste";
        services.imageUrl = "";
        services.rank = 3;
        services.enabled = true;
        items.add(services);

        // toArray with a zero-length array allocates an ItemMetadata[] of the right size in
        // insertion order, which is also the order in which channels are created below.
        y3_2.c = items.toArray(new ItemMetadata[0]);
      }

      // Reads the cached array, whether it was just built or left from an earlier call.
      ItemMetadata[] items = y3_2.c;
      int length = items.length;

      for (int i = 0; i < length; ++i) {
        ItemMetadata item = items[i];
        Log.d("NotificationChannelInit", "setting notification channel ".concat(item.label));
        String id = item.label;
        String name = item.subtitle;
        int rank = item.rank;
        // Creating an id that already exists updates name and description but keeps the existing
        // importance, sound and vibration, so changing those needs a new id.
        channel = new NotificationChannel(id, name, rank);
        channel.setDescription(item.imageUrl);
        // Silent branch for entries with enabled true; the else branch sets the alarm sound and a
        // vibration waveform.
        if (item.enabled) {
          if (Build.VERSION.SDK_INT >= 26) {
            // A null uri and null attributes turn the channel sound off.
            channel.setSound(null, null);
          }

          // VibrationEffect is used only when ConnectivityUtils.useVibrationEffect() is true and
          // the manufacturer does not match the string named here; otherwise the pattern setter is
          // used.
          if (ConnectivityUtils.useVibrationEffect() && !StringChecks.matches(Build.MANUFACTURER, "samsung")) {
            channel.enableVibration(false);
            channel.setVibrationEffect(null);
          } else if (Build.VERSION.SDK_INT >= 26) {
            channel.enableVibration(false);
            channel.setVibrationPattern(null);
          }
        } else {
          if (Build.VERSION.SDK_INT >= 26) {
            // Usage 5 is AudioAttributes.USAGE_NOTIFICATION.
            AudioAttributes attributes = (new AudioAttributes.Builder())
                .setUsage(5)
                .build();
            MainApplication application = MainApplication.instance;
            // The sound is the raw resource named alarm in the application package, reached
            // through an android.resource uri built from the package name.
            channel.setSound(
                Uri.parse(
                    "android.resource://" + AppContainer.getAppContext().getPackageName() + "/raw/alarm"),
                attributes);
          }

          if (ConnectivityUtils.useVibrationEffect() && !StringChecks.matches(Build.MANUFACTURER, "samsung")) {
            channel.enableVibration(true);
            // Repeat index -1 plays the waveform once; vibrationPattern supplies the timings and
            // fadePattern the amplitudes, so both arrays must be the same length.
            channel.setVibrationEffect(
                VibrationEffect.createWaveform(
                    NotificationDefaults.vibrationPattern, NotificationDefaults.fadePattern, -1));
          } else if (Build.VERSION.SDK_INT >= 26) {
            channel.enableVibration(true);
            // Only the timing pattern is applied on this path; fadePattern is not used.
            channel.setVibrationPattern(NotificationDefaults.vibrationPattern);
          }
        }

        ((NotificationManager) context.getSystemService(NotificationManager.class))
            .createNotificationChannel(channel);
      }
    }
  }

  /**
   * Calls setFrameContentVelocity and swallows LinkageError, such as a NoSuchMethodError when the
   * running platform lacks the method, so the call becomes a no-op there; other exceptions still
   * propagate.
   */
  public static void setFrameContentVelocitySafely(NestedScrollView jobScheduler, float value) {
    try {
      jobScheduler.setFrameContentVelocity(value);
    } catch (LinkageError ignored) {
    }
  }
}

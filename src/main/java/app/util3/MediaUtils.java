/*
 * Static helpers for several unrelated jobs: a persisted "recently played" audio list, HTTP
 * cache-header and charset parsing, billing offer-token selection, a reactive shortcut for
 * publishers that can be called directly, channel construction, array reduce/filter over
 * interpreter values, SQLite column lookup, view search and image spans. saveRecentlyPlayed and
 * loadRecentlyPlayed share one preferences file, one key and one delimited string format, and
 * saving reads the stored list first and then rewrites it whole. toQueueItems builds on
 * loadRecentlyPlayed. selectPurchaseOffer reports its result through fields of a
 * SheetSettleRunnable and reads offer tokens through extractFirstTag. The other helpers stand
 * alone.
 */
package app.util3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.f0_2;

import app.audio.handler.BaseAudioService;
import app.audio.handler.EpisodeData;
import app.auto.ClipTimestampComparator;
import app.auto.MediaItem;
import app.auto.SortableClip;
import app.billing.SheetSettleRunnable;
import app.billing.SubscriptionProductList;
import app.support2.OfferDetail;
import app.support2.OfferItem;
import app.support2.PurchaseInfo;
import app.util.StringUtils;
import app.util2.Preconditions;

import ads.topics.Logger2;

import assertions.Check;

import kotlinx.coroutines.channels.BufferOverflow;
import channels.BufferedChannel;
import channels.ChannelDefaults;
import channels.ChannelMarker;
import channels.ConflatedChannel;

import checks.ConnectivityUtils;

import collections.CollectionUtils;
import collections.ListSorter;
import collections.ListUtils;

import com.google.android.gms.internal.ads.f7_2;
import com.google.android.gms.internal.ads.ja_2;
import com.google.android.gms.internal.measurement.d_2;
import com.google.android.gms.internal.measurement.f_2;
import com.google.android.gms.internal.measurement.g_2;
import com.google.android.gms.internal.measurement.h_2;
import com.google.android.gms.internal.measurement.m_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.t_2;
import com.google.android.gms.internal.play_billing.v3_2;

import app.config.ConfigUtils;

import app.container.AppContainer;

import kotlin.Unit;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.application.MainApplication;

import app.invalidation.SerialExecutor;

import formatting.Logger;

import functions.Function;

import futures.CompleterState;
import futures.FutureBucket;
import futures.ListenableFuture;

import helpers.RequestQueueHelper;

import j$.util.DesugarTimeZone;

import lambdas.Function0;

import logging.LogHelper;

import network.VolleyLog;

import operations.BlockRunnable;
import operations.PendingResult;

import platform.SdkVersion;

import pricing.OfferGroup;

import reflection.SuppressedReflection;

import resources.AnimationHolder;

import sqlite.SqliteStatement;

import store.PosterImageStore;

import streams.Publisher;

import subscribers.Subscriber;

import subscriptions.EmptySubscription;
import subscriptions.ScalarSubscription;

import text.StringChecks;
import text.StringSplitter;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class MediaUtils {
   /**
    * Reads the stored list, removes older entries for the same audio, caps the list, puts the new
    * entry first, renumbers every entry and writes the whole list back as a string set. The
    * getClass() calls make a null argument fail at once with NullPointerException.
    */
   public static void saveRecentlyPlayed(
          EpisodeData mediaItem, MediaItem poster, BaseAudioService baseAudioService) {
      mediaItem.getClass();
      poster.getClass();
      ArrayList recentlyPlayed = loadRecentlyPlayed(baseAudioService, false);

      // drop older entries of the same audio
      for (int i = recentlyPlayed.size() - 1; i >= 0; i--) {
         MediaItem storedPoster = ((SortableClip) recentlyPlayed.get(i)).poster;
         storedPoster.getClass();
         String mediaId = storedPoster.mediaId;
         EpisodeData storedEpisode = ((SortableClip) recentlyPlayed.get(i)).mediaItem;
         storedEpisode.getClass();
         String id = storedEpisode.id;
         // The loop runs from the end so that remove(i) never shifts an element that is still to
         // be checked. An entry is dropped when either its poster media id or its episode id
         // matches, so replaying an audio moves it to the front instead of adding it twice.
         if (intrinsics.StringUtils.equalsNullSafe(mediaId, poster.mediaId)
                || intrinsics.StringUtils.equalsNullSafe(id, mediaItem.id)) {
            recentlyPlayed.remove(i);
         }
      }

      // Only a size of exactly 10 drops the oldest (last) entry. This keeps the list at 10 once
      // the new entry is added at index 0.
      if (recentlyPlayed.size() == 10) {
         recentlyPlayed.remove(recentlyPlayed.size() - 1);
      }

      SortableClip newClip = new SortableClip();
      newClip.mediaItem = mediaItem;
      newClip.poster = poster;
      recentlyPlayed.add(0, newClip);
      int position = 0;

      // Renumbers sortKey to the list position, so the new entry gets 0 and the oldest the highest
      // key. The negative-position check only fires if the counter wraps past Integer.MAX_VALUE.
      for (Object entry : recentlyPlayed) {
         int nextPosition = position + 1;
         if (position < 0) {
            ListUtils.throwIndexOverflow();
         }

         ((SortableClip) entry).sortKey = position;
         position = nextPosition;
      }

      // A preference string set carries no order of its own, so each string stores its position as
      // the last field.
      Set serialized = new LinkedHashSet();

      for (Object entry : recentlyPlayed) {
         SortableClip clip = (SortableClip) entry;
         EpisodeData episode = clip.mediaItem;
         episode.getClass();
         MediaItem clipPoster = clip.poster;
         clipPoster.getClass();
         // Writes 13 fields in a fixed order that loadRecentlyPlayed reads back by index 0 to 12.
         // A field that contains the delimiter would shift every later field. A null field is
         // written as the text "null" by string concatenation.
         serialized.add(
                episode.category
                       + "-XxsxX-"
                       + episode.subtitle
                       + "-XxsxX-"
                       + episode.title
                       + "-XxsxX-"
                       + episode.id
                       + "-XxsxX-"
                       + episode.imageUrl
                       + "-XxsxX-"
                       + episode.isLocked
                       + "-XxsxX-"
                       + clipPoster.mediaId
                       + "-XxsxX-"
                       + clipPoster.title
                       + "-XxsxX-"
                       + clipPoster.category
                       + "-XxsxX-"
                       + clipPoster.type
                       + "-XxsxX-"
                       + clipPoster.duration
                       + "-XxsxX-"
                       + clipPoster.iconUri
                       + "-XxsxX-"
                       + clip.sortKey);
      }

      // Uses the same file name (package name plus "_preferences", private mode 0) and key as
      // loadRecentlyPlayed. apply() stores the change in memory at once and writes it to disk in
      // the background.
      SharedPreferences sharedPreferences =
             baseAudioService.getSharedPreferences(
                    baseAudioService.getPackageName() + "_preferences", 0);
      sharedPreferences.getClass();
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putStringSet("auto_recently_played_audios", serialized);
      editor.apply();
   }

   /**
    * Parses every stored string back into a SortableClip, skips entries that are empty or fail to
    * parse, and sorts the result with ClipTimestampComparator. initMediaItem decides whether each
    * poster's prepare() runs. The save path passes false and toQueueItems passes true.
    */
   public static ArrayList loadRecentlyPlayed(BaseAudioService baseAudioService, boolean initMediaItem) {
      SharedPreferences sharedPreferences =
             baseAudioService.getSharedPreferences(
                    baseAudioService.getPackageName() + "_preferences", 0);
      sharedPreferences.getClass();
      // A missing key gives null here, so a first run starts from an empty set.
      Set stringSet = sharedPreferences.getStringSet("auto_recently_played_audios", null);
      if (stringSet == null) {
         stringSet = new LinkedHashSet();
      }

      ArrayList list = new ArrayList();

      for (String entry : (Set<String>) stringSet) {
         SortableClip clip;
         if (!StringUtils.isNullOrEmpty(entry)) {
            List parts = StringSplitter.split(entry, new String[]{"-XxsxX-"});

            // Any exception skips just this entry after it is logged: fewer than 13 parts
            // (IndexOutOfBoundsException), a non-numeric type, duration or sort key
            // (NumberFormatException), or a null part where getClass() is called.
            try {
               EpisodeData episode = new EpisodeData();
               String category = (String) parts.get(0);
               category.getClass();
               episode.category = category;
               episode.subtitle = (String) parts.get(1);
               episode.title = (String) parts.get(2);
               episode.id = (String) parts.get(3);
               episode.imageUrl = (String) parts.get(4);
               // Boolean.parseBoolean returns true only for "true" in any letter case. Any other
               // text, including "null", is read as false.
               episode.isLocked = Boolean.parseBoolean((String) parts.get(5));
               MediaItem poster =
                      new MediaItem((String) parts.get(6), (String) parts.get(7), null, null, 0);
               String posterCategory = (String) parts.get(8);
               posterCategory.getClass();
               poster.category = posterCategory;
               poster.type = Integer.parseInt((String) parts.get(9));
               poster.duration = Long.parseLong((String) parts.get(10));
               // prepare() runs before iconUri and the sort key are set on the poster.
               if (initMediaItem) {
                  poster.prepare();
               }

               poster.iconUri = Uri.parse((String) parts.get(11));
               long sortKey = Long.parseLong((String) parts.get(12));
               clip = new SortableClip();
               clip.mediaItem = episode;
               clip.poster = poster;
               clip.sortKey = sortKey;
            } catch (Exception e) {
               ConfigUtils.logError(
                      e,
                      "Error parsing a recently played audio from shared preferences: ",
                      "logging_audio_auto");
               clip = null;
            }
         } else {
            clip = null;
         }

         if (clip != null) {
            list.add(clip);
         }
      }

      // Sorting is skipped for zero or one entry, because such a list is already in order.
      if (list.size() > 1) {
         ListSorter.sortWith(list, new ClipTimestampComparator());
      }

      return list;
   }

   /**
    * Turns the stored list, with every poster prepared, into media session queue items. Each item
    * gets the poster's id, title, subtitle and icon, and its queue id is its list position,
    * counted from 0 after sorting.
    */
   public static ArrayList toQueueItems(BaseAudioService baseAudioService) {
      ArrayList recentlyPlayed = loadRecentlyPlayed(baseAudioService, true);
      ArrayList queueItems = new ArrayList();
      int index = 0;

      for (Object entry : recentlyPlayed) {
         int nextIndex = index + 1;
         if (index < 0) {
            ListUtils.throwIndexOverflow();
         }

         // The poster is read again before each field, and each getClass() call fails fast on a
         // null poster.
         SortableClip clip = (SortableClip) entry;
         MediaItem poster = clip.poster;
         poster.getClass();
         String mediaId = poster.mediaId;
         poster = clip.poster;
         poster.getClass();
         String title = poster.title;
         poster = clip.poster;
         poster.getClass();
         String subtitle = poster.subtitle;
         poster = clip.poster;
         poster.getClass();
         Uri iconUri = poster.iconUri;
         queueItems.add(
                new MediaSessionCompat.QueueItem(
                       new MediaDescriptionCompat.Builder().setMediaId(mediaId).setTitle(title).setSubtitle(subtitle).setIconUri(iconUri).build(),
                       index));
         index = nextIndex;
      }

      return queueItems;
   }

   /**
    * A null span is left out, so callers can pass the result of createImageSpan directly.
    */
   public static void addSpanIfNotNull(ImageSpan imageSpan, ArrayList arrayList) {
      if (imageSpan != null) {
         arrayList.add(imageSpan);
      }
   }

   /**
    * Sends block to the executor wrapped in a BlockRunnable and returns at once a PendingResult
    * that pairs the new f0_2 state with a future. The block's outcome reaches the caller only
    * through that future.
    */
   public static final PendingResult runOnExecutor(PendingResult pendingResult, String bundleId, SerialExecutor executor, Function0 block) {
      pendingResult.getClass();
      executor.getClass();
      f0_2 state = new f0_2(PendingResult.KEY);
      CompleterState completer = new CompleterState();
      completer.bucket = new FutureBucket();
      ListenableFuture future = completer.future = new ListenableFuture(completer);
      // The completer's tag is LogHelper.class until execute() returns normally, and then becomes
      // Unit.INSTANCE.
      completer.tag = LogHelper.class;

      try {
         executor.execute(new BlockRunnable(pendingResult, bundleId, block, state, completer, 0));
         completer.tag = Unit.INSTANCE;
      } catch (Exception e) {
         // If execute() itself throws, for example when the executor rejects the task, the same
         // future is failed with that exception, so callers see the error the same way they would
         // see a failure of the block.
         future.setException(e);
      }

      return new PendingResult(state, future);
   }

   /**
    * Builds a cache entry from the response's header map using HTTP caching headers. It returns
    * null when there are no headers or when Cache-Control contains no-cache or no-store. Missing
    * or unparsable dates become 0.
    */
   public static ja_2 parseCacheEntry(f7_2 networkResponse) {
      long now = System.currentTimeMillis();
      Map headers = (Map) networkResponse.B;
      if (headers == null) {
         return null;
      }

      String dateHeader = (String) headers.get("Date");
      long serverDate;
      if (dateHeader != null) {
         serverDate = parseDateHeader(dateHeader);
      } else {
         serverDate = 0L;
      }

      String cacheControl = (String) headers.get("Cache-Control");
      boolean hasCacheControl = false;
      boolean mustRevalidate = false;
      long maxAge = 0L;
      long staleWhileRevalidate = 0L;
      if (cacheControl != null) {
         // Directives are split on commas and trimmed, so "max-age=60, must-revalidate" gives two
         // tokens. Any no-cache or no-store token ends the method with null, even after other
         // tokens have been read.
         String[] tokens = cacheControl.split(",", 0);
         for (int i = 0; i < tokens.length; i++) {
            String token = tokens[i].trim();
            if (token.equals("no-cache") || token.equals("no-store")) {
               return null;
            }

            // substring(8) skips "max-age=" (8 characters) and substring(23) skips
            // "stale-while-revalidate=" (23 characters). A value that is not a number leaves the
            // earlier value, 0 by default.
            if (token.startsWith("max-age=")) {
               try {
                  maxAge = Long.parseLong(token.substring(8));
               } catch (Exception e) {
                  // malformed value is ignored
               }
            } else if (token.startsWith("stale-while-revalidate=")) {
               try {
                  staleWhileRevalidate = Long.parseLong(token.substring(23));
               } catch (Exception e) {
                  // malformed value is ignored
               }
            } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
               mustRevalidate = true;
            }
         }
         // A Cache-Control header with no max-age still selects the Cache-Control path below, with
         // maxAge 0, so the entry goes soft-stale at once.
         hasCacheControl = true;
      }

      String expiresHeader = (String) headers.get("Expires");
      long expires;
      if (expiresHeader != null) {
         expires = parseDateHeader(expiresHeader);
      } else {
         expires = 0L;
      }

      String lastModifiedHeader = (String) headers.get("Last-Modified");
      long lastModified;
      if (lastModifiedHeader != null) {
         lastModified = parseDateHeader(lastModifiedHeader);
      } else {
         lastModified = 0L;
      }

      String etag = (String) headers.get("ETag");
      long finalExpire;
      long softExpire;
      // Ages are seconds and are converted to milliseconds from the local clock. Example:
      // now=1,000,000, max-age=60, stale-while-revalidate=30 gives soft 1,060,000 and final
      // 1,090,000. With must-revalidate both are 1,060,000.
      if (hasCacheControl) {
         softExpire = maxAge * 1000L + now;
         if (mustRevalidate) {
            finalExpire = softExpire;
         } else {
            finalExpire = staleWhileRevalidate * 1000L + softExpire;
         }
      } else {
         // Only the gap between Expires and the server's Date is added to the local clock, so
         // clock skew between server and device cancels out. Example: Date 10:00:00 and Expires
         // 10:05:00 give now + 300,000. A missing Date or an Expires before Date gives 0.
         if (serverDate > 0L && expires >= serverDate) {
            softExpire = expires - serverDate + now;
         } else {
            softExpire = 0L;
         }
         finalExpire = softExpire;
      }

      // a holds the body bytes, b the ETag, f the soft expiry, e the final expiry, c the server
      // date, d Last-Modified, g all headers and h the response's list C.
      ja_2 entry = new ja_2(1);
      entry.a = (byte[]) networkResponse.A;
      entry.b = etag;
      entry.f = softExpire;
      entry.e = finalExpire;
      entry.c = serverDate;
      entry.d = lastModified;
      entry.g = headers;
      entry.h = (List) networkResponse.C;
      return entry;
   }

   /**
    * Returns the charset parameter of Content-Type, for example "ISO-8859-1" from "text/html;
    * charset=ISO-8859-1", and "utf-8" otherwise. Index 0 (the media type) is skipped. The key must
    * be exactly "charset" with no spaces around "=", so "charset = x" does not match.
    */
   public static String parseCharset(Map map) {
      if (map != null) {
         String contentType = (String) map.get("Content-Type");
         if (contentType != null) {
            String[] params = contentType.split(";", 0);

            for (int i = 1; i < params.length; i++) {
               String[] pair = params[i].trim().split("=", 0);
               if (pair.length == 2 && pair[0].equals("charset")) {
                  return pair[1];
               }
            }
         }
      }

      return "utf-8";
   }

   /**
    * Parses an RFC 1123 style date into epoch milliseconds in GMT. Locale.US makes English day and
    * month names parse on any device locale. A new formatter is made per call because
    * SimpleDateFormat is not thread-safe.
    */
   public static long parseDateHeader(String dateStr) {
      try {
         DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
         format.setTimeZone(DesugarTimeZone.getTimeZone("GMT"));
         return format.parse(dateStr).getTime();
      } catch (ParseException e) {
         // The values "0" and "-1" are logged only at debug level, and any other unparsable text
         // at error level. Both give 0.
         if (!"0".equals(dateStr) && !"-1".equals(dateStr)) {
            Log.e("Volley", VolleyLog.format("Unable to parse dateStr: %s, falling back to 0", dateStr), e);
         } else {
            VolleyLog.debug("Unable to parse dateStr: %s, falling back to 0", dateStr);
         }
         return 0L;
      }
   }

   /**
    * Chooses the purchase offer token for the requested base plan and/or offer id and falls back
    * step by step. The result is reported through fields: callback holds the token (null if
    * nothing matched), behavior holds extractFirstTag of the chosen detail, pendingState holds an
    * error string resource or -1, and posted becomes true whenever a fallback step ran.
    */
   public static SheetSettleRunnable selectPurchaseOffer(
          PurchaseInfo purchaseInfo, String basePlan, String offerId) {
      SheetSettleRunnable runnable = new SheetSettleRunnable(0);
      runnable.pendingState = -1;
      runnable.behavior = "";
      // Without offer details no token can be chosen, so only the general error is reported.
      ArrayList offerDetails = purchaseInfo.offerDetails;
      if (offerDetails == null) {
         runnable.pendingState = R.string.billing_general_error_description;
         return runnable;
      }

      // The product's default base plan comes from the static product map and may be null or
      // empty, in which case every default-plan step is skipped.
      String defaultBasePlan = (String) ((Map) SubscriptionProductList.subscriptionProducts).get(purchaseInfo.productId);
      // Offer only: exact offer id, then the default base plan with no offer, then the first
      // detail with no offer. Example: offer "promo" is missing and default "monthly" has a plain
      // detail, so callback is its token, posted is true and the offer-not-found error is set.
      if (basePlan.length() != 0 || offerId.length() != 0) {
         if (basePlan.length() == 0 && offerId.length() != 0) {
            // only an offer was requested
            {
               OfferDetail match = null;
               for (Object candidate : offerDetails) {
                  if (intrinsics.StringUtils.equalsNullSafe(((OfferDetail) candidate).offerId, offerId)) {
                     match = (OfferDetail) candidate;
                     break;
                  }
               }
               runnable.callback = match != null ? match.offerToken : null;
               runnable.behavior = extractFirstTag(match);
            }
            // The error id and posted are set even if this step also finds nothing. The next step
            // then overwrites them.
            if ((String) runnable.callback == null && defaultBasePlan != null && defaultBasePlan.length() != 0) {
               OfferDetail match = null;
               for (Object candidate : offerDetails) {
                  OfferDetail detail = (OfferDetail) candidate;
                  if (intrinsics.StringUtils.equalsNullSafe(detail.basePlanId, defaultBasePlan) && detail.offerId == null) {
                     match = detail;
                     break;
                  }
               }
               runnable.callback = match != null ? match.offerToken : null;
               runnable.posted = true;
               runnable.pendingState = R.string.billing_offer_token_offer_not_found_error_description;
               runnable.behavior = extractFirstTag(match);
            }
            if ((String) runnable.callback == null) {
               OfferDetail match = null;
               for (Object candidate : offerDetails) {
                  if (((OfferDetail) candidate).offerId == null) {
                     match = (OfferDetail) candidate;
                     break;
                  }
               }
               runnable.callback = match != null ? match.offerToken : null;
               runnable.posted = true;
               runnable.pendingState = R.string.billing_offer_token_offer_not_found_error_description;
               runnable.behavior = extractFirstTag(match);
               return runnable;
            }
            return runnable;
         }

         // Reaching this line means not both strings are empty and not just the offer is given, so
         // this condition is true exactly when both base plan and offer id are non-empty.
         if (basePlan.length() == 0 || offerId.length() != 0) {
            // base plan and offer were requested
            {
               OfferDetail match = null;
               for (Object candidate : offerDetails) {
                  OfferDetail detail = (OfferDetail) candidate;
                  if (intrinsics.StringUtils.equalsNullSafe(detail.basePlanId, basePlan)
                         && intrinsics.StringUtils.equalsNullSafe(detail.offerId, offerId)) {
                     match = detail;
                     break;
                  }
               }
               runnable.callback = match != null ? match.offerToken : null;
               runnable.behavior = extractFirstTag(match);
            }
            // Second step: any detail with the requested offer id on any base plan. This is
            // reported with the only-offer-found error.
            if ((String) runnable.callback == null) {
               OfferDetail match = null;
               for (Object candidate : offerDetails) {
                  if (intrinsics.StringUtils.equalsNullSafe(((OfferDetail) candidate).offerId, offerId)) {
                     match = (OfferDetail) candidate;
                     break;
                  }
               }
               runnable.callback = match != null ? match.offerToken : null;
               runnable.posted = true;
               runnable.pendingState = R.string.billing_offer_token_only_offer_found_error_description;
               runnable.behavior = extractFirstTag(match);
            }
            // Then the requested plan with no offer, then the default plan with no offer, then the
            // first detail with no offer. Each is reported as offer not found.
            if ((String) runnable.callback == null) {
               OfferDetail match = null;
               for (Object candidate : offerDetails) {
                  OfferDetail detail = (OfferDetail) candidate;
                  if (intrinsics.StringUtils.equalsNullSafe(detail.basePlanId, basePlan) && detail.offerId == null) {
                     match = detail;
                     break;
                  }
               }
               runnable.callback = match != null ? match.offerToken : null;
               runnable.posted = true;
               runnable.pendingState = R.string.billing_offer_token_offer_not_found_error_description;
               runnable.behavior = extractFirstTag(match);
            }
            if ((String) runnable.callback == null && defaultBasePlan != null && defaultBasePlan.length() != 0) {
               OfferDetail match = null;
               for (Object candidate : offerDetails) {
                  OfferDetail detail = (OfferDetail) candidate;
                  if (intrinsics.StringUtils.equalsNullSafe(detail.basePlanId, defaultBasePlan) && detail.offerId == null) {
                     match = detail;
                     break;
                  }
               }
               runnable.callback = match != null ? match.offerToken : null;
               runnable.posted = true;
               runnable.pendingState = R.string.billing_offer_token_offer_not_found_error_description;
               runnable.behavior = extractFirstTag(match);
            }
            if ((String) runnable.callback == null) {
               OfferDetail match = null;
               for (Object candidate : offerDetails) {
                  if (((OfferDetail) candidate).offerId == null) {
                     match = (OfferDetail) candidate;
                     break;
                  }
               }
               runnable.callback = match != null ? match.offerToken : null;
               runnable.posted = true;
               runnable.pendingState = R.string.billing_offer_token_offer_not_found_error_description;
               runnable.behavior = extractFirstTag(match);
               return runnable;
            }
            return runnable;
         }

         // only a base plan was requested
         {
            // Base plan only: the requested plan with no offer. Falling back to the default plan
            // or the first plain detail sets the base-plan-not-found error.
            OfferDetail match = null;
            for (Object candidate : offerDetails) {
               OfferDetail detail = (OfferDetail) candidate;
               if (intrinsics.StringUtils.equalsNullSafe(detail.basePlanId, basePlan) && detail.offerId == null) {
                  match = detail;
                  break;
               }
            }
            runnable.callback = match != null ? match.offerToken : null;
            runnable.behavior = extractFirstTag(match);
         }
         if ((String) runnable.callback == null && defaultBasePlan != null && defaultBasePlan.length() != 0) {
            OfferDetail match = null;
            for (Object candidate : offerDetails) {
               OfferDetail detail = (OfferDetail) candidate;
               if (intrinsics.StringUtils.equalsNullSafe(detail.basePlanId, defaultBasePlan) && detail.offerId == null) {
                  match = detail;
                  break;
               }
            }
            runnable.callback = match != null ? match.offerToken : null;
            runnable.posted = true;
            runnable.pendingState = R.string.billing_offer_token_base_plan_not_found_error_description;
            runnable.behavior = extractFirstTag(match);
         }
         if ((String) runnable.callback == null) {
            OfferDetail match = null;
            for (Object candidate : offerDetails) {
               if (((OfferDetail) candidate).offerId == null) {
                  match = (OfferDetail) candidate;
                  break;
               }
            }
            runnable.callback = match != null ? match.offerToken : null;
            runnable.posted = true;
            runnable.pendingState = R.string.billing_offer_token_base_plan_not_found_error_description;
            runnable.behavior = extractFirstTag(match);
            return runnable;
         }
         return runnable;
      }

      // nothing requested: use the default base plan, else the first plain base plan
      if (defaultBasePlan != null && defaultBasePlan.length() != 0) {
         OfferDetail match = null;
         for (Object candidate : offerDetails) {
            OfferDetail detail = (OfferDetail) candidate;
            if (intrinsics.StringUtils.equalsNullSafe(detail.basePlanId, defaultBasePlan) && detail.offerId == null) {
               match = detail;
               break;
            }
         }
         runnable.callback = match != null ? match.offerToken : null;
         runnable.behavior = extractFirstTag(match);
      }
      // With nothing requested, the fallback to the first detail with no offer sets no error and
      // no posted flag, so pendingState stays -1.
      if ((String) runnable.callback == null) {
         OfferDetail match = null;
         for (Object candidate : offerDetails) {
            if (((OfferDetail) candidate).offerId == null) {
               match = (OfferDetail) candidate;
               break;
            }
         }
         runnable.callback = match != null ? match.offerToken : null;
         runnable.behavior = extractFirstTag(match);
         return runnable;
      }
      return runnable;
   }

   /**
    * Attaches suppressed to exception. Adding an exception to itself is skipped, because
    * Throwable.addSuppressed rejects self-suppression with IllegalArgumentException.
    */
   public static void addSuppressedException(Throwable exception, Throwable suppressed) {
      exception.getClass();
      suppressed.getClass();
      if (exception == suppressed) {
         return;
      }

      Integer sdkInt = SdkVersion.SDK_INT;
      // Below SDK 19 the method is called by reflection, and nothing happens when it was not
      // found. A null SDK_INT takes the direct call.
      if (sdkInt != null && sdkInt.intValue() < 19) {
         Method addSuppressed = SuppressedReflection.addSuppressed;
         if (addSuppressed != null) {
            try {
               addSuppressed.invoke(exception, suppressed);
            } catch (Throwable e) {
               // Any failure of the reflective call is thrown on unchanged through rethrow,
               // without being wrapped.
               throw rethrow(e);
            }
         }
      } else {
         exception.addSuppressed(suppressed);
      }

   }

   /**
    * Returns false when publisher is not a Callable, so the caller subscribes in the usual way.
    * Otherwise it handles the whole subscription itself and always returns true. It calls for the
    * single value, maps it to a Publisher and either emits that Publisher's own value directly or
    * subscribes to it.
    */
   public static boolean tryScalarSubscribe(Publisher publisher, Subscriber subscriber, Function mapper) {
      if (publisher instanceof Callable) {
         Object value;
         try {
            value = ((Callable) publisher).call();
         } catch (Throwable e) {
            RequestQueueHelper.throwIfFatal(e);
            EmptySubscription.error(e, subscriber);
            return true;
         }

         // A null value from call() is treated as an empty source, so the subscriber only gets
         // completion.
         if (value == null) {
            EmptySubscription.complete(subscriber);
            return true;
         }

         Publisher mapped;
         try {
            Object result = mapper.apply(value);
            // The check runs inside the try, so a throw caused by a null mapped Publisher reaches
            // the subscriber as an error after passing through throwIfFatal.
            Preconditions.requireNotNull(result, "The mapper returned a null Publisher");
            mapped = (Publisher) result;
         } catch (Throwable e) {
            RequestQueueHelper.throwIfFatal(e);
            EmptySubscription.error(e, subscriber);
            return true;
         }

         // When the mapped Publisher can be called too, its value is delivered through a
         // ScalarSubscription instead of a full subscribe. Null again means completion.
         if (mapped instanceof Callable) {
            Object mappedValue;
            try {
               mappedValue = ((Callable) mapped).call();
            } catch (Throwable e) {
               RequestQueueHelper.throwIfFatal(e);
               EmptySubscription.error(e, subscriber);
               return true;
            }

            if (mappedValue == null) {
               EmptySubscription.complete(subscriber);
               return true;
            }

            subscriber.onSubscribe(new ScalarSubscription(mappedValue, subscriber));
         } else {
            mapped.subscribe(subscriber);
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Checks indices 0 to length-1 and stops at the first null after passing a message with its
    * index to Logger2.log. length must not exceed elements.length, or an
    * ArrayIndexOutOfBoundsException follows.
    */
   public static void checkNotNullElements(Object[] elements, int length) {
      int index = 0;

      while (true) {
         if (index >= length) {
            break;
         }

         if (elements[index] == null) {
            String message = Logger.formatIndex(index, "at index ");
            Logger2.log(message);
            break;
         }

         index++;
      }

   }

   public static boolean compareAndSetRetry(AtomicReferenceFieldUpdater updater, v3_2 holder, Object expected, Object update) {
      // Retries the compare-and-set while the field still holds expected (compared by identity),
      // and returns false only once another writer has put a different value there.
      while (!updater.compareAndSet(holder, expected, update)) {
         if (updater.get(holder) != expected && updater.get(holder) != expected) {
            return false;
         }
      }

      return true;
   }

   /**
    * Bit 1 of defaultsMask replaces capacity with 0 and bit 2 replaces the overflow strategy with
    * SUSPEND. Example: createChannel(5, DROP_LATEST, 0) returns ConflatedChannel(5, DROP_LATEST),
    * while a mask of 3 returns BufferedChannel(0).
    */
   public static BufferedChannel createChannel(int capacity, BufferOverflow onBufferOverflow, int defaultsMask) {
      // bit 1: default capacity, bit 2: default overflow strategy
      if ((defaultsMask & 1) != 0) {
         capacity = 0;
      }

      int defaultOverflow = defaultsMask & 2;
      BufferOverflow suspend = BufferOverflow.SUSPEND;
      if (defaultOverflow != 0) {
         onBufferOverflow = suspend;
      }

      // Special capacities: -2 takes ChannelDefaults.DEFAULT_CAPACITY, -1 is the conflated case
      // named in the failure message, 0 is a zero buffer, and Integer.MAX_VALUE ignores the
      // overflow strategy. Any other capacity with SUSPEND gives a BufferedChannel of that size.
      if (capacity != -2) {
         if (capacity != -1) {
            if (capacity != 0) {
               if (capacity != Integer.MAX_VALUE) {
                  if (onBufferOverflow == suspend) {
                     return new BufferedChannel(capacity);
                  }
                  return new ConflatedChannel(capacity, onBufferOverflow);
               }
               return new BufferedChannel(Integer.MAX_VALUE);
            }
            // A zero buffer cannot drop elements, so a non-SUSPEND strategy is given a one-slot
            // ConflatedChannel instead.
            if (onBufferOverflow == suspend) {
               return new BufferedChannel(0);
            }
            return new ConflatedChannel(1, onBufferOverflow);
         }
         // The -1 case only accepts SUSPEND and turns it into one slot with DROP_OLDEST. Any other
         // strategy goes to Check.fail.
         if (onBufferOverflow == suspend) {
            BufferOverflow dropOldest = BufferOverflow.DROP_OLDEST;
            return new ConflatedChannel(1, dropOldest);
         }
         Check.fail("CONFLATED capacity cannot be used with non-default onBufferOverflow");
         return null;
      }

      if (onBufferOverflow == suspend) {
         Object sentinel = BufferedChannel.SENTINEL;
         ChannelMarker.INSTANCE.getClass();
         int defaultCapacity = ChannelDefaults.DEFAULT_CAPACITY;
         return new BufferedChannel(defaultCapacity);
      }
      return new ConflatedChannel(1, onBufferOverflow);
   }

   /**
    * Folds the array with a callback evaluated through the store's interpreter. It takes one or
    * two arguments: the callback, which must evaluate to an h_2, and an optional initial value.
    * flag true walks from index 0 upward and false from the last index downward. An f_2 result
    * from either evaluation ends the reduce with null.
    */
   public static n_2 reduceArray(d_2 array, PosterImageStore store, ArrayList args, boolean flag) {
      ConnectivityUtils.checkMinArgs("reduce", 1, args);
      ConnectivityUtils.checkMaxArgs("reduce", 2, args);
      n_2 callbackArg = (n_2) args.get(0);
      n_2 callback = ((t_2) store.interpreter).c(store, callbackArg);
      if (callback instanceof h_2) {
         n_2 accumulator;
         if (args.size() == 2) {
            n_2 initialArg = (n_2) args.get(1);
            accumulator = ((t_2) store.interpreter).c(store, initialArg);
            if (accumulator instanceof f_2) {
               Check.fail("Failed to parse initial value");
               return null;
            }
         } else {
            // With no initial value, an array whose m() is 0 has nothing to start from, so
            // Check.failSafe is called and null is returned.
            if (array.m() == 0) {
               Check.failSafe("Empty array with no initial value error");
               return null;
            }
            accumulator = null;
         }

         h_2 function = (h_2) callback;
         int length = array.m();
         int index;
         if (flag) {
            index = 0;
         } else {
            index = length - 1;
         }

         int step = -1;
         int end = flag ? length - 1 : 0;
         if (true == flag) {
            step = 1;
         }

         // Without an initial value the first visited element becomes the accumulator and the walk
         // starts one step further on.
         if (accumulator == null) {
            accumulator = array.n(index);
            index += step;
         }

         // Multiplying by step makes one test serve both directions. Example: three elements, flag
         // false, no initial value: accumulator = n(2), then indices 1 and 0 are visited, and at
         // -1 (0-(-1))*(-1) = -1 ends the loop. Indices where p() is false are skipped.
         for (; (end - index) * step >= 0; index += step) {
            if (array.p(index)) {
               n_2 element = array.n(index);
               Double position = (double) index;
               // The callback gets the accumulator, the element, the index wrapped as a double in
               // g_2, and the array itself.
               accumulator = function.a(store, Arrays.asList(new n_2[]{accumulator, element, new g_2(position), array}));
               if (accumulator instanceof f_2) {
                  Check.failSafe("Reduce operation failed");
                  return null;
               }
            }
         }

         return accumulator;
      } else {
         Check.fail("Callback should be a method");
         return null;
      }
   }

   /**
    * Calls the callback for each index the array's k() iterator yields and p() accepts. The
    * callback's result, not the element, is stored at the same index of a new d_2.
    */
   public static d_2 filterArray(
          d_2 array, PosterImageStore store, m_2 callback, Boolean stopValue, Boolean keepValue) {
      d_2 arrayValue = new d_2();
      Iterator iterator = array.k();

      while (iterator.hasNext()) {
         int index = (Integer) iterator.next();
         if (!array.p(index)) {
            continue;
         }

         n_2 element = array.n(index);
         Double position = (double) index;
         n_2 result = callback.a(store, Arrays.asList(new n_2[]{element, new g_2(position), array}));
         // The walk stops, without storing, at the first result whose b() equals stopValue. A null
         // stopValue never stops it, because equals(null) is false.
         if (result.b().equals(stopValue)) {
            break;
         }

         // When keepValue is given, only results whose b() equals it are kept. A null keepValue
         // keeps every result.
         if (keepValue != null && !result.b().equals(keepValue)) {
            continue;
         }

         arrayValue.o(index, result);
      }

      return arrayValue;
   }

   /**
    * Loads the drawable with the application's theme and returns an ImageSpan for it, or null when
    * the resource gives no drawable. The width passed to e_2.x is 74% of the intrinsic width (100
    * gives 74.0), and the height stays intrinsic.
    */
   public static ImageSpan createImageSpan(int drawableRes) {
      MainApplication application = MainApplication.instance;
      Context context = AppContainer.getContext();
      Resources resources = context.getResources();
      Resources.Theme theme = context.getTheme();
      ThreadLocal threadLocal = AnimationHolder.threadLocal;
      Drawable drawable = resources.getDrawable(drawableRes, theme);
      if (drawable != null) {
         drawable.setBounds(0, 0, com.bumptech.glide.e_2.x(drawable.getIntrinsicWidth() * 0.74F), drawable.getIntrinsicHeight());
         return new ImageSpan(drawable);
      }
      return null;
   }

   /**
    * Looks for id in each direct child's subtree in child order and returns the first hit. The
    * root itself is never matched, and a view that is not a ViewGroup always gives null.
    */
   public static View findViewByIdRecursive(View view, int id) {
      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup) view;
         int childCount = group.getChildCount();

         for (int i = 0; i < childCount; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
               return found;
            }
         }
      }
      return null;
   }

   // rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Generic erasure makes the cast unchecked, so the original Throwable leaves unchanged. The
      // declared RuntimeException return lets callers write throw rethrow(e) to satisfy flow
      // analysis.
      throw (T) thrown;
   }

   /**
    * Returns the index of the first column whose name matches, trying in turn the exact name, then
    * the name in backticks, then on SDK 25 and lower a table-qualified name. Returns -1 when none
    * matches.
    */
   public static final int findColumnIndex(SqliteStatement statement, String name) {
      statement.getClass();
      int columnCount = statement.getColumnCount();

      for (int index = 0; index < columnCount; index++) {
         if (name.equals(statement.getColumnName(index))) {
            return index;
         }
      }

      String quoted = "`" + name + "`";
      int quotedCount = statement.getColumnCount();

      for (int index = 0; index < quotedCount; index++) {
         if (quoted.equals(statement.getColumnName(index))) {
            return index;
         }
      }

      // older SQLite versions may prefix column names with the table name
      if (Build.VERSION.SDK_INT <= 25 && name.length() != 0) {
         int count = statement.getColumnCount();
         String suffix = ".".concat(name);
         String quotedSuffix = "." + name + "`";

         for (int index = 0; index < count; index++) {
            String columnName = statement.getColumnName(index);
            // The length check leaves room for at least one character before ".name". Example: for
            // "id", "user.id" matches the ".id" suffix, and "`user.id`" matches ".id`" because it
            // starts with a backtick.
            if (columnName.length() >= name.length() + 2 && (StringChecks.endsWith(columnName, suffix, false) || columnName.charAt(0) == '`' && StringChecks.endsWith(columnName, quotedSuffix, false))) {
               return index;
            }
         }
      }

      return -1;
   }

   /**
    * Like findColumnIndex, but a miss is passed to throwIllegalArgument with a message listing
    * every column name, so the caller gets an index or that error.
    */
   public static final int getColumnIndexOrThrow(SqliteStatement statement, String name) {
      statement.getClass();
      int index = findColumnIndex(statement, name);
      if (index >= 0) {
         return index;
      }

      int columnCount = statement.getColumnCount();
      ArrayList columnNames = new ArrayList(columnCount);

      for (int i = 0; i < columnCount; i++) {
         columnNames.add(statement.getColumnName(i));
      }

      // (char) 93 is ']', which closes the bracketed list of columns.
      qa.Checks.throwIllegalArgument("Column '" + name + "' does not exist. Available columns: [" + CollectionUtils.joinToString(columnNames, null, null, null, null, 63) + (char) 93);
      return 0;
   }

   /**
    * Returns the offer token of the first item in the detail's offer group, or "" when the detail,
    * the group, the item list, the first item or its token is null.
    */
   public static String extractFirstTag(OfferDetail offerDetail) {

      if (offerDetail != null) {
         OfferGroup offerGroup = offerDetail.offerGroup;
         if (offerGroup != null) {
            ArrayList items = offerGroup.items;
            if (items != null) {
               // An empty item list makes get(0) throw IndexOutOfBoundsException rather than
               // return "".
               OfferItem offerItem = (OfferItem) items.get(0);
               if (offerItem != null) {
                  String offerToken = offerItem.offerToken;
                  if (offerToken != null) {
                     return offerToken;
                  }
               }
            }
         }
      }

      return "";
   }
}

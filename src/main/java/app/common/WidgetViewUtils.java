/*
 * Static helpers that tint home-screen widget RemoteViews for one of four WidgetBackground
 * ordinals, resolving the classic palette against the current night mode, and that compute
 * scrollbar extent, offset and range from two child views. Other helpers write length-framed
 * fields into a Parcel, edit URL query strings, and convert between JSONObject, Bundle,
 * JsonReader/JsonWriter streams and other value objects. Every Parcel field writer must pair
 * beginWriteHeader with finishWriteHeader, because the second call rewinds to the placeholder that
 * the first one left. The class also declares an abstract start/stop/process lifecycle for
 * subclasses, with a disabled-by-default isEnabled and a no-op reset.
 */
package app.common;

import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import app.container.AppContainer;

import com.google.android.gms.internal.ads.bo0;
import com.google.android.gms.internal.measurement.d_2;
import com.google.android.gms.internal.measurement.e_2;
import com.google.android.gms.internal.measurement.g_2;
import com.google.android.gms.internal.measurement.k;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.o_2;
import com.google.android.gms.internal.measurement.q_2;
import com.google.android.gms.internal.measurement.v3_2;

import app.config.ConfigUtils;

import d2.m0_2;
import d2.z0_2;
import d2.z_2;

import de.tordevo.android.app.spon.R;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.callbacks.t_2;

import logging.LogHelper;

import of.c_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import t5.i_2;

import theme.NightModeUtils;

import ads.topics.Logger2;
import ads.topics.TopicsRequestData;

import ui.Logger;

import util.StringUtils;

import app.widget.WidgetBackground;

import app.widget.large.ImageSize;

import zf.j_2;

/**
 * Subclasses supply start, stop and process; isEnabled reports false and reset does nothing unless
 * overridden.
 */
public abstract class WidgetViewUtils {
  public static final void applyBackgroundColors(final RemoteViews remoteViews,
                                                 final WidgetBackground widgetBackground) {
    // These two start values matter: the transparent branch never assigns imageAlpha, and neither
    // the transparent nor the shaded branch assigns progressVisibility, so those cases keep alpha
    // 0 and the plain progress view GONE.
    int imageAlpha = 0;
    int progressVisibility = View.GONE;
    int newsListEmptyTextColor;
    int headerAlpha;
    int backgroundColor;
    int headerBackgroundColor;
    int headerIconColor;
    int elfProgressVisibility;
    int shadedProgressVisibility;
    int separatorVisibility;
    int elfSeparatorVisibility;
    // Branches follow the enum's declaration order through ordinal(), so reordering
    // WidgetBackground constants changes which palette each value gets.
    switch (widgetBackground.ordinal()) {
      case 0: {
        // classic, depends on the night mode setting
        boolean nightMode = NightModeUtils.isNightModeActive(AppContainer.getAppContext());
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // classic color resource must hold a valid color string.
        backgroundColor = Color.parseColor(AppContainer.getAppContext().getResources()
            .getString(nightMode ? R.string.night_widget_classic_background : R.string.widget_classic_background));
        headerBackgroundColor = Color.parseColor(AppContainer.getAppContext().getResources()
            .getString(nightMode ? R.string.night_widget_classic_header_background
                : R.string.widget_classic_header_background));
        newsListEmptyTextColor = Color.parseColor(AppContainer.getAppContext().getResources()
            .getString(nightMode ? R.string.night_widget_classic_text_color : R.string.widget_classic_text_color));
        headerIconColor = Color.parseColor(AppContainer.getAppContext().getResources()
            .getString(nightMode ? R.string.night_widget_classic_header_icon_color
                : R.string.widget_classic_header_icon_color));
        // Day mode shows widgetProgress and the day separator, while night mode shows
        // nightWidgetProgress and the night separator; exactly one of each pair is visible.
        progressVisibility = nightMode ? View.GONE : View.VISIBLE;
        elfProgressVisibility = nightMode ? View.VISIBLE : View.GONE;
        separatorVisibility = nightMode ? View.GONE : View.VISIBLE;
        elfSeparatorVisibility = nightMode ? View.VISIBLE : View.GONE;
        imageAlpha = 255;
        shadedProgressVisibility = View.GONE;
        headerAlpha = 255;
        break;
      }
      case 1:
        // milk glass
        backgroundColor = Logger.getColor(R.string.widget_milkglass_background);
        headerBackgroundColor = Logger.getColor(R.string.widget_milkglass_header_background);
        // The header alpha comes from an integer resource, not a constant, so milk glass and
        // shaded can each tune header translucency separately.
        headerAlpha = AppContainer.getAppContext().getResources().getInteger(R.integer.widget_milkglass_header_alpha);
        newsListEmptyTextColor = Logger.getColor(R.string.widget_milkglass_text_color);
        headerIconColor = Logger.getColor(R.string.widget_milkglass_header_icon_color);
        elfProgressVisibility = View.GONE;
        separatorVisibility = View.GONE;
        progressVisibility = View.VISIBLE;
        imageAlpha = 128;
        elfSeparatorVisibility = View.GONE;
        shadedProgressVisibility = View.GONE;
        break;
      case 2:
        // transparent
        backgroundColor = Logger.getColor(R.string.widget_transparent_background);
        newsListEmptyTextColor = Logger.getColor(R.string.widget_transparent_busy_text_color);
        headerIconColor = Logger.getColor(R.string.widget_transparent_header_icon_color);
        shadedProgressVisibility = View.VISIBLE;
        headerAlpha = 0;
        elfSeparatorVisibility = View.GONE;
        elfProgressVisibility = View.GONE;
        separatorVisibility = View.GONE;
        // The header reuses the background color, but the header alpha of 0 set above makes the
        // header image fully transparent.
        headerBackgroundColor = backgroundColor;
        break;
      case 3:
        // shaded
        backgroundColor = Logger.getColor(R.string.widget_shaded_background);
        headerBackgroundColor = Logger.getColor(R.string.widget_shaded_header_background);
        headerAlpha = AppContainer.getAppContext().getResources().getInteger(R.integer.widget_shaded_header_alpha);
        headerIconColor = Logger.getColor(R.string.widget_shaded_header_icon_color);
        newsListEmptyTextColor = Logger.getColor(R.string.widget_shaded_busy_text_color);
        elfProgressVisibility = View.GONE;
        separatorVisibility = View.GONE;
        shadedProgressVisibility = View.VISIBLE;
        imageAlpha = 128;
        elfSeparatorVisibility = View.GONE;
        break;
      default:
        // Any ordinal outside 0..3 calls t_2.b() and returns before any setter runs, leaving the
        // RemoteViews unchanged.
        t_2.b();
        return;
    }
    // The refresh, settings and app-area icons share one tint, and newsListEmpty and
    // newsHeadlineError share one text color. Across all four branches exactly one of the three
    // progress views ends up VISIBLE, and only classic shows a header separator.
    remoteViews.setInt(R.id.widgetapparea, "setColorFilter", headerIconColor);
    remoteViews.setInt(R.id.widgetrefresh, "setColorFilter", headerIconColor);
    remoteViews.setInt(R.id.widgetsettings, "setColorFilter", headerIconColor);
    remoteViews.setInt(R.id.widget_rounded_background_image, "setColorFilter", backgroundColor);
    remoteViews.setInt(R.id.widget_rounded_background_image, "setImageAlpha", imageAlpha);
    remoteViews.setInt(R.id.widget_header_rounded_background_image, "setColorFilter", headerBackgroundColor);
    remoteViews.setInt(R.id.widget_header_rounded_background_image, "setImageAlpha", headerAlpha);
    remoteViews.setInt(R.id.newsListEmpty, "setTextColor", newsListEmptyTextColor);
    remoteViews.setInt(R.id.newsHeadlineError, "setTextColor", newsListEmptyTextColor);
    remoteViews.setViewVisibility(R.id.widgetProgress, progressVisibility);
    remoteViews.setViewVisibility(R.id.nightWidgetProgress, elfProgressVisibility);
    remoteViews.setViewVisibility(R.id.widgetProgressShaded, shadedProgressVisibility);
    remoteViews.setViewVisibility(R.id.large_widget_header_separator, separatorVisibility);
    remoteViews.setViewVisibility(R.id.night_large_widget_header_separator, elfSeparatorVisibility);
  }

  public static final void applyTextColors(final RemoteViews remoteViews, final WidgetBackground widgetBackground,
                                           final ImageSize widgetSize, final boolean headerSelectable) {
    // Large widgets skip the per-background text colors entirely and only get the fallback corner
    // tint.
    if (widgetSize == ImageSize.LARGE) {
      setClassicBackground(remoteViews);
      return;
    }
    // A selectable header leaves text colors untouched unless the background is CLASSIC; in that
    // case it falls through and is colored like any other size.
    if (headerSelectable && widgetBackground != WidgetBackground.CLASSIC) {
      return;
    }
    int headlineColor;
    int hyphenColor;
    int metaColor;
    // The same four-way palette as applyBackgroundColors, but drawing the upper-headline, text and
    // meta color resources.
    switch (widgetBackground.ordinal()) {
      case 0: {
        boolean nightMode = NightModeUtils.isNightModeActive(AppContainer.getAppContext());
        headlineColor = Color.parseColor(AppContainer.getAppContext().getResources()
            .getString(nightMode ? R.string.night_widget_classic_upper_headline_color
                : R.string.widget_classic_upper_headline_color));
        hyphenColor = Color.parseColor(AppContainer.getAppContext().getResources()
            .getString(nightMode ? R.string.night_widget_classic_text_color : R.string.widget_classic_text_color));
        metaColor = Color.parseColor(AppContainer.getAppContext().getResources()
            .getString(nightMode ? R.string.night_widget_classic_meta_text_color
                : R.string.widget_classic_meta_text_color));
        break;
      }
      case 1:
        headlineColor = Logger.getColor(R.string.widget_milkglass_upper_headline_color);
        hyphenColor = Logger.getColor(R.string.widget_milkglass_text_color);
        metaColor = Logger.getColor(R.string.widget_milkglass_meta_text_color);
        break;
      case 2:
        headlineColor = Logger.getColor(R.string.widget_transparent_upper_headline_color);
        hyphenColor = Logger.getColor(R.string.widget_transparent_text_color);
        metaColor = Logger.getColor(R.string.widget_transparent_meta_text_color);
        break;
      case 3:
        hyphenColor = Logger.getColor(R.string.widget_shaded_text_color);
        headlineColor = Logger.getColor(R.string.widget_shaded_upper_headline_color);
        metaColor = Logger.getColor(R.string.widget_shaded_meta_text_color);
        break;
      default:
        // An unknown ordinal returns before the corner tint below is applied.
        t_2.b();
        return;
    }
    remoteViews.setInt(R.id.news_upper_headline, "setTextColor", headlineColor);
    // ImageSize.NONE uses the mm* view ids, and every other size uses the news* ids.
    remoteViews.setInt(widgetSize == ImageSize.NONE ?
        R.id.mmTextNewsHeadline : R.id.newsTextHeadline, "setTextColor", hyphenColor);
    remoteViews.setInt(widgetSize == ImageSize.NONE ? R.id.mmTextNewsMeta : R.id.newsTextMeta, "setTextColor", metaColor);
    // The corner fallback always gets the classic background color, whatever background was chosen
    // above.
    setClassicBackground(remoteViews);
  }

  /**
   * Reads the night or day classic background string on each call, so the tint follows the night
   * mode in effect when the views are built.
   */
  public static void setClassicBackground(final RemoteViews remoteViews) {
    String newImageCornersFallbackColor = AppContainer.getAppContext().getResources().getString(
        NightModeUtils.isNightModeActive(AppContainer.getAppContext()) ? R.string.night_widget_classic_background :
            R.string.widget_classic_background);
    remoteViews.setInt(R.id.newImage_corners_fallback, "setColorFilter", Color.parseColor(newImageCornersFallbackColor));
  }

  /**
   * Uses the same palette choice as applyTextColors but writes to the newsHeadline and newsMeta
   * ids, with no size or selectable-header early return.
   */
  public static final void applyHeadlineColors(final RemoteViews remoteViews, final WidgetBackground widgetBackground) {
    int headlineColor;
    int headlineTextColor;
    int headlineMetaColor;
    switch (widgetBackground.ordinal()) {
      case 0: {
        boolean nightMode = NightModeUtils.isNightModeActive(AppContainer.getAppContext());
        headlineColor = Color.parseColor(AppContainer.getAppContext().getResources()
            .getString(nightMode ? R.string.night_widget_classic_upper_headline_color
                : R.string.widget_classic_upper_headline_color));
        headlineTextColor = Color.parseColor(AppContainer.getAppContext().getResources()
            .getString(nightMode ? R.string.night_widget_classic_text_color : R.string.widget_classic_text_color));
        headlineMetaColor = Color.parseColor(AppContainer.getAppContext().getResources()
            .getString(nightMode ? R.string.night_widget_classic_meta_text_color
                : R.string.widget_classic_meta_text_color));
        break;
      }
      case 1:
        headlineColor = Logger.getColor(R.string.widget_milkglass_upper_headline_color);
        headlineTextColor = Logger.getColor(R.string.widget_milkglass_text_color);
        headlineMetaColor = Logger.getColor(R.string.widget_milkglass_meta_text_color);
        break;
      case 2:
        headlineColor = Logger.getColor(R.string.widget_transparent_upper_headline_color);
        headlineTextColor = Logger.getColor(R.string.widget_transparent_text_color);
        headlineMetaColor = Logger.getColor(R.string.widget_transparent_meta_text_color);
        break;
      case 3:
        headlineColor = Logger.getColor(R.string.widget_shaded_upper_headline_color);
        headlineTextColor = Logger.getColor(R.string.widget_shaded_text_color);
        headlineMetaColor = Logger.getColor(R.string.widget_shaded_meta_text_color);
        break;
      default:
        // Unknown ordinals return without setting any of the three colors.
        t_2.b();
        return;
    }
    remoteViews.setInt(R.id.news_upper_headline, "setTextColor", headlineColor);
    remoteViews.setInt(R.id.newsHeadline, "setTextColor", headlineTextColor);
    remoteViews.setInt(R.id.newsMeta, "setTextColor", headlineMetaColor);
  }

  public static final void applyHeaderColors(final RemoteViews remoteViews, final WidgetBackground widgetBackground) {
    // Milk glass, transparent and shaded never assign visibility, so the day separator stays GONE
    // for them; transparent also never assigns imageAlpha, which keeps the background image at
    // alpha 0.
    int imageAlpha = 0;
    int visibility = View.GONE;
    int eveningVisibility;
    int headerAlpha;
    int backgroundColor;
    int headerBackgroundColor;
    int headerIconColor;
    int busyTextColor;
    switch (widgetBackground.ordinal()) {
      case 0: {
        boolean nightMode = NightModeUtils.isNightModeActive(AppContainer.getAppContext());
        backgroundColor = Color.parseColor(AppContainer.getAppContext().getResources()
            .getString(nightMode ? R.string.night_widget_classic_background : R.string.widget_classic_background));
        headerBackgroundColor = Color.parseColor(AppContainer.getAppContext().getResources()
            .getString(nightMode ? R.string.night_widget_classic_header_background
                : R.string.widget_classic_header_background));
        busyTextColor = Color.parseColor(AppContainer.getAppContext().getResources()
            .getString(nightMode ? R.string.night_widget_classic_busy_text_color
                : R.string.widget_classic_busy_text_color));
        headerIconColor = Color.parseColor(AppContainer.getAppContext().getResources()
            .getString(nightMode ? R.string.night_widget_classic_header_icon_color
                : R.string.widget_classic_header_icon_color));
        visibility = nightMode ? View.GONE : View.VISIBLE;
        // Classic day shows small_widget_header_separator and night shows
        // night_small_widget_header_separator; every other background hides both.
        eveningVisibility = nightMode ? View.VISIBLE : View.GONE;
        imageAlpha = 255;
        headerAlpha = 255;
        break;
      }
      case 1:
        backgroundColor = Logger.getColor(R.string.widget_milkglass_background);
        headerBackgroundColor = Logger.getColor(R.string.widget_milkglass_header_background);
        headerAlpha = AppContainer.getAppContext().getResources().getInteger(R.integer.widget_milkglass_header_alpha);
        busyTextColor = Logger.getColor(R.string.widget_milkglass_busy_text_color);
        headerIconColor = Logger.getColor(R.string.widget_milkglass_header_icon_color);
        imageAlpha = 128;
        eveningVisibility = View.GONE;
        break;
      case 2:
        backgroundColor = Logger.getColor(R.string.widget_transparent_background);
        busyTextColor = Logger.getColor(R.string.widget_transparent_busy_text_color);
        headerIconColor = Logger.getColor(R.string.widget_transparent_header_icon_color);
        // Transparent gives the header the background color, and header alpha 0 hides that header
        // image.
        headerBackgroundColor = backgroundColor;
        headerAlpha = 0;
        eveningVisibility = View.GONE;
        break;
      case 3:
        backgroundColor = Logger.getColor(R.string.widget_shaded_background);
        headerBackgroundColor = Logger.getColor(R.string.widget_shaded_header_background);
        headerAlpha = AppContainer.getAppContext().getResources().getInteger(R.integer.widget_shaded_header_alpha);
        busyTextColor = Logger.getColor(R.string.widget_shaded_busy_text_color);
        headerIconColor = Logger.getColor(R.string.widget_shaded_header_icon_color);
        imageAlpha = 128;
        eveningVisibility = View.GONE;
        break;
      default:
        t_2.b();
        return;
    }
    // This variant tints widgetappareaimage and widgetsettings only, and applies busyTextColor
    // both to the empty-list text and to newsHeadline1.
    remoteViews.setInt(R.id.widgetappareaimage, "setColorFilter", headerIconColor);
    remoteViews.setInt(R.id.widgetsettings, "setColorFilter", headerIconColor);
    remoteViews.setInt(R.id.widget_rounded_background_image, "setColorFilter", backgroundColor);
    remoteViews.setInt(R.id.widget_rounded_background_image, "setImageAlpha", imageAlpha);
    remoteViews.setInt(R.id.widget_header_rounded_background_image, "setColorFilter", headerBackgroundColor);
    remoteViews.setInt(R.id.widget_header_rounded_background_image, "setImageAlpha", headerAlpha);
    remoteViews.setInt(R.id.newsListEmpty_4_1, "setTextColor", busyTextColor);
    remoteViews.setInt(R.id.newsHeadline1, "setTextColor", busyTextColor);
    remoteViews.setViewVisibility(R.id.small_widget_header_separator, visibility);
    remoteViews.setViewVisibility(R.id.night_small_widget_header_separator, eveningVisibility);
  }

  public abstract void start();

  public abstract void stop();

  /**
   * Receives the request together with a c_2 value; each subclass defines the returned object.
   */
  public abstract Object process(TopicsRequestData request, c_2 continuation);

  /**
   * Reports false unless a subclass overrides it.
   */
  public boolean isEnabled() {
    return false;
  }

  public void reset() {}

  /**
   * Reports through Logger2.reportError and returns normally instead of throwing, so callers
   * continue even when value is null.
   */
  public static void checkNotNull(Object value, String message) {
    if (value != null) {
      return;
    }
    Logger2.reportError(message);
  }

  /**
   * Returns 0 unless layoutManager.v() and state.b() are both non-zero and both children exist.
   */
  public static int countVisibleItems(
      z0_2 state, z_2 orientationHelper,
      View startChild, View endChild, m0_2 layoutManager, boolean smoothScrollbarEnabled) {
    if (layoutManager.v() != 0 && state.b() != 0 && startChild != null && endChild != null) {
      if (!smoothScrollbarEnabled) {
        // Without smooth scrolling the result counts the L values spanned, inclusive: 3 and 7 give
        // |3 − 7| + 1 = 5.
        return Math.abs(m0_2.L(startChild) - m0_2.L(endChild)) + 1;
      }
      // With smooth scrolling the result is d(endChild) − g(startChild), capped by n(); d of 900
      // and g of 100 give 800, and n of 600 lowers it to 600.
      int extent = orientationHelper.d(endChild) - orientationHelper.g(startChild);
      return Math.min(orientationHelper.n(), extent);
    }
    return 0;
  }

  /**
   * Uses the same guard as countVisibleItems and returns 0 when any input is missing or empty.
   */
  public static int calculateItemOffset(
      z0_2 state, z_2 orientationHelper, View startChild,
      View endChild, m0_2 layoutManager, boolean smoothScrollbarEnabled, boolean reverseLayout) {
    if (layoutManager.v() != 0 && state.b() != 0 && startChild != null && endChild != null) {
      int minPosition = Math.min(m0_2.L(startChild), m0_2.L(endChild));
      int maxPosition = Math.max(m0_2.L(startChild), m0_2.L(endChild));
      int itemsBefore;
      // Reverse layouts count from the far end: with L values 4 and 8 and b() of 20, forward gives
      // 4 and reverse gives 20 − 8 − 1 = 11; both are floored at 0.
      if (reverseLayout) {
        itemsBefore = Math.max(0, state.b() - maxPosition - 1);
      } else {
        itemsBefore = Math.max(0, minPosition);
      }
      if (!smoothScrollbarEnabled) {
        return itemsBefore;
      }
      // Scales itemsBefore by the average extent per spanned item, then adds m() − g(startChild)
      // for the start child's partial offset. With itemsBefore 4, extent 500 over a span of 5
      // gives 100 per item, and m 0 with g −30 adds 30, for 430. The float cast keeps the per-item
      // division from truncating.
      return Math.round(itemsBefore
          * ((float) Math.abs(orientationHelper.d(endChild) - orientationHelper.g(startChild))
              / (Math.abs(m0_2.L(startChild) - m0_2.L(endChild)) + 1))
          + (orientationHelper.m() - orientationHelper.g(startChild)));
    }
    return 0;
  }

  /**
   * Uses the same guard as the other two scrollbar helpers; without smooth scrolling the range is
   * simply state.b().
   */
  public static int calculateItemSize(z0_2 state, z_2 orientationHelper, View startChild, View endChild,
                                      m0_2 layoutManager, boolean smoothScrollbarEnabled) {
    if (layoutManager.v() != 0 && state.b() != 0 && startChild != null && endChild != null) {
      if (!smoothScrollbarEnabled) {
        return state.b();
      }
      // Estimates the total length as extent per spanned item times b(): 500 over a span of 5
      // times 20 gives 2000, and the int cast truncates any fraction.
      return (int) ((float) (orientationHelper.d(endChild) - orientationHelper.g(startChild))
          / (Math.abs(m0_2.L(startChild) - m0_2.L(endChild)) + 1) * state.b());
    }
    return 0;
  }

  /**
   * Like every write*Field helper here, a null value writes nothing, not even a header; a non-null
   * value is framed by beginWriteHeader and finishWriteHeader so its byte length is recorded in
   * front of it.
   */
  public static void writeBundleField(Parcel parcel, int fieldId, Bundle bundle) {
    if (bundle == null)
      return;
    int start = beginWriteHeader(parcel, fieldId);
    parcel.writeBundle(bundle);
    finishWriteHeader(parcel, start);
  }

  public static void writeByteArrayField(Parcel parcel, int fieldId, byte[] bytes) {
    if (bytes == null)
      return;
    int start = beginWriteHeader(parcel, fieldId);
    parcel.writeByteArray(bytes);
    finishWriteHeader(parcel, start);
  }

  public static void writeStringArrayField(Parcel parcel, int fieldId, String[] strings) {
    if (strings == null)
      return;
    int start = beginWriteHeader(parcel, fieldId);
    parcel.writeStringArray(strings);
    finishWriteHeader(parcel, start);
  }

  public static void writeStringListField(Parcel parcel, int fieldId, List list) {
    if (list == null)
      return;
    int start = beginWriteHeader(parcel, fieldId);
    parcel.writeStringList(list);
    finishWriteHeader(parcel, start);
  }

  public static void writeIntegerListField(Parcel parcel, int fieldId, List list) {
    if (list == null)
      return;
    int start = beginWriteHeader(parcel, fieldId);
    // Writes the element count, then one int per element; a null element throws
    // NullPointerException when unboxed, after the header is already written.
    int size = list.size();
    parcel.writeInt(size);
    for (int i = 0; i < size; i++)
      parcel.writeInt((Integer) list.get(i));
    finishWriteHeader(parcel, start);
  }

  public static void writeBinderField(Parcel parcel, int fieldId, IBinder binder) {
    if (binder == null)
      return;
    int start = beginWriteHeader(parcel, fieldId);
    // The binder goes in as a strong binder reference inside the same length frame.
    parcel.writeStrongBinder(binder);
    finishWriteHeader(parcel, start);
  }

  public static void writeParcelableField(Parcel parcel, int fieldId, Parcelable parcelable, int flags) {
    if (parcelable == null)
      return;
    int start = beginWriteHeader(parcel, fieldId);
    // The parcelable writes itself directly into the frame with the caller's flags, without any
    // class name in front.
    parcelable.writeToParcel(parcel, flags);
    finishWriteHeader(parcel, start);
  }

  public static void writeParcelableArrayField(Parcel parcel, int fieldId, Parcelable[] parcelables, int flags) {
    if (parcelables == null)
      return;
    int start = beginWriteHeader(parcel, fieldId);
    int length = parcelables.length;
    // The count comes first, then each element is either a 0 for null or a size int followed by
    // the element's bytes.
    parcel.writeInt(length);
    for (int i = 0; i < length; i++) {
      Parcelable parcelable = parcelables[i];
      if (parcelable == null) {
        parcel.writeInt(0);
      }
      else {
        // write a presence marker, then patch in the element size afterwards
        int sizePosition = parcel.dataPosition();
        parcel.writeInt(1);
        int elementStart = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int elementEnd = parcel.dataPosition();
        // Rewinds to the marker slot and overwrites the 1 with the element's byte length, then
        // returns to the end so the next element is appended after it.
        parcel.setDataPosition(sizePosition);
        parcel.writeInt(elementEnd - elementStart);
        parcel.setDataPosition(elementEnd);
      }
    }
    finishWriteHeader(parcel, start);
  }

  /**
   * Same layout as writeParcelableArrayField, but each element is written with flags 0 whatever
   * the caller needs; a non-Parcelable element throws ClassCastException.
   */
  public static void writeParcelableListField(Parcel parcel, int fieldId, List list) {
    if (list == null)
      return;
    int start = beginWriteHeader(parcel, fieldId);
    int size = list.size();
    parcel.writeInt(size);
    for (int i = 0; i < size; i++) {
      Parcelable parcelable = (Parcelable) list.get(i);
      if (parcelable == null) {
        parcel.writeInt(0);
      }
      else {
        // write a presence marker, then patch in the element size afterwards
        int sizePosition = parcel.dataPosition();
        parcel.writeInt(1);
        int elementStart = parcel.dataPosition();
        parcelable.writeToParcel(parcel, 0);
        int elementEnd = parcel.dataPosition();
        parcel.setDataPosition(sizePosition);
        parcel.writeInt(elementEnd - elementStart);
        parcel.setDataPosition(elementEnd);
      }
    }
    finishWriteHeader(parcel, start);
  }

  public static void writeStringField(Parcel parcel, int fieldId, String value) {
    if (value == null)
      return;
    int start = beginWriteHeader(parcel, fieldId);
    parcel.writeString(value);
    finishWriteHeader(parcel, start);
  }

  public static void writeIntPair(Parcel parcel, int fieldId, int size)
  {
    // Packs the size into the upper 16 bits and fieldId into the lower 16: fieldId 3 with size 8
    // gives 0x00080003, so fieldId must fit in 16 bits or it spills into the size bits.
    parcel.writeInt(fieldId | size << 16);
  }

  // Writes a field header with a placeholder size and returns the position where the field data starts.
  public static int beginWriteHeader(Parcel parcel, int fieldId)
  {
    // The upper 16 bits are 0xFFFF instead of a size, and the real length goes into the following
    // int: fieldId 2 writes 0xFFFF0002 and then the 0 placeholder.
    parcel.writeInt(fieldId | 0xFFFF0000);
    parcel.writeInt(0);
    return parcel.dataPosition();
  }

  // Goes back to the placeholder written by beginWriteHeader and stores the real field size.
  public static void finishWriteHeader(Parcel parcel, int start) {
    int end = parcel.dataPosition();
    // start − 4 is the placeholder int just before the data. With start 108 and end 140, 32 is
    // written at 104, and then the position is restored to 140 so later fields append instead of
    // overwriting this one.
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  public static boolean isEndToEndHeader(String name)
  {
    // Returns false for any of the eight listed hop-by-hop header names, compared
    // case-insensitively, and true for everything else, including null, since
    // equalsIgnoreCase(null) is false.
    return (!"Connection".equalsIgnoreCase(name)) && (!"Keep-Alive".equalsIgnoreCase(name)) && (!"Proxy-Authenticate".equalsIgnoreCase(name)) && (!"Proxy-Authorization".equalsIgnoreCase(name)) && (!"TE".equalsIgnoreCase(name)) && (!"Trailers".equalsIgnoreCase(name)) && (!"Transfer-Encoding".equalsIgnoreCase(name)) && (!"Upgrade".equalsIgnoreCase(name));
  }

  public static final String joinEntries(Collection values) {
    // A non-empty collection yields text ending in "},", while an empty one yields " }" with no
    // trailing comma.
    if (!values.isEmpty()) {
      return ig.h_2.V(lf.j_2.W(values, ",\n", "\n", "\n", null, 56)).concat("},");
    }
    return " }";
  }

  public static String removeQueryParameter(String url, String parameterToRemove) {
    try {
      // A null or empty url or parameter skips all editing, and the method ends by returning url,
      // or "" when url is null.
      if (!StringUtils.isNullOrEmpty(url) && !StringUtils.isNullOrEmpty(parameterToRemove)) {
        String base;
        String fragment;
        // Any fragment is split off first and appended again at the end, so it is never searched
        // for the parameter.
        if (ig.g_2.g0(url, "#", false)) {
          int fragmentIndex = ig.g_2.l0(url, "#", 0, false, 6);
          base = url.substring(0, fragmentIndex);
          fragment = url.substring(fragmentIndex);
        } else {
          base = url;
          fragment = "";
        }
        if (ig.g_2.g0(base, "?", false)) {
          List parts = ig.g_2.v0(base, new String[] { "?" });
          String path = (String) parts.get(0);
          String query = (String) parts.get(1);
          String newQuery;
          // When "&name=" occurs, the first query entry is kept as is, and each later entry is
          // kept only if it is non-empty and j_2.a does not match its part before '=' against the
          // parameter name.
          if (ig.g_2.g0(query, "&" + parameterToRemove + "=", false)) {
            // the parameter is not the first one: keep the first and all other parameters
            List params = ig.g_2.v0(query, new String[] { "&" });
            newQuery = "?" + params.get(0);
            int size = params.size();
            for (int i = 0; i < size; i++) {
              if (i > 0 && !j_2.a((String) ig.g_2.v0((String) params.get(i), new String[] { "=" }).get(0), parameterToRemove)
                  && !StringUtils.isNullOrEmpty((String) params.get(i))) {
                String withSeparator = newQuery + "&";
                newQuery = withSeparator + params.get(i);
              }
            }
          } else if (j_2.a((String) ig.g_2.v0(query, new String[] { "=" }).get(0), parameterToRemove)) {
            // the parameter is the first one: drop it and rebuild the rest
            if (ig.g_2.g0(query, "&", false)) {
              List params = ig.g_2.v0(query, new String[] { "&" });
              int size = params.size();
              newQuery = "";
              for (int i = 0; i < size; i++) {
                if (i == 1) {
                  newQuery = newQuery + "?";
                } else if (i > 1) {
                  newQuery = newQuery + "&";
                }
                if (i > 0) {
                  newQuery = newQuery + params.get(i);
                }
              }
            } else {
              newQuery = "";
            }
          } else {
            // The parameter is absent, so the query is put back unchanged after its '?'.
            newQuery = "?".concat(query);
          }
          // url is reassigned only here, so a url without '?' comes back exactly as passed, and
          // the catch block below still sees the original url.
          url = path + newQuery + fragment;
        }
        return url;
      }
    } catch (Exception e) {
      // Any exception while splitting is logged with the parameter and url, and the original url,
      // or "" when null, is returned instead of propagating.
      Log.e("GeneralUrlUtils",
          LogHelper.buildMessage("Exception encountered when trying to remove parameter from url: ", parameterToRemove, " | ", url, " | ")
              .append(e).toString());
      return url == null ? "" : url;
    }
    if (url == null) {
      return "";
    }
    return url;
  }

  public static JSONObject getOrCreateObject(String key, JSONObject jsonObject)
      throws JSONException {
    try
    {
      // getJSONObject throws when the key is missing or its value is not an object; in both cases
      // a new empty object replaces whatever was stored under key.
      return jsonObject.getJSONObject(key);
    }
    catch (JSONException e) {
      JSONObject created = new JSONObject();
      // put throws JSONException for a null key, which escapes to the caller.
      jsonObject.put(key, created);
      return created;
    }
  }

  public static JSONObject getNestedObject(JSONObject json, String[] keyNames)
  {
    JSONObject current = json;
    // Walks every key except the last, returning the object that would hold the final key: for
    // ["a","b","c"] it returns json.a.b. An array of one key or none returns json itself, and a
    // missing step returns null.
    for (int i = 0; i < keyNames.length - 1; i++) {
      if (current == null) {
        return null;
      }
      current = current.optJSONObject(keyNames[i]);
    }
    return current;
  }

  public static final String appendQueryParams(String queryParams, String[] paramsToAppend)
  {
    String fragment = "";
    if ((queryParams != null) && (queryParams.length() != 0) && (paramsToAppend != null) && (paramsToAppend.length != 0))
    {
      // hasQuery is tested on the whole string before the fragment is cut off, so a '?' inside the
      // fragment also makes the first separator '&'.
      boolean hasFragment = ig.g_2.g0(queryParams, "#", false);
      String firstSeparator = "?";
      boolean hasQuery = ig.g_2.g0(queryParams, "?", false);
      if (hasFragment) {
        int fragmentIndex = ig.g_2.l0(queryParams, "#", 0, false, 6);
        String base = queryParams.substring(0, fragmentIndex);
        fragment = queryParams.substring(fragmentIndex);
        queryParams = base;
      }
      if (hasQuery) {
        firstSeparator = "&";
      }
      int count = paramsToAppend.length;
      for (int i = 0; i < count; i++) {
        // Only the first appended parameter gets firstSeparator; every later one is joined with
        // '&'.
        String paramPrefix = i == 0 ? firstSeparator : "&";
        queryParams = ConfigUtils.appendQueryParam(queryParams, paramPrefix, paramsToAppend[i]);
      }
      // With a null or empty input or nothing to append, the input is returned unchanged, or ""
      // when it is null.
      return queryParams.concat(fragment);
    }
    if (queryParams == null) {
      return "";
    }
    return queryParams;
  }

  public static Bundle toBundle(JSONObject jsonObject)
  {
    // Converts one level at a time and recurses into nested objects and object arrays; a null
    // input returns null.
    if (jsonObject == null)
      return null;
    Iterator<String> keys = jsonObject.keys();
    Bundle bundle = new Bundle();
    while (keys.hasNext()) {
      String key = keys.next();
      Object value = jsonObject.opt(key);
      // opt returns null only for a missing key; a stored JSON null is JSONObject.NULL, which
      // matches no branch and reaches the unsupported-type case.
      if (value == null)
        continue;
      if (value instanceof Boolean) {
        bundle.putBoolean(key, (Boolean) value);
      } else if (value instanceof Double) {
        bundle.putDouble(key, (Double) value);
      } else if (value instanceof Integer) {
        bundle.putInt(key, (Integer) value);
      } else if (value instanceof Long) {
        bundle.putLong(key, (Long) value);
      } else if (value instanceof String) {
        bundle.putString(key, (String) value);
      } else if (value instanceof JSONArray) {
        JSONArray jsonArray = (JSONArray) value;
        // Empty arrays are skipped, so the key is absent from the Bundle rather than mapped to an
        // empty array.
        if (jsonArray.length() == 0)
          continue;
        int length = jsonArray.length();
        // the first non-null element decides the array type
        Object firstElement = null;
        // The loop stops at the first non-null element, and that element alone decides the array
        // type for the whole key.
        for (int i = 0; firstElement == null && i < length; i++) {
          if (!jsonArray.isNull(i)) {
            firstElement = jsonArray.opt(i);
          } else {
            firstElement = null;
          }
        }
        if (firstElement == null) {
          // An array holding only nulls is reported through i_2.h and its key left out.
          i_2.h("Expected JSONArray with at least 1 non-null element for key:".concat(String.valueOf(key)));
        } else if (firstElement instanceof JSONObject) {
          Bundle[] bundles = new Bundle[length];
          for (int i = 0; i < length; i++)
            bundles[i] = !jsonArray.isNull(i) ? toBundle(jsonArray.optJSONObject(i)) : null;
          bundle.putParcelableArray(key, bundles);
        } else if (firstElement instanceof Number) {
          double[] doubles = new double[jsonArray.length()];
          for (int i = 0; i < length; i++)
            doubles[i] = jsonArray.optDouble(i);
          bundle.putDoubleArray(key, doubles);
        } else if (firstElement instanceof CharSequence) {
          String[] strings = new String[length];
          for (int i = 0; i < length; i++)
            strings[i] = !jsonArray.isNull(i) ? jsonArray.optString(i) : null;
          bundle.putStringArray(key, strings);
        } else if (firstElement instanceof Boolean) {
          boolean[] booleans = new boolean[length];
          for (int i = 0; i < length; i++)
            booleans[i] = jsonArray.optBoolean(i);
          bundle.putBooleanArray(key, booleans);
        } else {
          i_2.h("JSONArray with unsupported type " + firstElement.getClass().getCanonicalName() + " for key:" + key);
        }
      } else if (value instanceof JSONObject) {
        bundle.putBundle(key, toBundle((JSONObject) value));
      } else {
        i_2.h("Unsupported type for key:".concat(String.valueOf(key)));
      }
    }
    return bundle;
  }

  public static String toJsonString(bo0 value)
  {
    // Returns null for a null input or for an IOException while writing, which is passed to i_2.f;
    // otherwise it returns the full JSON text.
    if (value == null) {
      return null;
    }
    StringWriter stringWriter = new StringWriter();
    try {
      JsonWriter jsonWriter = new JsonWriter(stringWriter);
      writeValue(jsonWriter, value);
      jsonWriter.close();
    } catch (IOException e) {
      i_2.f("Error when writing JSON.", e);
      return null;
    }
    return stringWriter.toString();
  }

  public static void writeValue(JsonWriter writer, Object value) throws IOException
  {
    if (value == null) {
      writer.nullValue();
    }
    else if (value instanceof Number) {
      writer.value((Number) value);
    }
    else if (value instanceof Boolean) {
      writer.value(((Boolean) value).booleanValue());
    }
    else if (value instanceof String) {
      writer.value((String) value);
    }
    else if (value instanceof bo0) {
      // The d field is written as a JSONObject through writeJsonObject, which turns unsupported
      // values into IOException.
      writeJsonObject(writer, ((bo0) value).d);
    }
    else if (value instanceof Map) {
      writer.beginObject();
      // Entries whose key is not a String are skipped silently, and values are written
      // recursively.
      for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
        Object key = entry.getKey();
        if (key instanceof String) {
          writeValue(writer.name((String) key), entry.getValue());
        }
      }
      writer.endObject();
    }
    else if (value instanceof List) {
      writer.beginArray();
      for (Object element : (List) value) {
        writeValue(writer, element);
      }
      writer.endArray();
    }
    else {
      // Types with no branch, like null itself, are written as JSON null instead of failing.
      writer.nullValue();
    }
  }

  public static void writeJsonArray(JsonWriter jsonWriter, JSONArray jsonArray) throws IOException {
    try {
      jsonWriter.beginArray();
      // Handles strings, numbers, booleans and nested objects and arrays; anything else, including
      // JSONObject.NULL, raises JSONException, which is rethrown as IOException.
      for (int i = 0; i < jsonArray.length(); i++) {
        Object element = jsonArray.get(i);
        if (element instanceof String) {
          jsonWriter.value((String) element);
        } else if (element instanceof Number) {
          jsonWriter.value((Number) element);
        } else if (element instanceof Boolean) {
          jsonWriter.value(((Boolean) element).booleanValue());
        } else if (element instanceof JSONObject) {
          writeJsonObject(jsonWriter, (JSONObject) element);
        } else if (element instanceof JSONArray) {
          writeJsonArray(jsonWriter, (JSONArray) element);
        }
        else
        {
          String text = String.valueOf(element);
          throw new JSONException(new StringBuilder(text.length() + 23).append("unable to write field: ").append(text).toString());
        }
      }
      jsonWriter.endArray();
    } catch (JSONException e) {
      // Wrapping keeps IOException as the single checked exception callers see from the JSON
      // writers.
      throw new IOException(e);
    }
  }

  public static void writeJsonObject(JsonWriter jsonWriter, JSONObject jsonObject) throws IOException {
    try {
      jsonWriter.beginObject();
      Iterator<String> keys = jsonObject.keys();
      // Keys are written in the order keys() gives them, and an unsupported value stops the write
      // part-way, leaving the JsonWriter mid-object.
      while (keys.hasNext()) {
        String key = keys.next();
        Object value = jsonObject.get(key);
        if (value instanceof String) {
          jsonWriter.name(key).value((String) value);
        } else if (value instanceof Number) {
          jsonWriter.name(key).value((Number) value);
        } else if (value instanceof Boolean) {
          jsonWriter.name(key).value(((Boolean) value).booleanValue());
        } else if (value instanceof JSONObject) {
          writeJsonObject(jsonWriter.name(key), (JSONObject) value);
        } else if (value instanceof JSONArray) {
          writeJsonArray(jsonWriter.name(key), (JSONArray) value);
        }
        else
        {
          String text = String.valueOf(value);
          throw new JSONException(new StringBuilder(text.length() + 23).append("unable to write field: ").append(text).toString());
        }
      }
      jsonWriter.endObject();
    } catch (JSONException e) {
      throw new IOException(e);
    }
  }

  public static ArrayList readStringList(JsonReader jsonReader) {
    try {
      ArrayList list = new ArrayList<>();
      jsonReader.beginArray();
      while (jsonReader.hasNext()) {
        // nextString also accepts number tokens and returns their text, but a null or nested token
        // throws; IO and state errors are rethrown unchanged through sneakyThrow.
        list.add(jsonReader.nextString());
      }
      jsonReader.endArray();
      return list;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static JSONArray readJsonArray(JsonReader jsonReader) {
    try {
      JSONArray jsonArray = new JSONArray();
      jsonReader.beginArray();
      while (jsonReader.hasNext()) {
        JsonToken token = jsonReader.peek();
        if (JsonToken.BEGIN_ARRAY.equals(token))
          jsonArray.put(readJsonArray(jsonReader));
        else if (JsonToken.BEGIN_OBJECT.equals(token))
          jsonArray.put(readJsonObject(jsonReader));
        else if (JsonToken.BOOLEAN.equals(token))
          jsonArray.put(jsonReader.nextBoolean());
        else if (JsonToken.NUMBER.equals(token))
          jsonArray.put(jsonReader.nextDouble());
        else if (JsonToken.STRING.equals(token))
          jsonArray.put(jsonReader.nextString());
        else {
          // A null token makes the whole call return null and leaves the reader positioned inside
          // the array.
          qa.e_2.o("unexpected json token: ".concat(String.valueOf(token)));
          return null;
        }
      }
      jsonReader.endArray();
      return jsonArray;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static JSONObject readJsonObject(JsonReader jsonReader) {
    try {
      JSONObject jsonObject = new JSONObject();
      jsonReader.beginObject();
      while (jsonReader.hasNext()) {
        String name = jsonReader.nextName();
        JsonToken token = jsonReader.peek();
        // Each value goes under the name read just before it, using the same token rules as
        // readJsonArray.
        if (JsonToken.BEGIN_ARRAY.equals(token))
          jsonObject.put(name, readJsonArray(jsonReader));
        else if (JsonToken.BEGIN_OBJECT.equals(token))
          jsonObject.put(name, readJsonObject(jsonReader));
        else if (JsonToken.BOOLEAN.equals(token))
          jsonObject.put(name, jsonReader.nextBoolean());
        else if (JsonToken.NUMBER.equals(token))
          jsonObject.put(name, jsonReader.nextDouble());
        else if (JsonToken.STRING.equals(token))
          jsonObject.put(name, jsonReader.nextString());
        else {
          // As in readJsonArray, a null token returns null for the whole object and leaves the
          // reader mid-object.
          qa.e_2.o("unexpected json token: ".concat(String.valueOf(token)));
          return null;
        }
      }
      jsonReader.endObject();
      return jsonObject;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static List jsonArrayToList(JSONArray jsonArray, ArrayList list)
  {
    try {
      // The caller's list is appended to and returned, or a new one is created; a null array adds
      // nothing.
      if (list == null)
        list = new ArrayList<>();
      if (jsonArray != null)
        for (int i = 0; i < jsonArray.length(); i++)
          list.add(jsonArray.getString(i));
      return list;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static n_2 toValue(Object value)
  {
    // A null value maps to n_2.h; Double, Long and Integer all become g_2 holding a double.
    if (value == null)
      return n_2.h;
    if (value instanceof String)
      return new q_2((String) value);
    if (value instanceof Double)
      return new g_2((Double) value);
    if (value instanceof Long)
      return new g_2(((Long) value).doubleValue());
    if (value instanceof Integer)
      return new g_2(((Integer) value).doubleValue());
    if (value instanceof Boolean)
      return new e_2((Boolean) value);
    if (value instanceof Map) {
      k mapValue = new k();
      Map map = (Map) value;
      // Each value is converted before its key is checked, so entries with a null key are dropped
      // after conversion, and non-String keys are stored under toString().
      for (Object key : map.keySet()) {
        n_2 entryValue = toValue(map.get(key));
        if (key != null) {
          if (!(key instanceof String)) {
            key = key.toString();
          }
          mapValue.h((String) key, entryValue);
        }
      }
      return mapValue;
    }
    if (value instanceof List) {
      d_2 listValue = new d_2();
      for (Object element : (List) value) {
        n_2 elementValue = toValue(element);
        listValue.o(listValue.m(), elementValue);
      }
      return listValue;
    }
    // Any other type, such as Float or an array, reaches this point, is reported through qa.e_2.n,
    // and yields null.
    qa.e_2.n("Invalid value type");
    return null;
  }

  public static n_2 entityToValue(v3_2 entity)
  {
    // A null entity maps to n_2.g.
    if (entity == null)
      return n_2.g;
    // x() is shifted down by one before matching, so x() of 2 reaches the first branch; values
    // outside 2..5 fall through to the error below and return null.
    int type = entity.x() - 1;
    if (type == 1) {
      if (entity.r())
        return new q_2(entity.s());
      return n_2.n;
    }
    if (type == 2) {
      if (entity.v())
        return new g_2(entity.w());
      return new g_2(null);
    }
    if (type == 3) {
      if (entity.t())
        return new e_2(entity.u());
      return new e_2(null);
    }
    if (type == 4) {
      // Children are converted recursively in list order, and the resulting list is paired with
      // q() in an o_2.
      List children = entity.p();
      ArrayList values = new ArrayList<>();
      for (v3_2 child : (List<v3_2>) children) {
        values.add(entityToValue(child));
      }
      String name = entity.q();
      return new o_2(name, values);
    }
    qa.e_2.n("Unknown type found. Cannot convert entity");
    return null;
  }

  public static final boolean matchesParenthesizedPattern(String value, String pattern)
  {
    // An exact match is accepted before any parenthesis checks; an empty value that differs from
    // pattern is rejected.
    if (value.equals(pattern)) {
      return true;
    }
    if (value.length() != 0) {
      int i = 0;
      int depth = 0;
      int index = 0;
      while (i < value.length()) {
        char c = value.charAt(i);
        int nextIndex = index + 1;
        // The first character must be '(' or the value is rejected.
        if (index == 0 && c != '(') {
          return false;
        }
        if (c != '(') {
          // the outer parentheses must close only at the very end
          if (c == ')' && --depth == 0 && index != value.length() - 1) {
            return false;
          }
        } else {
          depth++;
        }
        i++;
        index = nextIndex;
      }
      // Unbalanced input such as "(a" ends with depth 1 and is rejected; balanced input has its
      // outer pair removed, is passed through ig.g_2.z0, and is compared with pattern by j_2.a.
      if (depth == 0) {
        return j_2.a(ig.g_2.z0(value.substring(1, value.length() - 1)).toString(), pattern);
      }
      return false;
    }
    return false;
  }

  public static final ug.a_2 ensureRepeatable(ug.a_2 body)
  {
    // Callers may get back the same object or a yg.j_2 wrapping it, so comparing the result with
    // the argument by identity is not reliable.
    if (body.c().c())
      return body;
    return new yg.j_2(body);
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original exception propagates unwrapped
    // without a throws clause; the RuntimeException return type lets callers write throw
    // sneakyThrow(t) so the compiler sees the path end.
    throw (T) thrown;
  }
}

/*
 * Models one news entry in a widget feed. Fields are filled by assignment and by setDate, and the
 * getters then build the text to show. The section string is split on its first colon into a name
 * and a title, and getSectionName falls back through topic, category and author. setDate parses
 * the date, keeps it for the newest-first order used by compareTo, and replaces displayDate with a
 * localized relative age. Equality and hashing depend only on id.
 */
package app.widget;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.application.MainApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.container.AppContainer;

import com.bumptech.glide.DateUtils;

import strings.StringUtils;

import textbuilder.SpannableBuilder;

/**
 * This defines a single news item in the feed. 
 */
public final class FeedItem implements Comparable {

    /**
     * The raw section, optionally given as "section:title".
     */
    public String rawSection = null;
    
    /**
     * Second fallback for the section name, after topic.
     */
    public String category = null;
    
    /**
     * First fallback for the section name when rawSection gives no name.
     */
    public String topic = null;

    public String headline = null;

    public String id = null;

    public String subheadline = null;

    /**
     * The date as given, replaced by a relative description once it could be parsed.
     */
    public String displayDate = null;

    /**
     * Shown in the byline when author is empty; the value "Video" also marks the item as a video.
     */
    public String type = null;

    public String author = null;

    /**
     * Shown at the start of toString.
     */
    public int index = 0;

    /**
     * The parsed date, used for sorting.
     */
    public Date date = null;

    public String imageUrl = null;

    public String link = null;

    /**
     * The value "video" marks the item as a video.
     */
    public String kind;

    public boolean hidden;

    /**
     * Joins the display date and the author, or the type when author is empty, with a bullet; for
     * example date "2 min" and author "A" give "2 min • A", while an empty date gives just "A".
     */
    public final String getByline() {
        String byline;
        byline = "";
        if (!StringUtils.isNullOrEmpty(this.displayDate)) {
            byline = byline + this.displayDate;
        }
        // With neither author nor type, the result is only the date, which may be empty.
        if (StringUtils.isNullOrEmpty(author) && StringUtils.isNullOrEmpty(type)) {
            return byline;
        } else {
            if (!StringUtils.isNullOrEmpty(byline)) {
                byline = (byline) + " \u2022 ";
            }
            return SpannableBuilder.create(byline)
                            .append(!StringUtils.isNullOrEmpty(author) ? author : type)
                            .toString();
        }
    }

    /**
     * For "World: Europe" this returns "Europe"; without a colon the whole raw section is returned
     * untrimmed.
     */
    public final String getSectionTitle() {
        if (StringUtils.isNullOrEmpty(this.rawSection)) {
            return "";
        }
        boolean section = this.rawSection.contains(":");
        String rawSection = this.rawSection;
        if (section) {
            // Limit 2 keeps any further colons in the title, so "a:b:c" gives "b:c".
            return rawSection.split(":", 2)[1].trim();
        }
        return rawSection;
    }

    /**
     * Uses the trimmed text before the first colon; when that is empty, as for ":x" or a section
     * without a colon, topic, then category, then author, then an empty string are tried in turn.
     */
    public final String getSectionName() {
        String string;
        if (!StringUtils.isNullOrEmpty(rawSection) && rawSection.contains(":")) {
            string = rawSection.split(":", 2)[0].trim();
        } else {
            string = "";
        }
        if (!StringUtils.isNullOrEmpty(string)) {
            return string;
        } else if (!StringUtils.isNullOrEmpty(topic)) {
            return topic;
        } else if (!StringUtils.isNullOrEmpty(category)) {
            return category;
        } else {
            return !StringUtils.isNullOrEmpty(author) ? author : "";
        }
    }

    /**
     * Items are ordered by date, newest first; items without a date sort last.
     */
    @Override
    public final int compareTo(Object other) {
        FeedItem v = (FeedItem) other;
        Date date = this.date;
        // a and b are 1 when that item has no date.
        int a = date == null ? 1 : 0;
        Date otherDate = v.date;
        int b = otherDate == null ? 1 : 0;

        // The XOR is nonzero when exactly one item lacks a date, and that item sorts after the
        // dated one.
        if ((a ^ b) != 0) {
            if (date == null) {
                return 1;
            }
            return -1;
        }
        // Reached only when both dates are present or both are missing; two missing dates count as
        // equal.
        if (date == null) {
            return 0;
        }
        // Negating reverses the Date order, so the later date sorts first.
        return date.compareTo(otherDate) * -1;
    }

    public final boolean isVideo() {
        // The constants are the receivers, so null type or kind simply gives false.
        return "Video".equals(this.type) || "video".equals(this.kind);
    }

    /**
     * Parses the given date and replaces the display date by a relative description.
     * Parse errors are ignored.
     */
    public final void setDate(String date) {
        // Set first so that, if parsing fails and the catch swallows the error, the raw string is
        // still shown.
        displayDate = date;
        try {
            Date parsedDate = new Date(date);
            // The absolute date stays only if a later step throws before the relative text is
            // assigned.
            displayDate = (new SimpleDateFormat("E, dd.MM.yyyy - HH:mm")).format(parsedDate);
            this.date = parsedDate;
            long currentTime = System.currentTimeMillis();
            long inputDate = parsedDate.getTime();
            // A date in the future gives a negative diff, which falls into the first branch and is
            // shown as recent.
            long diff = currentTime - inputDate;
            if (diff < 60000L) {
                MainApplication application = MainApplication.instance;
                this.displayDate = AppContainer.getInstance().getString(R.string.widget_time_diff_recently);
            } else if (diff < 3600000L) {
                MainApplication application = MainApplication.instance;
                this.displayDate = AppContainer.getInstance()
                                .getString(R.string.widget_time_diff_minute_ago, Long.toString(diff / 60000L));
            } else if (diff < 86400000L) {
                MainApplication application = MainApplication.instance;
                this.displayDate = AppContainer.getInstance()
                                .getString(R.string.widget_time_diff_hour_ago, Long.toString(diff / 3600000L));
            } else if (diff < 2678400000L) {
                long day = DateUtils.daysBetween(inputDate, currentTime);
                if (day > 1L) {
                    MainApplication application = MainApplication.instance;
                    this.displayDate = AppContainer.getInstance()
                                    .getString(R.string.widget_time_diff_days_ago, Long.toString(day));
                } else {
                    MainApplication application = MainApplication.instance;
                    this.displayDate = AppContainer.getInstance()
                                    .getString(R.string.widget_time_diff_day_ago, Long.toString(day));
                }
            } else if (diff < 31536000000L) {
                Calendar inputCal = Calendar.getInstance();
                inputCal.setTimeInMillis(inputDate);
                Calendar currCal = Calendar.getInstance();
                currCal.setTimeInMillis(currentTime);
                // Calendar field 1 is YEAR and field 2 is the zero-based MONTH.
                int inputYear = inputCal.get(1);
                int inputMonth = inputCal.get(2);
                // For example an input in month 10 of one year and now in month 1 of the next
                // gives 1 * 12 + 1 - 10 = 3.
                int months = (currCal.get(1) - inputYear) * 12 + currCal.get(2) - inputMonth;
                if (months > 1) {
                    MainApplication application = MainApplication.instance;
                    this.displayDate = AppContainer.getInstance()
                                    .getString(R.string.widget_time_diff_months_ago, Long.toString(months));
                } else {
                    MainApplication application = MainApplication.instance;
                    this.displayDate = AppContainer.getInstance()
                                    .getString(R.string.widget_time_diff_month_ago, Long.toString(months));
                }
            } else {
                // From 365 days on, the age is the difference of the calendar years only; a
                // 365-day gap inside one leap year gives 0, which takes the singular string.
                Calendar inputCal = Calendar.getInstance();
                inputCal.setTimeInMillis(inputDate);
                Calendar currCal = Calendar.getInstance();
                currCal.setTimeInMillis(currentTime);
                int inputYear = inputCal.get(1);
                long years = currCal.get(1) - inputYear;
                if (years > 1L) {
                    MainApplication application = MainApplication.instance;
                    this.displayDate = AppContainer.getInstance()
                                    .getString(R.string.widget_time_diff_years_ago, Long.toString(years));
                } else {
                    MainApplication application = MainApplication.instance;
                    this.displayDate = AppContainer.getInstance()
                                    .getString(R.string.widget_time_diff_year_ago, Long.toString(years));
                }
            }

            (new SimpleDateFormat("HH:mm")).format(parsedDate);
        } catch (Exception e) {

        }
    }

    /**
     * An item equals itself, but two distinct items are equal only when both have the same
     * non-null id.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj instanceof FeedItem) {
            String ids = this.id;
            return ids != null && ids.equals(((FeedItem) obj).id);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes id alone, the one field that equals compares.
        return this.id != null ? this.id.hashCode() : 0;
    }

    @Override
    public final String toString() {
        // Debug text showing the index, date, type, raw section, topic and headline.
        return index + ": " + displayDate + " (" + type + ") - " + rawSection
                        + ": " + topic + ", " + headline;
    }
}

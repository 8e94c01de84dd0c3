/*
 * Text helpers: a fixed list of common German articles and prepositions, a case-insensitive check
 * of a query against some content, and a filter that keeps only ASCII letters, digits and spaces.
 */
package app.auto;

import android.util.Log;

import app.util.StringUtils;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class TextUtils2 {

    public static final List stopWords = lf.k.L(new String[] {"der", "die", "das", "des",
            "ein", "eine", "eines", "einer", "einen", "ab", "an", "auf", "aus", "bei", "bis", "durch", "f\u00fcr",
            "in", "mit", "nach", "ob", "um", "von", "vor", "zu"});

    /**
     * Returns false for a null query. Otherwise both strings are lowercased in the default locale
     * and passed to ig.g_2.g0 with true, and a match logs the content. content must be non-null
     * whenever query is.
     */
    public static boolean containsIgnoreCase(String content, String query) {
        if (query != null) {
            Locale locale = Locale.getDefault();
            String lowerQuery = query.toLowerCase(locale);
            ig.g_2.v0(lowerQuery, new String[]{" "});
            locale = Locale.getDefault();
            lowerQuery = query.toLowerCase(locale);
            locale = Locale.getDefault();
            String lowerContent = content.toLowerCase(locale);
            if (ig.g_2.g0(lowerQuery, lowerContent, true)) {
                Log.d("logging_audio_auto", "found substring match: ".concat(content));
                return true;
            }
        }

        return false;
    }

    public static String removeSpecialCharacters(String text) {
        if (StringUtils.isNullOrEmpty(text)) {
            return text;
        } else {
            // Drops every character other than ASCII letters, digits and space, so "Über-Café 2!"
            // becomes "berCaf 2". Null or empty input is returned unchanged.
            Pattern pattern = Pattern.compile("[^A-Za-z0-9 ]");
            String cleaned = pattern.matcher(text).replaceAll("");
            return cleaned;
        }
    }

}

package deeplink;

import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import tuples.CommandPayload;

/** Checks a deep link url against the configured patterns of urls the app may open. */
public final class DeepLinkValidator {
    private DeepLinkValidator() {
    }

    /**
     * Returns (isDenied, replacementUrl): a url that one of the patterns (regular expressions)
     * finds is allowed; any other url, and a null one, is denied without a replacement.
     */
    public static CommandPayload check(String url, List allowedPatterns) {
        if (url != null && allowedPatterns != null) {
            for (Object pattern : allowedPatterns) {
                if (pattern == null) {
                    continue;
                }
                try {
                    if (Pattern.compile(pattern.toString()).matcher(url).find()) {
                        return new CommandPayload(Boolean.FALSE, null);
                    }
                } catch (PatternSyntaxException e) {
                    // an invalid pattern allows nothing
                }
            }
        }
        return new CommandPayload(Boolean.TRUE, null);
    }
}

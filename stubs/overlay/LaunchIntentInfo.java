// Stand-in for the ads SDK's description of an intent to launch from an ad.
package overlay;

import android.content.Intent;
import android.os.Bundle;

/**
 * What an ad asks to open: either a ready intent, or a URL with optional MIME type, package,
 * "package/class" component and decimal intent flags.
 */
public class LaunchIntentInfo {
    public Intent intent;
    public boolean openInTab;
    public Bundle extras;
    public String url;
    public String mimeType;
    public String packageName;
    public String componentName;
    public String intentFlags;
}

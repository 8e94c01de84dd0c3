// Stand-in for Play services' app indexing (not served): the android-app:// address of a page in
// an app.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class AndroidAppUri {
    private final Uri uri;

    private AndroidAppUri(Uri uri) {
        this.uri = uri;
    }

    public static AndroidAppUri newAndroidAppUri(String packageName, Uri deepLink) {
        Uri.Builder builder = new Uri.Builder().scheme("android-app").authority(packageName);
        if (deepLink.getScheme() != null) builder.appendPath(deepLink.getScheme());
        if (deepLink.getAuthority() != null) builder.appendPath(deepLink.getAuthority());
        for (String segment : deepLink.getPathSegments()) builder.appendPath(segment);
        return new AndroidAppUri(builder.encodedQuery(deepLink.getEncodedQuery()).build());
    }

    public Uri toUri() {
        return uri;
    }
}

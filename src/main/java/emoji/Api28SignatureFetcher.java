/*
 * Asks PackageManager for the package with GET_SIGNING_CERTIFICATES and returns the signers of its
 * APK contents. It throws NameNotFoundException when the package is not installed.
 */
package emoji;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import signatures.SignatureFetcher;

/**
 * Reads the signing certificates of an installed package with the API 28 signing info.
 */
public class Api28SignatureFetcher extends SignatureFetcher {
    public Api28SignatureFetcher(int kind) {
        super(kind);
    }

    @Override
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
        // Returns the certificates that signed the APK contents; signingInfo needs API level 28.
        return info.signingInfo.getApkContentsSigners();
    }
}

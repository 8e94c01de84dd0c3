/*
 * Returns the signature array that the package manager reports for one installed package, asking
 * for it with the older signatures flag.
 */
package signatures;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Reads the signing signatures of an installed package (before API 28).
 */
public class SignatureFetcher {
    public final int kind;

    public SignatureFetcher(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings("deprecation")
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        // The deprecated flag is why the warning is suppressed; a package that is not installed
        // makes getPackageInfo throw NameNotFoundException, which passes straight to the caller.
        PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        return info.signatures;
    }
}

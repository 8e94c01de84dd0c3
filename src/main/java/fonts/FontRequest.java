/*
 * Wraps AndroidX core's FontRequest, built from the first four constructor arguments.
 */
package fonts;

import java.util.List;

/**
 * A request for a downloadable font: provider authority and package, query and the provider's
 * certificate sets. AndroidX core's FontRequest holds the values.
 */
public final class FontRequest {
    public final androidx.core.provider.FontRequest real;

    /** certificatesResource and identifier are unused extras of the request; they may be null. */
    public FontRequest(String providerAuthority, String providerPackage, String query, List<List<byte[]>> certificates,
                       Object certificatesResource, String identifier) {
        // certificatesResource and identifier are not stored anywhere. The certificate list is
        // passed on as the given reference.
        this.real = new androidx.core.provider.FontRequest(providerAuthority, providerPackage, query, certificates);
    }
}

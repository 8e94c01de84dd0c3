/*
 * Returns one of two objects chosen by the index fixed at construction. Index 0 checks a bit mask
 * of required properties and then yields a new LimitConfig. Every other index yields a new
 * DefaultModel. Each get call builds a fresh instance.
 */
package app.di;

import com.google.android.gms.internal.ads.ga0;
import com.google.android.gms.internal.ads.up0;

import inject.InstanceSupplier;

import limits.LimitConfig;

import model.DefaultModel;

import util.Check;

public final class ModelProvider implements InstanceSupplier {
    public final int providerIndex;

    public ModelProvider(final ga0 dependencies, final int providerIndex) {
        this.providerIndex = providerIndex;
    }

    @Override
    public final Object get() {
        // Any index other than 0, negative ones included, falls to the default branch.
        switch (this.providerIndex) {
            case 0: {
                // Bit mask of the properties that were set: 1 = limit, 2 = timeToLiveMillis.
                final byte setProperties = (byte) (1 | 0x2);
                LimitConfig config;
                // Here the mask is 1 | 2 = 3, so this branch builds the config. Had a bit been
                // clear, that property's name would be appended to the message passed to
                // Check.rejectState.
                if (setProperties == 3) {
                    config = new LimitConfig();
                } else {
                    final StringBuilder sb = new StringBuilder();
                    if ((setProperties & 0x1) == 0x0) {
                        sb.append(" limit");
                    }
                    if ((setProperties & 0x2) == 0x0) {
                        sb.append(" timeToLiveMillis");
                    }
                    Check.rejectState(up0.o("Missing required properties:", sb));
                    config = null;
                }
                return config;
            }
            default:
                return new DefaultModel();
        }
    }
}

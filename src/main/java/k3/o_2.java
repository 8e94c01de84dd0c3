/*
 * Declares the callback that moves a running worker, named by its UUID, into the foreground with
 * the given notification info, reporting completion through a future.
 */
package k3;

import android.content.Context;
import androidx.work.ForegroundInfo;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.UUID;

/** Moves a running worker into a foreground service (WorkManager's ForegroundUpdater). */
public interface o_2 {
    ListenableFuture<Void> setForegroundAsync(Context context, UUID id, ForegroundInfo foregroundInfo);
}

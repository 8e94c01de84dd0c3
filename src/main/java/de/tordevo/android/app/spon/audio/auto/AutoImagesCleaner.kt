/*
 * Suspends the caller until AutoImageCleanup finishes on the IO dispatcher. The cast lets that
 * cleanup object serve directly as the withContext block.
 */
package de.tordevo.android.app.spon.audio.auto

import app.background.AutoImageCleanup
import de.tordevo.android.app.spon.application.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Deletes the downloaded Android Auto images (all when deleteAll, else only a too large folder). */
object AutoImagesCleaner {
    suspend fun deleteAutoImages(deleteAll: Boolean) {
        withContext(Dispatchers.IO, AutoImageCleanup(MainApplication.appContainer, deleteAll, null) as suspend CoroutineScope.() -> Any?)
    }
}

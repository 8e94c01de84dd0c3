package app.datastore2

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/** Recovers a usable empty [Preferences] snapshot on an I/O read failure; rethrows anything else. */
internal object PreferencesReadRecovery {

	/** Emits an empty [Preferences] for an [IOException]; rethrows [t] otherwise. */
	suspend fun FlowCollector<Preferences>.recover(t: Throwable) {
		Log.d("DataStoreManager", "caught datastore read exception: $t")
		if (t is IOException) {
			// An I/O read failure emits an empty snapshot, so collectors keep running and see
			// every key as absent.
			emit(emptyPreferences())
		} else {
			throw t
		}
	}
}

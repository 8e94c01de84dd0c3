/*
 * Wraps one preferences DataStore named AppPreferences, reached through a Context, with typed read
 * and write helpers. Reads take the first snapshot of a flow that turns a read IOException into
 * empty preferences, so missing data falls back to defaults. Writes are launched into the stored
 * scope and run writeValueSuspend, so they return before the value is persisted.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class DataStoreManager(val name: String, @JvmField val scope: CoroutineScope) {
    /**
     * The delegate creates the store lazily on first access, with migrations produced by
     * DispatchFunction.
     */
    private val Context.appDataStore by preferencesDataStore(
        name = "AppPreferences",
        produceMigrations = app.settings.DispatchFunction(this, 7) as (Context) -> List<androidx.datastore.core.DataMigration<Preferences>>
    )

    fun getDataStore(context: Context): DataStore<Preferences> = context.appDataStore

    // read errors yield empty preferences instead of failing the flow
    fun getPreferencesFlow(context: Context) = getDataStore(context).data.catch {
        if (it is IOException) {
            emit(emptyPreferences())
        }
    }

    /**
     * Each getter reads a single snapshot via first(). A missing key, or a read IOException, gives
     * the default.
     */
    suspend fun getBoolean(key: Preferences.Key<Boolean>, default: Boolean, context: Context) = getPreferencesFlow(context).first()[key] ?: default

    /**
     * Example: with keys a and b, where a is absent and b is true, the result is true. An empty
     * list gives false.
     */
    suspend fun containsAnyTrue(keys: List<Preferences.Key<Boolean>>, context: Context) = getPreferencesFlow(context).first().let { prefs ->
        keys.any { prefs[it] ?: false } // non-existing booleans are false, as well
    }

    suspend fun getInt(key: Preferences.Key<Int>, default: Int, context: Context) = getPreferencesFlow(context).first()[key] ?: default

    /**
     * There is no default parameter here, so an absent value reads as 0.
     */
    suspend fun getLong(key: Preferences.Key<Long>, context: Context) = getPreferencesFlow(context).first()[key] ?: 0

    suspend fun getString(key: Preferences.Key<String>, default: String, context: Context) = getPreferencesFlow(context).first()[key] ?: default

    fun putBoolean(key: Preferences.Key<Boolean>, value: Boolean, context: Context) {
        putValue(key, value, context)
    }

    fun putInt(key: Preferences.Key<Int>, value: Int, context: Context) {
        putValue(key, value, context)
    }

    fun putLong(key: Preferences.Key<Long>, value: Long, context: Context) {
        putValue(key, value, context)
    }

    fun putString(key: Preferences.Key<String>, value: String, context: Context) {
        putValue(key, value, context)
    }

    /**
     * Returns at once without waiting. An IOException during the write is logged inside
     * writeValueSuspend and never reaches the caller.
     */
    fun <T> putValue(key: Preferences.Key<T>, value: T, context: Context) {
        scope.launch {
            writeValueSuspend(this@DataStoreManager, context, key, value)
        }
    }
}

/*
 * Saves one EpisodeData as a single delimited string under one data-store key and rebuilds it
 * later. saveAudioRequest joins six fields with a fixed separator and writes them.
 * loadAudioRequest reads the same key, splits on that separator and assigns the parts back in the
 * same order. Both methods must keep the field order and the separator in step.
 */
package app.audio.sync

import app.audio.handler.EpisodeData
import app.datastore.PreferenceKeys
import app.config.ConfigUtils
import de.tordevo.android.app.spon.application.MainApplication

object AudioRequestCache
{
    @JvmStatic
    fun saveAudioRequest(request: EpisodeData?)
    {
        val requestString =
            request?.run {
                id + "OV=I=XseparatorX=I=VO" + title + "OV=I=XseparatorX=I=VO" + subtitle + "OV=I=XseparatorX=I=VO" + imageUrl + "OV=I=XseparatorX=I=VO" + category + "OV=I=XseparatorX=I=VO" + isLocked
            } ?: ""

        val dataStorageManager = MainApplication.getApplication().dataStoreManager

        dataStorageManager.putString(
            PreferenceKeys.cachedOnDestroyAudioRequest,
            requestString,
            MainApplication.getApplication()
        )
    }

    suspend fun loadAudioRequest(): EpisodeData?
    {
        val dataStorageManager = MainApplication.getApplication().dataStoreManager

        val requestString = dataStorageManager.getString(
            PreferenceKeys.cachedOnDestroyAudioRequest, "",
            MainApplication.getApplication()
        )

        try
        {
            // An empty value means nothing was saved, or null was saved, so the method returns
            // null.
            if (requestString.isNotEmpty())
            {
                val cachedRequest = EpisodeData()

                // Trailing empty entries are dropped, inner ones are kept.
                val splitted =
                    requestString
                        .split("OV=I=XseparatorX=I=VO".toRegex())
                        .dropLastWhile { s -> s.isEmpty() }
                        .toTypedArray()

                cachedRequest.id = splitted[0]
                cachedRequest.title = splitted[1]
                cachedRequest.subtitle = splitted[2]
                cachedRequest.imageUrl = splitted[3]
                cachedRequest.category = splitted[4]
                // toBoolean gives true only for the text "true", ignoring case, and false for
                // anything else.
                cachedRequest.isLocked = splitted[5].toBoolean()

                return cachedRequest
            }
            return null
        } catch (e: Exception)
        {
            // Any failure, such as a stored string with fewer than six parts causing an index
            // error, is logged and treated as no cached request.
            ConfigUtils.logError(
                e,
                "Error retrieving cached-on-destroy-AudioRequest: ",
                "logging_audio"
            )
            return null
        }
    }
}

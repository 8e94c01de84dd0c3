/*
 * Error path of an Android Auto JSON load: it turns a request failure into a normal result for the
 * suspended caller instead of an exception.
 */
package app.errors

import android.util.Log
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * Error listener of an Android Auto JSON request: a failed request still resumes the waiting load,
 * with an empty JSONObject and true; a continuation that is no longer active only logs.
 */
class JsonErrorCallback(
    private val kind: Int,
    private val continuation: CancellableContinuation<Pair<JSONObject, Boolean>>,
    private val url: String,
) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        // isActive is false once the continuation was resumed or cancelled, so a late error never
        // resumes it a second time.
        if (continuation.isActive) {
            Log.d("logging_audio_auto", "error retrieving Android Auto volley result for url == $url: $error")
            continuation.resume(Pair(JSONObject(), true))
        } else {
            Log.d("logging_audio_auto", "continuation was not active for url == $url; ignoring error")
        }
    }
}

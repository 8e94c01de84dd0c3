/*
 * Turns an untyped response callback into the resumption of a suspended load, pairing the JSON
 * with the flag fixed at construction.
 */
package app.response

import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * Success listener of an Android Auto JSON request: resumes the waiting load with the response
 * and the flag given here (false: the response arrived). A continuation that is no longer active
 * is left alone.
 */
class JsonResponseCallback(
    private val kind: Int,
    private val continuation: CancellableContinuation<Pair<JSONObject, Boolean>>,
    private val url: String,
    private val flag: Boolean,
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        if (continuation.isActive) {
            // Anything that is not a JSONObject, null included, is resumed as a new empty
            // JSONObject.
            continuation.resume(Pair(response as? JSONObject ?: JSONObject(), flag))
        }
    }
}

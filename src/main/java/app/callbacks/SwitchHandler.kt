/*
 * One class that serves as several callback interfaces at once, with the constructor's type
 * choosing how each override behaves. Most overrides switch on type, so one instance only makes
 * sense for the interface its type was meant for. Log lines, byte conversion, message filtering
 * and inset handling all live here side by side.
 */
package app.callbacks

import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams

import com.android.volley.VolleyError

import java.nio.charset.Charset

import k9.n2_2

import v0.u1_2

class SwitchHandler(val type: Int) :
    pe.b_2, pe.d_2, pe.c_2, l8.b0_2, r3.d_2, u4.e_2, v0.q_2, o8.j_2 {
    companion object {
        /** The else branch of an exhaustive when that no value may reach. */
        @JvmStatic
        fun failNoWhenBranch(): Nothing = throw NoWhenBranchMatchedException()

        /**
         * The message comes before the value, so throwIllegalState("x", "bad: ") throws "bad: x".
         */
        @JvmStatic
        fun throwIllegalState(value: String, message: String): Nothing = throw IllegalStateException(message + value)
    }

    /**
     * Negates a Boolean; a null or non-Boolean argument throws ClassCastException.
     */
    override fun test(t: Any?): Boolean = (t as Boolean).not()

    /**
     * Types 0 and 3 and every unlisted type expect a Throwable and log its message. Type 2 expects
     * ob.j_2 and logs a cache hit.
     */
    override fun accept(t: Any?) {
        when (type) {
            0 -> s8.n_2.l("Impression store read fail: ${(t as Throwable).message}")
            2 -> {
                t as ob.j_2
                s8.n_2.j("Fetched from cache")
            }
            3 -> s8.n_2.l("Cache read error: ${(t as Throwable).message}")
            else -> s8.n_2.l("Impressions store read fail: ${(t as Throwable).message}")
        }
    }

    /**
     * Always throws, whatever the type.
     */
    override fun get(): Any? {
        throw IllegalStateException()
    }

    override fun apply(t: Any): Any {
        when (type) {
            4 -> {
                val message = t as nb.c_2
                val payloadType = z.e_2.d(message.n().r())
                // only the first four payload types can be displayed
                return if (payloadType != 0 && payloadType != 1 && payloadType != 2 && payloadType != 3) {
                    s8.n_2.j("Filtering non-displayable message")
                    we.e_2.y
                } else {
                    le.f_2.a(message)
                }
            }
            // Type 16 returns the bytes unchanged; every other type expects n2_2 and encodes its
            // converted string as UTF-8.
            16 -> return t as ByteArray
            else -> {
                return (t as n2_2).let {
                    l9.a_2.a.f(it).toByteArray(Charset.forName("UTF-8"))
                }
            }
        }
    }

    override fun c(error: VolleyError) {
        Log.e("UrlDenyList", "Error loading remote url deny list", error)
    }

    /**
     * Type 19 sizes the view to the top inset and all other types to the bottom inset;
     * updateLayoutParams fails unless the view has MarginLayoutParams.
     */
    override fun k(view: View, insets: u1_2): u1_2? {
        return when (type) {
            19 -> {
                val param = insets.a.h(519)
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    height = param.top
                }
                u1_2.b
            }
            else -> {
                val param = insets.a.h(519)
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    height = param.bottom
                }
                u1_2.b
            }
        }
    }
}

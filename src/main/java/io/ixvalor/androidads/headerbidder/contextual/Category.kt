/*
 * Gson model for one contextual category. The JSON keys v2-parent and category map to v2Parent and
 * name, and the other fields map by their own names.
 */
package io.ixvalor.androidads.headerbidder.contextual

import com.google.gson.annotations.SerializedName

class Category {
    var v2: Double = 0.0
        get() = field
        private set

    @SerializedName("v2-parent")
    var v2Parent: Double = 0.0
        get() = field
        private set

    @SerializedName("category")
    val name: String = ""
        get() = field

    val v1: String = ""
        get() = field

    val code: String = ""
        get() = field
}

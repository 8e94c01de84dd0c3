package io.ixvalor.androidads.util

import android.content.Context

import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.android.volley.toolbox.j_2

object AdaNetworkClient {

    private lateinit var queue: RequestQueue

    fun setUp(context: Context) {
        queue = Volley.newRequestQueue(context)
    }

    /**
     * setUp must run before this; otherwise the lateinit queue throws
     * UninitializedPropertyAccessException.
     */
    fun doJSONRequest(request: j_2) {
        this.queue.add(request)
    }
}

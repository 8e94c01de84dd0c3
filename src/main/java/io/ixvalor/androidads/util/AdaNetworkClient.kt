package io.ixvalor.androidads.util

import android.content.Context

import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import java.io.File
import com.android.volley.toolbox.JsonObjectRequest

object AdaNetworkClient {

    private lateinit var queue: RequestQueue

    fun setUp(context: Context) {
        // What Volley.newRequestQueue builds, without its class, which also links the Apache HTTP
        // client that this host does not carry.
        queue = RequestQueue(DiskBasedCache(File(context.cacheDir, "volley")), BasicNetwork(HurlStack())).apply { start() }
    }

    /**
     * setUp must run before this; otherwise the lateinit queue throws
     * UninitializedPropertyAccessException.
     */
    fun doJSONRequest(request: JsonObjectRequest) {
        this.queue.add(request)
    }
}

/*
 * Callback contract for anything that accepts a content URL string.
 */
package io.ixvalor.androidads.util

interface ContentUrlReceiver {
    fun setContentUrl(contentUrl: String)
}

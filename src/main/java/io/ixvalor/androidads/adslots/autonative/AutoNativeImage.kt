/*
 * One image variant with its URL, compressed URL and ratio label.
 */
package io.ixvalor.androidads.adslots.autonative

class AutoNativeImage {
    var compressedUrl: String? = null
        private set
    var ratio: String? = null
        private set
    var url: String? = null
        private set
}

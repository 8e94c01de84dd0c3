/*
 * Holds one teaser's text, image URLs, tracking strings and numeric IDs as read-only properties,
 * plus an array of image variants. getTeaserImage picks a variant from that array by matching its
 * ratio label against the requested ratio's value.
 */
package io.ixvalor.androidads.adslots.autonative

class AutoNativeTeaserObject {
    var oneToOneImgUrl: String? = null
        private set
    var presenterImgUrl: String? = null
        private set
    var presenterName: String? = null
        private set
    var headline: String? = null
        private set
    var text: String? = null
        private set
    var targetUrl: String? = null
        private set
    var clickCommand: String? = null
        private set
    var roofline: String? = null
        private set
    var countingPixel: String? = null
        private set
    var position = 0
        private set
    var adLabel = 0
        private set
    var id = 0
        private set
    var articleId = 0
        private set
    var twoToOneImgUrl: String? = null
        private set
    var threeToTwoImgUrl: String? = null
        private set
    var specialAdUnit: String? = null
        private set
    var presenterText: String? = null
        private set
    private var images: Array<AutoNativeImage>? = null

    /**
     * Returns the first image whose ratio equals ratio.value, or null when none matches; images
     * must be set, as the !! throws a NullPointerException when it is null.
     */
    fun getTeaserImage(ratio: AutonativeRatio): AutoNativeImage? {
        for (image in images!!) {
            if (image.ratio.equals(ratio.value)) {
                return image
            }
        }
        return null
    }
}

package io.ixvalor.androidads.adslots.autonative

/**
 * Interface to allow consumers to open clicked teaser URLs themselves
 */
interface AutonativeBrowser {
    /**
     * url is the click server link with the encoded target; targetUrl is the unencoded
     * destination.
     */
    fun clickedOnTeaser(
        url: String,
        targetUrl: String,
        specialAdUnit: String?,
        articleID: String
    )
}

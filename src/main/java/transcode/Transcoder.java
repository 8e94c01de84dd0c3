/*
 * Single-method conversion contract for ResourceHandle.
 */
package transcode;

import imaging.DecodeOptions;

import resources.ResourceHandle;

/**
 * Turns one resource into another, such as a drawable into bytes.
 */
public interface Transcoder {

    /**
     * Takes the source resource and decoding options and returns the converted resource.
     */
    ResourceHandle transformDrawable(ResourceHandle resource, DecodeOptions options);
}

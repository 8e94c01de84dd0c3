/*
 * Names the two device classes, phone and tablet.
 */
package io.ixvalor.androidads.adslots

enum class DeviceType {
    PHONE, TABLET
}

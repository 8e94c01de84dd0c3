/*
 * Event that carries the consent allow map for each purpose.
 */
package io.ixvalor.androidads.events

import io.ixvalor.androidads.consent.Purpose

data class PurposeMapEvent(val purposeMap: Map<Purpose, Boolean>)

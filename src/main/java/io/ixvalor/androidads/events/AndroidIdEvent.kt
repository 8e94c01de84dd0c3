/*
 * Event that carries an Android ID and its hashed form, both mutable.
 */
package io.ixvalor.androidads.events

data class AndroidIdEvent(var androidId: String, var androidIdHashed: String)

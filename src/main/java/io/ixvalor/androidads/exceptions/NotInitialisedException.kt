/*
 * Checked exception whose fixed message says setup must run before ad slots are created.
 */
package io.ixvalor.androidads.exceptions

class NotInitialisedException : Exception("setup has to be called before creating adslots")

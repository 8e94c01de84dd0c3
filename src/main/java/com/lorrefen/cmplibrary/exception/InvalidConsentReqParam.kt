/*
 * Exception carrying the INVALID_CONSENT_STATUS_REQUEST_PARAM code; the two shorter constructors
 * pass success as false and, when no cause is given, null.
 */
package com.lorrefen.cmplibrary.exception

class InvalidConsentReqParam(cause: Throwable?, description: String, success: Boolean) :
    ConsentLibExceptionK(success, description, cause) {
    override val code = CodeList.INVALID_CONSENT_STATUS_REQUEST_PARAM

    constructor(description: String) : this(null, description, false)
    constructor(cause: Throwable?, description: String) : this(cause, description, false)
}

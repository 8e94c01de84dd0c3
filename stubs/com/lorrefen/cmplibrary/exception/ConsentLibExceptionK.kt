// Stand-in for the consent platform SDK's exception base and error codes (the SDK is not available here).
package com.lorrefen.cmplibrary.exception

/** An error of the consent library, with its description, its cause and its code. */
abstract class ConsentLibExceptionK(val success: Boolean, val description: String, cause: Throwable?) :
    RuntimeException(description, cause) {
    abstract val code: CodeList
}

/** The codes that the consent library's errors report. */
enum class CodeList {
    INVALID_CONSENT_STATUS_REQUEST_PARAM
}

// Stands in for Amazon's publisher services ad SDK error (package v1), which can't be had here.
package v1;

/** Why a bid request gave no bid. */
public final class DTBAdError {
    public enum ErrorCode { NO_FILL, NETWORK_ERROR, REQUEST_ERROR }

    private final ErrorCode code;
    private final String message;

    public DTBAdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

// Stand-in for the analytics SDK's request parcel sent to its service.
package app.core;

/**
 * One call to the measurement service.
 */
public class ServiceRequest {
    public final boolean includeAppInfo;

    public ServiceRequest(boolean includeAppInfo) {
        this.includeAppInfo = includeAppInfo;
    }
}

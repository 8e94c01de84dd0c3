// Stand-in for the in-app messaging SDK's action message.
package proto;

/**
 * The action of an in-app message: the URL to open, empty when unset.
 */
public final class ActionProto {
    public String actionUrl = "";

    public String getActionUrl() {
        return actionUrl;
    }
}

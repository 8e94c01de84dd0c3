/*
 * Immutable holder of an action URL and a button; neither value is validated.
 */
package model;

/**
 * The action of an in-app message: the URL to open (may be null) and an optional button.
 */
public final class ActionModel {
    public final String actionUrl;
    public final ButtonModel button;

    public ActionModel(String actionUrl, ButtonModel button) {
        this.actionUrl = actionUrl;
        this.button = button;
    }
}

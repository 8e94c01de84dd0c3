/*
 * Four request actions whose ordinals, 0 to 3, are what PushTagsState switches on.
 */
package app.push2;

public enum PushTagsAction {
    LIST,
    SET,
    REG,
    UREG;

    PushTagsAction() {
    }
}

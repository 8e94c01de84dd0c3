// Stand-in for the menu drawer library's (net.simonvt.menudrawer, not served) Position: the side
// that a drawer's menu comes from.
package net.simonvt.menudrawer;

public enum h {
    LEFT, RIGHT, TOP, BOTTOM
}

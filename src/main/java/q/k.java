/*
 * Holds three public fields for an action menu's state.
 */
package q;

import p.u_2;

/**
 * Presenter of an action menu: A is its menu, C the callback told about menus, W the id of the
 * item whose submenu is open.
 */
public class k {
    public p.k A;
    public u_2 C;
    public int W;
}

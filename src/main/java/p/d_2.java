/*
 * Holds one menu that a cascading popup currently shows.
 */
package p;

/**
 * One open menu of a cascading popup; b is the menu.
 */
public class d_2 {
    public final k b;

    public d_2(k menu) {
        this.b = menu;
    }
}

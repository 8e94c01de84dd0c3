/*
 * A Runnable posted while the pointer rests on a menu item. When it runs, it calls
 * nextMenu.b.c(false) and does nothing else. Only nextMenu is read: owner, item, menu and kind are
 * only stored, and the boolean constructor argument is dropped.
 */
package a6;

/**
 * Delayed step of a cascading menu popup: when the pointer rests on an item, the menu opened
 * after the hovered one (nextMenu, may be null) is closed. owner, item and menu are the popup's
 * callback, the hovered item and its menu.
 */
public final class h0_2 implements Runnable {
    public final Object owner;
    public final p.d_2 nextMenu;
    public final p.m_2 item;
    public final p.k menu;
    public final int kind;

    public h0_2(Object owner, p.d_2 nextMenu, p.m_2 item, p.k menu, int kind, boolean unused) {
        this.owner = owner;
        this.nextMenu = nextMenu;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        // With no later menu open, the task ends without effect.
        if (nextMenu != null) {
            nextMenu.b.c(false);
        }
    }
}

/*
 * Submenu that delegates its root lookup to its parent menu.
 */
package p;

/**
 * A submenu: X is its parent menu, Y the item that opens it.
 */
public class b0_2 extends k {
    public final k X;
    public final m_2 Y;

    public b0_2(k parent, m_2 item) {
        this.X = parent;
        this.Y = item;
    }

    @Override
    public k k() {
        // Delegating up the chain means that a submenu of a submenu still reaches the top menu,
        // whose k returns itself.
        return X.k();
    }
}

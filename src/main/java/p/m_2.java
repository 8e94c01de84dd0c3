/*
 * Menu item identified only by a fixed integer id.
 */
package p;

/**
 * An item of a menu; y is its id.
 */
public class m_2 {
    public final int y;

    public m_2(int id) {
        this.y = id;
    }
}

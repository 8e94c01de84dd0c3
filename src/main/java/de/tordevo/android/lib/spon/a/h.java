/*
 * A drawer link item that also keeps an int id in a and its path in c. The same path is passed to
 * LinkMenuItem as well.
 */
package de.tordevo.android.lib.spon.a;

import de.tordevo.android.lib.spon.menu.LinkMenuItem;

/** A section row of the drawer: the section's id, title, icon and page path (c). */
public class h extends LinkMenuItem {
    public final int a;
    public final String c;

    public h(int id, String title, int imageId, String path) {
        super(title, imageId, path);
        this.a = id;
        this.c = path;
    }
}

/*
 * Plain mutable holder for an item's label, subtitle, image, rank and flag.
 */
package app.ui.model;

public final class ItemMetadata {
    public String label;
    public String subtitle;
    public String imageUrl;
    public int rank;
    public boolean enabled;
}

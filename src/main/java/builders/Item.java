package builders;

/** An item with its content state; {@link #EMPTY} is the shared item without content. */
public class Item {
    /**
     * Every use of EMPTY shares one ContentItemState, so its entries and size are common to all of
     * them.
     */
    public static final Item EMPTY = new Item(new ContentItemState());

    public final ContentItemState state;

    public Item(ContentItemState state) {
        this.state = state;
    }
}

package purchases;

/** Marks a screen that can start purchases from its web content. */
public interface PurchaseHost {
}

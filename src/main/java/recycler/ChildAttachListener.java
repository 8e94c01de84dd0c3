package recycler;

/**
 * Listener that a RecyclerView keeps for child attach and detach.
 */
public interface ChildAttachListener {
}

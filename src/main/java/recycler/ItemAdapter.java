package recycler;

/** Base of the app's list adapters (see {@link d2.RecyclerViewAdapter}). */
public abstract class ItemAdapter extends d2.RecyclerViewAdapter {
}

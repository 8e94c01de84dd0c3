/*
 * Builds one fragment transaction. The constructor begins it on the wrapped manager, f and h queue
 * adds, replaces and removals, and m0_2.B commits it through commit.
 */
package j1;

import androidx.fragment.app.FragmentTransaction;

/**
 * A fragment transaction under the short names its callers use; an AndroidX FragmentTransaction
 * does the work. p allows reordering, g tells that it is added to the back stack, h allows that,
 * r is its manager.
 */
public class b_2 {
    public final m0_2 r;
    public boolean p;
    public boolean g;
    public boolean h = true;
    private final FragmentTransaction transaction;

    public b_2(m0_2 manager) {
        this.r = manager;
        // The transaction begins here, so each instance can be committed only once; a second
        // commit throws IllegalStateException.
        this.transaction = manager.manager.beginTransaction();
    }

    /** Adds (op 1) or replaces (op 2) the fragment in the container, under the tag. */
    public void f(int containerViewId, v_2 fragment, String tag, int op) {
        if (op == 2) {
            transaction.replace(containerViewId, fragment, tag);
        } else {
            // Every op other than 2 adds.
            transaction.add(containerViewId, fragment, tag);
        }
    }

    /** Removes the fragment. */
    public void h(v_2 fragment) {
        transaction.remove(fragment);
    }

    /** Commits, allowing state loss when asked. */
    void commit(boolean allowStateLoss) {
        // p is read only here, so it may be set at any time before commit.
        transaction.setReorderingAllowed(p);
        if (allowStateLoss) {
            // Plain commit throws once the host's state is saved; this variant proceeds, and the
            // change may be lost on restore.
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}

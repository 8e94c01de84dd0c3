/*
 * Thin wrapper over an AndroidX FragmentManager: lookups, fragment results, commits and pending
 * execution pass straight to it. It also owns a queue of result requests and a Store that finds
 * added fragments by tag. Both belong to this one wrapper instance.
 */
package j1;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayDeque;

/**
 * A fragment manager under the short names its callers use; the AndroidX FragmentManager does the
 * work.
 */
public class m0_2 {
    public final FragmentManager manager;

    /** Activity-for-result requests started by fragments through this wrapper, oldest first. */
    public final ArrayDeque<h0_2> G = new ArrayDeque<>();

    /** Lookup of the manager's fragments. */
    public final Store c;

    public m0_2(FragmentManager manager) {
        this.manager = manager;
        this.c = new Store(manager);
    }

    /** The fragment in the container with this id (findFragmentById), or null. */
    public v_2 D(int containerViewId) {
        // Every fragment in that container must be a v_2, or the cast throws ClassCastException.
        return (v_2) manager.findFragmentById(containerViewId);
    }

    /** Sends a fragment result for the key (setFragmentResult). */
    public void b0(String requestKey, Bundle result) {
        // The result goes to the listener registered for that key, or waits until one is set.
        manager.setFragmentResult(requestKey, result);
    }

    /** Commits the transaction, allowing state loss when asked. */
    public void B(b_2 transaction, boolean allowStateLoss) {
        transaction.commit(allowStateLoss);
    }

    /** Runs the pending transactions (executePendingTransactions). */
    public void R() {
        // Runs committed transactions right away instead of on a later pass of the main thread.
        manager.executePendingTransactions();
    }

    /** Finds the manager's fragments. */
    public static final class Store {
        private final FragmentManager manager;

        Store(FragmentManager manager) {
            this.manager = manager;
        }

        /**
         * The added fragment with this id. The library keeps a fragment's internal id private, so
         * the id given here is matched against the fragment's tag.
         */
        public v_2 i(String who) {
            for (Fragment fragment : manager.getFragments()) {
                // A fragment without a tag never matches, and the first matching v_2 in
                // getFragments order wins; who must not be null.
                if (who.equals(fragment.getTag()) && fragment instanceof v_2) {
                    return (v_2) fragment;
                }
            }
            return null;
        }
    }
}

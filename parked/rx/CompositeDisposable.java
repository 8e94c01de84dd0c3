/*
 * Keeps a group of disposables that can be disposed together, in one of two stores chosen by mode:
 * mode 0 keeps them in a w_2 whose slot array is probed linearly, and any other mode keeps them in
 * a LinkedList. Both stores follow the same pattern: the volatile disposed flag is read without
 * locking, then checked again under the object's monitor before items is touched. Once disposed,
 * the store is dropped, later adds dispose their argument at once, and removes return false.
 */
package rx;

import androidx.annotation.NonNull;

import app.util2.Preconditions;
import com.google.android.gms.internal.ads.w_2;

import errors.ExceptionUtils;
import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import helpers.RequestQueueHelper;

public final class CompositeDisposable implements Disposable {

    public volatile boolean disposed;
    /**
     * Holds a w_2 in mode 0 and a List in other modes; it is null until the first add and null
     * again after dispose.
     */
    public Object items;

    public final int mode;

    public CompositeDisposable(int mode) {
        this.mode = mode;
    }

    private boolean addToSet(@NonNull Disposable disposable) {

        if (!disposed) {
            synchronized (this) {
                if (!disposed) {

                    w_2 set = (w_2) items;

                    if (set == null) {

                        w_2 tempSet = new w_2(0);

                        // capacity of 16, rounded up to a power of two
                        int j = 1 << 32 - Integer.numberOfLeadingZeros(15);

                        // j is 1 << (32 - numberOfLeadingZeros(15)) = 1 << (32 - 28) = 16, so y
                        // becomes the index mask 15, A becomes 12 (three quarters of 16), and B
                        // gets 16 empty slots.
                        tempSet.y = j - 1;
                        tempSet.A = (int) (j * 0.75f);
                        tempSet.B = new Object[j];

                        items = tempSet;
                        set = tempSet;
                    }

                    set.b(disposable);

                    return true;
                }
            }
        }

        // Reached only when already disposed: the argument is disposed right away and false is
        // returned, so nothing added late is left alive.
        disposable.dispose();

        return false;
    }

    private boolean removeFromSet(@NonNull Disposable disposable) {

        Preconditions.requireNonNull(disposable, "disposables is null");

        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }
            w_2 set = (w_2) items;
            if (set == null) {
                return false;
            }
            // B and y are the slot array and the mask set up by addToSet.
            Object[] slots = (Object[]) set.B;
            int mask = set.y;
            // Fibonacci hashing
            int index = ((disposable.hashCode() * -1640531527) ^ ((disposable.hashCode() * -1640531527) >>> 16)) & mask;

            // With mask 15 the index is the low four bits of the mixed hash. A matching slot is
            // handed to set.c; otherwise the probe moves to the next slot, wrapping from 15 to 0,
            // and stops with false at the first empty slot.
            Object o = slots[index];
            if (o != null) {
                if (o.equals(disposable)) {
                    set.c(index, mask, slots);
                    return true;
                }
                do {
                    index = index + 1 & mask;
                    o = slots[index];
                    if (o == null) {
                        return false;
                    }
                } while (!o.equals(disposable));
                set.c(index, mask, slots);
                return true;
            }
            return false;
        }
    }

    private void disposeSet() {

        if (disposed) {
            return;
        }

        w_2 set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // Setting the flag and detaching the store under the lock means only one caller gets
            // the set to dispose, and any later add sees disposed.
            disposed = true;
            set = (w_2) items;
            items = null;
        }

        // Children are disposed after the monitor is released, so their dispose code never runs
        // while this object is locked.
        if (set != null) {
            List<Throwable> throwables = null;
            // Empty slots hold null and fail the instanceof test.
            for (Object o : (Object[]) set.B) {
                if (o instanceof Disposable) {

                    // Every child is tried even if some throw; each failure goes to
                    // RequestQueueHelper.throwIfFatal and is then collected.
                    try {
                        ((Disposable) o).dispose();
                    } catch (Throwable ex) {
                        RequestQueueHelper.throwIfFatal(ex);
                        if (throwables == null) {
                            throwables = new ArrayList<>();
                        }
                        throwables.add(ex);
                    }
                }
            }
            // A single failure is rethrown through ExceptionUtils.propagate; two or more are
            // wrapped together in a CompositeException.
            if (throwables != null) {
                if (throwables.size() == 1) {
                    throw ExceptionUtils.propagate(throwables.get(0));
                }
                throw new CompositeException(throwables);
            }
        }
    }

    public final boolean add(@NonNull Disposable disposable) {

        switch (mode) {
            case 0: return addToSet(disposable);
            default: {
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {

                            // The list is created on first add, and duplicates are allowed, so
                            // adding the same disposable twice keeps two entries.
                            List<Disposable> list = (List<Disposable>) items;

                            if (list == null) {
                                list = new LinkedList<>();
                                items = list;
                            }

                            list.add(disposable);

                            return true;
                        }
                    }
                }

                disposable.dispose();

                return false;
            }
        }
    }

    @Override
    public final void dispose() {
        switch (mode) {
            case 0: {
                disposeSet();
                return;
            }
            // List mode repeats the set path: flag and detach under the lock, dispose outside it,
            // then report failures the same way.
            default: {
                if (disposed) {
                    return;
                }
                List<Disposable> dispose;
                synchronized (this) {
                    if (disposed) {
                        return;
                    }
                    disposed = true;
                    dispose = (List<Disposable>) items;
                    items = null;
                }

                if (dispose != null) {
                    List<Throwable> throwables = null;
                    for (Disposable disposable : dispose) {
                        try {
                            disposable.dispose();
                        } catch (Throwable ex) {
                            RequestQueueHelper.throwIfFatal(ex);
                            if (throwables == null) {
                                throwables = new ArrayList<>();
                            }
                            throwables.add(ex);
                        }
                    }
                    if (throwables != null) {
                        if (throwables.size() == 1) {
                            throw ExceptionUtils.propagate(throwables.get(0));
                        }
                        throw new CompositeException(throwables);
                    }
                }

                return;
            }
        }
    }

    public final boolean remove(Disposable disposable) {
        switch (mode) {
            case 0: return removeFromSet(disposable);
            default: {
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            List<Disposable> list = (List<Disposable>) items;
                            // list.remove drops only the first element equal to the argument and
                            // does not dispose it.
                            if (list != null && list.remove(disposable)) {
                                return true;
                            }
                        }
                    }
                }

                return false;
            }
        }
    }

    /**
     * Disposes the argument only when remove found it and took it out; otherwise the argument is
     * left alone and false is returned.
     */
    public final boolean removeAndDispose(@NonNull Disposable disposable) {
        switch (mode) {
            case 0: {
                if (remove(disposable)) {

                    disposable.dispose();

                    return true;
                }

                return false;
            }
            default: {
                if (remove(disposable)) {
                    disposable.dispose();
                    return true;
                }
                return false;
            }
        }
    }
}

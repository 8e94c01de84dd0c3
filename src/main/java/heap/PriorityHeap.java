/*
 * Keeps timeouts in an array-backed heap so that the earliest sits at items[1]. insert places a
 * node and sifts it up. remove fills the hole with the last node and sifts that node both ways.
 * swap keeps each node's index equal to its slot, so remove finds a node without searching.
 */
package heap;

import stream.WatchdogTimeout;

/**
 * A binary min-heap of timeouts ordered by timeoutAt. It is 1-based: items[1] is the earliest
 * and items[0] stays unused; each node's index field tracks its slot. Callers grow items.
 */
public final class PriorityHeap {
    public int size;
    /**
     * Created as a WatchdogTimeout[] so the casts below succeed. An array that callers grow must
     * keep that runtime type.
     */
    public Object[] items = new WatchdogTimeout[8];

    /** Puts node into slot i (normally size, the new last slot) and moves it up into order. */
    public void insert(int i, WatchdogTimeout node) {
        WatchdogTimeout[] heap = (WatchdogTimeout[]) items;
        heap[i] = node;
        node.index = i;
        // size is not changed here. The caller must count the new node in size, or siftDown and
        // remove will ignore it.
        siftUp(heap, i);
    }

    /** Removes node from the heap, keeping the rest in order. */
    public void remove(WatchdogTimeout node) {
        WatchdogTimeout[] heap = (WatchdogTimeout[]) items;
        int i = node.index;
        // A node that is not in this heap fails here, because its index is 0 after removal, out of
        // range, or pointing at another node. In that case the call does nothing.
        if (i <= 0 || i > size || heap[i] != node) {
            return;
        }
        WatchdogTimeout last = heap[size];
        heap[size] = null;
        size--;
        node.index = 0;
        // Skipped when the removed node held the last slot. For example, with size 3 and i 3, size
        // drops to 2 and nothing moves.
        if (i <= size) {
            heap[i] = last;
            last.index = i;
            siftDown(heap, i);
            // The moved node may belong above or below its new slot. siftDown runs first, then
            // siftUp starts from wherever the node ended, read from last.index.
            siftUp(heap, last.index);
        }
    }

    private void siftUp(WatchdogTimeout[] heap, int i) {
        // Compares by the sign of the difference rather than directly, so the order holds even if
        // timeoutAt values wrap around, as long as any two lie less than half the range apart.
        while (i > 1 && heap[i / 2].timeoutAt - heap[i].timeoutAt > 0) {
            swap(heap, i, i / 2);
            i /= 2;
        }
    }

    private void siftDown(WatchdogTimeout[] heap, int i) {
        while (true) {
            int smallest = i;
            int left = i * 2;
            int right = left + 1;
            if (left <= size && heap[left].timeoutAt - heap[smallest].timeoutAt < 0) {
                smallest = left;
            }
            if (right <= size && heap[right].timeoutAt - heap[smallest].timeoutAt < 0) {
                smallest = right;
            }
            if (smallest == i) {
                return;
            }
            swap(heap, i, smallest);
            i = smallest;
        }
    }

    private static void swap(WatchdogTimeout[] heap, int a, int b) {
        WatchdogTimeout first = heap[a];
        heap[a] = heap[b];
        heap[b] = first;
        heap[a].index = a;
        heap[b].index = b;
    }
}

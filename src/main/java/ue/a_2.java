package ue;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The slot that holds an observer's current disposable.
 */
public class a_2 extends AtomicReference<ne.b_2> {
}

package s;

import androidx.arch.core.internal.SafeIterableMap;

/**
 * An insertion-ordered map that may be changed while it is iterated.
 */
public class f_2 extends SafeIterableMap<Object, Object> {
}

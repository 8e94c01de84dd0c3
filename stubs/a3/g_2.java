// Stand-in for the crash reporting SDK's settings fetch step.
package a3;

import java.util.concurrent.Callable;

/**
 * A background step bound to its owner; kind selects it. Kind 4 fetches crash reporting settings
 * from the network, which is not reachable here, so it yields no settings (null).
 */
public class g_2 implements Callable<Object> {
    public final Object owner;
    public final int kind;

    public g_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return null;
    }
}

/*
 * Function reference that keeps its receiver in the base class and its arity, owner, name,
 * signature and flags here, all fixed at construction.
 */
package zf;

/**
 * A bound function reference with its description: arity, declaring class, name and JVM
 * signature of the referenced member (Kotlin's FunctionReferenceImpl).
 */
public abstract class BaseRequest extends BoundReference {
    public final int arity;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;

    protected BaseRequest(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(receiver);
        this.arity = arity;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
    }
}

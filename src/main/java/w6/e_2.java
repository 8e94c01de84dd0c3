/*
 * Plain mutable holder of three untyped fields, each null until assigned.
 */
package w6;

/** The executors that {@code app.delegate.ExecutorProvider} hands out: z, A and B, by kind. */
public final class e_2 {
    public Object z;
    public Object A;
    public Object B;
}

package pipes;

/**
 * The delegate side that a DelegateProvider hands out.
 */
public interface Delegate {
}

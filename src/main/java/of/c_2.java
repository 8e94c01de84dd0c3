package of;

/**
 * A continuation: the real {@link kotlin.coroutines.Continuation}, so every of.c_2 can be handed
 * to real kotlinx.coroutines calls.
 */
public interface c_2 extends kotlin.coroutines.Continuation<Object> {
}

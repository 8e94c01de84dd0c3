package yf;

/** Marks a function value that can be handed around and called later (Kotlin's Function). */
public interface CallbackFunction extends kotlin.Function<Object> {
}

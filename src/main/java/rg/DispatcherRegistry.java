package rg;

/** A dispatcher of the shared pools (Default, IO); the base of {@link e_2}. */
public abstract class DispatcherRegistry extends coroutines.TaskDispatcher {
}

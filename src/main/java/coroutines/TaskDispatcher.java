package coroutines;

import kotlinx.coroutines.CoroutineDispatcher;

/** A coroutine dispatcher that tasks are handed to (the base of rg.e_2). */
public abstract class TaskDispatcher extends CoroutineDispatcher {
}

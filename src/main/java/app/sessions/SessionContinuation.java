/*
 * Continuation for SessionRepository.fetchSession, holding a session, a name, a label and the
 * resume value as public fields.
 */
package app.sessions;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionContinuation extends ContinuationImpl {
    public SessionInfo session;
    public int label;
    public String name;
    public Object result;
    public final SessionRepository repository;

    public SessionContinuation(SessionRepository sessionRepository, Continuation continuation) {
        super(continuation);
        this.repository = sessionRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entry goes through the static fetchSession, with the repository as the first
        // argument, nulls for the next two, and this object last.
        return SessionRepository.fetchSession(this.repository, null, null, this);
    }
}

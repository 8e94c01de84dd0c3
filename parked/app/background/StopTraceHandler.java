package app.background;

import android.os.Build;
import android.os.Trace;

import androidx.work.impl.WorkerStoppedException;

import function.Function1;

import lang.Unit;

import tracing.AsyncTrace;

import work.PushWorkerBase;
import work.TraceProvider;

/**
 * Completion callback: stops the worker with the reason carried by a
 * {@link WorkerStoppedException}, then ends the async trace section when tracing is enabled
 * and a trace name is set.
 */
public final class StopTraceHandler implements Function1 {
  public final PushWorkerBase worker;
  public final boolean traceEnabled;
  public final String traceName;
  public final WorkRunner workRequest;

  public StopTraceHandler(PushWorkerBase worker, boolean traceEnabled, String traceName, WorkRunner workRequest) {
    this.worker = worker;
    this.traceEnabled = traceEnabled;
    this.traceName = traceName;
    this.workRequest = workRequest;
  }

  @Override
  public final Object invoke(Object obj) {
    // The argument may be null or any throwable; only a WorkerStoppedException stops the worker.
    Throwable argument = (Throwable) obj;
    if (argument instanceof WorkerStoppedException) {
      int stopReason = ((WorkerStoppedException) argument).y;
      worker.stop(stopReason);
    }
    boolean traceOn = this.traceEnabled;
    String name = this.traceName;
    // The cookie is the hash code of the request's work spec.
    if (traceOn && name != null) {
      WorkRunner state = this.workRequest;
      TraceProvider tracer = state.configuration.tracer;
      // An async section is closed only by the same name and cookie that began it, so this hash
      // must match the begin call.
      int cookie = state.workSpec.hashCode();
      tracer.getClass();
      // From API 29 the end call is public; below it, reflection is needed.
      if (Build.VERSION.SDK_INT >= 29) {
        AsyncTrace.end(cookie, com.bumptech.glide.c_2.m(name));
      } else {
        // Older platforms reach Trace.asyncTraceEnd through reflection.
        String message = com.bumptech.glide.c_2.m(name);
        try {
          // The reflected method is looked up once and kept in a static field for later calls.
          if (com.bumptech.glide.c_2.d == null) {
            com.bumptech.glide.c_2.d = Trace.class.getMethod(
                    "asyncTraceEnd", Long.TYPE, String.class, Integer.TYPE);
          }
          com.bumptech.glide.c_2.d.invoke(null, com.bumptech.glide.c_2.a, message, cookie);
        } catch (Exception e) {
          // Lookup or invoke failures go to the helper and are not rethrown.
          com.bumptech.glide.c_2.g("asyncTraceEnd", e);
        }
      }
    }
    return Unit.INSTANCE;
  }
}

/*
 * Runs one of two jobs chosen by kind, casting the three Object fields to that job's types. Kind 0
 * takes owner as a BraleTorFactory, task as the list to fill and arg as a work spec id. It appends
 * a tag query's result to the list, then returns what getWorkSpec gives for that id. Every other
 * kind submits a TaskRunner wrapping the callable and the bridge to the executor's delegate and
 * returns the Future.
 */
package app.background;

import androidx.work.impl.WorkDatabase;

import app.audio.WorkDbQuery;
import app.web.compat.WebViewBridge;

import component.TaskRunner;

import concurrency.DelegatingExecutor;

import flow.FlowUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Mode 0 adds the tags of a work spec to a list and returns the work spec; any other mode
 * submits a wrapped callable to an executor.
 */
public final class WorkTask implements Callable {
  public final int kind;
  public final Object owner;
  public final Object task;
  public final Object arg;

  public WorkTask(Object owner, Object task, Object arg, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.task = task;
    this.arg = arg;
  }

  @Override
  public final Object call() {
    switch (kind) {
      case 0:
        BraleTorFactory factory = (BraleTorFactory) owner;
        ArrayList list = (ArrayList) task;
        String component1 = (String) arg;
        WorkDatabase workDatabase = factory.database;
        workmodel.WorkTagDao tag = workDatabase.x();
        // A null DAO or id throws NullPointerException here, before the query runs.
        tag.getClass();
        component1.getClass();
        // The list is filled before the spec lookup, so it holds the tags even if that lookup
        // returns nothing.
        list.addAll((List) FlowUtils.runQuery(tag.database, true, false, new WorkDbQuery(component1, 24)));
        return workDatabase.w().getWorkSpec(component1);
      default:
        DelegatingExecutor widgetManager = (DelegatingExecutor) owner;
        Callable callable = (Callable) task;
        WebViewBridge webStatsRepository = (WebViewBridge) arg;
        Future future = widgetManager.delegate.submit(new TaskRunner(4, callable, webStatsRepository));
        return future;
    }
  }
}

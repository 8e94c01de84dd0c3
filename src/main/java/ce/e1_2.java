/*
 * Keeps a public mutable list that callers append to directly, and a flow method whose result
 * depends on nothing passed in.
 */
package ce;

import java.util.ArrayList;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Two roles: a header list builder (b holds names and values in turn), and a tracker of work
 * constraints whose i gives the flow of a work spec's constraint states. No constraint trackers
 * are registered with it, so that flow is empty.
 */
public class e1_2 {
    public final ArrayList<String> b = new ArrayList<>();

    /**
     * Every call returns an empty flow that completes without emitting.
     */
    public Flow<Object> i(Object workSpec) {
        return FlowKt.emptyFlow();
    }
}

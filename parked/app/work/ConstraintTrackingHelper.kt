/*
 * Companion-only helper holding a log tag and a suspending query that builds a value from the
 * tracker and work spec, then returns the integer read from its b_2 result.
 */
package app.work

import b3.x_2

import ce.e1_2

import cb.d_2

import f3.j_2
import f3.b_2

import j3.n_2

import ng.i0_2
import ng.q_2

abstract class ConstraintTrackingHelper {
    companion object {
        val TAG = x_2.g("ConstraintTrkngWrkr")

        suspend fun queryConstraintState(tracker: e1_2, workSpec: n_2): Int {
            val state = i0_2.i(
                j_2(
                    q_2(tracker.i(workSpec), d_2(workSpec, null, 2)),
                    1
                )
            )
            // Any result that is not b_2 throws ClassCastException here.
            return (state as b_2).a
        }
    }
}

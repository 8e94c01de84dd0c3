/*
 * Adapts one collector class to several flow operators by storing different objects in the same
 * three untyped fields and letting kind decide how emit casts them back. The first constructor
 * fixes kind 2 and the second fixes kind 1. The third takes any kind, so a value other than 0, 1
 * or 2 gives the badge branch. Kind 1 keeps its state in a caller-supplied BooleanRef, which
 * persists across emits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.cyvalin

import android.util.Log
import android.view.MenuItem
import androidx.lifecycle.m0_2
import kotlin.jvm.functions.Function1 as QueryBlock
import com.google.android.gms.internal.measurement.c5_2
import de.tordevo.android.app.spon.R
import de.tordevo.android.app.spon.fragments.BottomNavigationBarFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import db.FlowUtils
import storage.Session as Database
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Collector shared by several flows; [kind] selects what [emit] does:
 * 0 emits the result of a database query for every value, 1 drops values while a predicate holds,
 * 2 emits in a fixed context, any other kind shows or hides a bottom navigation badge.
 */
public class BadgeFlowCollector : FlowCollector<Any?> {
    /**
     * A field passed in under the wrong kind fails with ClassCastException only at the first emit.
     */
    @JvmField public val kind: Int
    @JvmField public val key: Any?
    @JvmField public val fragment: Any?
    @JvmField public val itemId: Any?

    public constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) {
        kind = 2
        key = context
        // Kind 2 hands key, fragment and itemId together to withContextUndispatched in emit.
        fragment = threadContextElements(context)
        itemId = m0_2(downstream, null, 17)
    }

    public constructor(emitting: Ref.BooleanRef, downstream: FlowCollector<Any?>, predicate: suspend (Any?) -> Boolean) {
        kind = 1
        // Once this is true, the predicate is no longer called.
        fragment = emitting
        key = downstream
        itemId = predicate
    }

    public constructor(key: Any?, fragment: Any?, itemId: Any?, kind: Int) {
        this.kind = kind
        this.key = key
        this.fragment = fragment
        this.itemId = itemId
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val downstream = key as FlowCollector<Any?>
                // The incoming value is ignored, and each emit runs the query anew.
                val result = FlowUtils.runQuery(fragment as Database, true, false, itemId as QueryBlock<*, *>)
                downstream.emit(result)
            }
            1 -> {
                // Once the predicate has failed, every further value is passed on unchecked
                val emitting = fragment as Ref.BooleanRef
                // With predicate "below 3" and values 1, 2, 5, 1, the values 1 and 2 are dropped,
                // 5 sets the flag and is emitted, and the last 1 passes unchecked.
                if (emitting.element) {
                    (key as FlowCollector<Any?>).emit(value)
                    return
                }
                if ((itemId as suspend (Any?) -> Boolean)(value)) {
                    return
                }
                // The flag is set before the downstream emit, so it stays set even if that emit
                // throws.
                emitting.element = true
                (key as FlowCollector<Any?>).emit(value)
            }
            2 -> {
                withContextUndispatched(key as CoroutineContext, value, fragment as Any, itemId as suspend (Any?) -> Unit)
            }
            else -> {
                // A value that is not a Set throws here before anything is logged.
                val collectings = value as Set<*>
                val menuItem = itemId as MenuItem
                val navFragment = fragment as BottomNavigationBarFragment
                Log.d("BottomNavBarFragment", "collecting bottom navigation badge keys: $collectings")
                // If key is null, no element can match because of the null check, so the badge is
                // hidden.
                if (collectings.any { it != null && it == key }) {
                    val bottomNavigation = navFragment.bottomNavigationView
                    val menuItemId = menuItem.itemId
                    val res = navFragment.resources
                    val badge = bottomNavigation.getOrCreateBadge(menuItemId)
                    // getDimension yields pixels as a float, and toInt drops the fraction.
                    badge.horizontalOffset = res.getDimension(R.dimen.bottom_navigation_badge_horizontal_offset).toInt()
                    badge.verticalOffset = res.getDimension(R.dimen.bottom_navigation_badge_vertical_offset).toInt()
                    badge.backgroundColor = c5_2.v(bottomNavigation, R.attr.colorBrandPrimaryBase)
                    badge.isVisible = true
                } else {
                    val bottomNavigation = navFragment.bottomNavigationView
                    // No badge has been created yet when this returns null, so there is nothing to
                    // hide.
                    val badge = bottomNavigation.getBadge(menuItem.itemId)
                    if (badge != null) {
                        badge.isVisible = false
                    }
                }
            }
        }
    }
}

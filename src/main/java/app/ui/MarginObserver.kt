/*
 * Reacts to bottom-margin values in one of two modes. One applies the margin to a view found in an
 * activity. The other recomputes a mediator's value from every source registered for a view in a
 * DelegateHolder.
 */
package app.ui

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.delegate.DelegateHolder

// kind 0 applies the margin to the view, kind 1 sums up the sources of a view into its mediator
class MarginObserver private constructor(
    private val kind: Int,
    private val viewId: Int,
    private val target: Any
) : (Int?) -> Unit {

    constructor(holder: DelegateHolder, viewId: Int) : this(1, viewId, holder)

    override fun invoke(margin: Int?) {
        when (kind) {
            0 -> {
                val owner = target as AppCompatActivity
                Log.d(
                    "CombinedMarginHelper",
                    "observing mediatorLiveData: ${margin.toString()} for viewId == $viewId"
                )
                owner
                    .findViewById<View>(viewId)
                    ?.let { view ->
                        val lp = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            // margin is asserted non-null, so a null value throws here. Writing
                            // layoutParams back afterwards makes the view take up the change.
                            bottomMargin = margin!!
                        }
                        view.layoutParams = lp
                    }
            }
            else -> {
                val holder = target as DelegateHolder
                // The incoming margin is ignored, and null sources count as 0: sources of 48, null
                // and 16 give 64. Both map entries must exist for viewId.
                val sum = holder.mutableLiveDataMap[viewId]!!.sumOf { it.value ?: 0 }
                holder.mediatorLiveDataMap[viewId]!!.value = sum
            }
        }
    }

    constructor(viewId: Int, owner: AppCompatActivity) : this(0, viewId, owner)
}

/*
 * Turns system-bar insets into margins on the view: left and right always, and top only when
 * applyTop is set.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.MutableLiveData

class WindowInsetsMarginListener(
    private val bottomInsetLiveData: MutableLiveData<Int>?,
    private val baseBottomMargin: Int,
    private val applyTop: Boolean
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
        mlp.leftMargin = systemBars.left
        val bottomInset = systemBars.bottom
        // When a LiveData is given, the bottom inset is published to it and the margin is left
        // alone. Otherwise the inset is added to the base margin, so 16 + 48 gives 64.
        bottomInsetLiveData?.let {
            it.value = bottomInset
        } ?: run {
            mlp.bottomMargin = baseBottomMargin + bottomInset
        }
        mlp.rightMargin = systemBars.right
        if (applyTop) mlp.topMargin = systemBars.top
        v.layoutParams = mlp
        // Returning CONSUMED keeps these insets from reaching child views.
        return WindowInsetsCompat.CONSUMED
    }
}

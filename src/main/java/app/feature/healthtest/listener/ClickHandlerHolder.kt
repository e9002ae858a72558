package app.feature.healthtest.listener

import modules.main.healthtest.adapter.HeaderClickListener

/** A health test screen's header actions. */
interface ClickHandlerHolder {
    fun closeScreen()
    fun navigateToSettings()
}

interface TypeClickHandlerHolder<T> : ClickHandlerHolder {
    fun onTypeSelected(type: T)
}

/** The tracing list's header: close and settings go to the screen; [empty] shows the empty row. */
class ClickHandlerHolderImpl(val testId: Int, val clickHandlerHolder: ClickHandlerHolder, val empty: Boolean) :
    HeaderClickListener {
    override fun onPrimaryClick() = clickHandlerHolder.closeScreen()
    override fun onSecondaryClick() = clickHandlerHolder.navigateToSettings()
}

/** The strength list's header: close, settings and the type choice go to the screen. */
class StrengthTestItemsAdapterHelper(
    val testId: Int,
    val clickHandlerHolder: TypeClickHandlerHolder<String>,
    val emptyItems: Boolean,
    val summary: Float?
) : HeaderClickListener {
    override fun onPrimaryClick() = clickHandlerHolder.closeScreen()
    override fun onSecondaryClick() = clickHandlerHolder.navigateToSettings()
}

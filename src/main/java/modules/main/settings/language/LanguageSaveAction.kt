/*
 * Lets Java start LanguageViewModel.saveLanguage as a block that takes a scope and a continuation.
 */
package modules.main.settings.language

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The save as a coroutine body, for Java callers to launch. */
class LanguageSaveAction(
    private val viewModel: LanguageViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * startCoroutineUninterceptedOrReturn runs saveLanguage with the given continuation and
     * returns its result, or COROUTINE_SUSPENDED when it suspends.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        viewModel::saveLanguage.startCoroutineUninterceptedOrReturn(continuation)
}

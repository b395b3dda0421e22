package io.element.android.features.linknewdevice.impl.screens.number

import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import io.element.android.features.linknewdevice.impl.LinkNewDeviceStep
import io.element.android.features.linknewdevice.impl.screens.number.model.Digit
import io.element.android.libraries.architecture.Presenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The enter-number screen: the check code's two digits, whether they are typed here ([editable]) or
 * only shown, why the code sent was refused, and what changes and sends the number.
 */
class EnterNumberState(val digits: List<Digit>, val editable: Boolean, val error: String?, val onNumberChange: (String) -> Unit, val onSend: () -> Unit)

// Presents the enter-number screen of the link-new-device flow: the check code that this device shows
// for the new one, or the one that the new device shows, typed here and sent to it (in [scope]).
class EnterNumberPresenter(private val step: LinkNewDeviceStep.CheckCode, private val scope: CoroutineScope) : Presenter<EnterNumberState> {
    private val number = mutableStateOf(step.code.orEmpty())
    private val error = mutableStateOf<String?>(null)

    override fun present(composer: Composer, changed: Int): EnterNumberState {
        val typed = number.value
        return EnterNumberState(List(2) { i -> typed.getOrNull(i)?.let { Digit.Filled(it) } ?: Digit.Empty }, step.sender != null, error.value, {
            number.value = it.filter(Char::isDigit).take(2)
            error.value = null
        }) {
            val sender = step.sender
            if (sender != null && typed.length == 2) scope.launch { runCatching { sender.send(typed.toUByte()) }.onFailure { error.value = it.message } }
        }
    }

    interface Factory {
        fun create(step: LinkNewDeviceStep.CheckCode, scope: CoroutineScope): EnterNumberPresenter

        class Impl : Factory {
            override fun create(step: LinkNewDeviceStep.CheckCode, scope: CoroutineScope) = EnterNumberPresenter(step, scope)
        }
    }
}

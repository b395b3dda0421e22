package androidx.compose.foundation.contextmenu

/** Merged click lambdas; the class id picks the body. Only id 5 is built: it runs [action] while [flag] is set. */
class `ContextMenuUiKt$$ExternalSyntheticLambda4`(val flag: Boolean, val action: Function0<*>?, val classId: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        if (flag) action?.invoke()
        return Unit
    }
}

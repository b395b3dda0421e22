package androidx.compose.material3

/** Merged click lambdas; the class id picks the body. Only id 13 is built: it runs [action]. */
class `ScrimKt$$ExternalSyntheticLambda3`(val classId: Int, val action: Function0<*>?) : Function0<Any?> {
    override fun invoke(): Any? {
        action?.invoke()
        return Unit
    }
}

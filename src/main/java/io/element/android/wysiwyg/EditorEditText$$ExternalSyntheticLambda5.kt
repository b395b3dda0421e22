package io.element.android.wysiwyg

/**
 * A merged one-argument lambda of this app that hands its argument on to [function]; no file
 * says what the ids besides 3 (a lazy list's content) do, so each passes its value on unchanged.
 */
class `EditorEditText$$ExternalSyntheticLambda5`(
    @JvmField val classId: Int,
    @JvmField val function: (Any?) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        function(value)
    }
}

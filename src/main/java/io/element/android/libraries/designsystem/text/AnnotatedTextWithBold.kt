package io.element.android.libraries.designsystem.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

/** [text] with the first occurrence of [boldText] in bold; [text] unchanged when it holds no [boldText]. */
fun annotatedTextWithBold(text: String, boldText: String): AnnotatedString {
    val start = text.indexOf(boldText)
    if (start < 0) return AnnotatedString(text)
    return AnnotatedString.Builder(text).apply {
        addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, start + boldText.length)
    }.toAnnotatedString()
}

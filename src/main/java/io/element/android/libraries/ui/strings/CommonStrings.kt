/*
 * Lets code name the string resources R.string as CommonStrings.
 */
package io.element.android.libraries.ui.strings

typealias CommonStrings = R.string

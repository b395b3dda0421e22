// A stand-in for the rich text editor library's link: a URL and the text shown for it.
package io.element.android.wysiwyg.link

data class Link(val url: String, val text: String)

package io.element.android.features.call.impl.utils

// Reads and writes the messages of the call widget with the app's JSON settings. It also serves
// as the push parser (classId 1).
class WidgetMessageSerializer(private val json: Any, private val classId: Int)

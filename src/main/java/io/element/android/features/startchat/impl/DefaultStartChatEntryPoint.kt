package io.element.android.features.startchat.impl

// Opens the start-chat flow; the logged-in flow node is built with it.
class DefaultStartChatEntryPoint

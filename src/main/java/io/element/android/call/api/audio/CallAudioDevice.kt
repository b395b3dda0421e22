package io.element.android.call.api.audio

/** An audio output a call can be routed to, shown by its name. */
public class CallAudioDevice(val name: String)

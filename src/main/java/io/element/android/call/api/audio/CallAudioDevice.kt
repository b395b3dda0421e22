package io.element.android.call.api.audio

/** An audio output a call can be routed to. */
public class CallAudioDevice

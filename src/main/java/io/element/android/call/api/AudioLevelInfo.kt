package io.element.android.call.api

/** The audio level of one participant. */
public class AudioLevelInfo

package io.element.android.call.api

/** The frame encryption state of one participant. */
public class ElementCallFrameEncryption

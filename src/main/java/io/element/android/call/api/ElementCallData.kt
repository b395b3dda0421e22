package io.element.android.call.api

/** The call a snapshot belongs to. */
public class ElementCallData

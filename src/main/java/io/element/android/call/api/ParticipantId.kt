package io.element.android.call.api

/** Identifies a participant of a call. */
public interface ParticipantId

/** Identifies a participant other than this device. */
public interface RemoteParticipantId : ParticipantId

package io.element.android.features.knockrequests.impl.list

/** The entry point through which other flows open a room's knock requests list. */
class DefaultKnockRequestsListEntryPoint

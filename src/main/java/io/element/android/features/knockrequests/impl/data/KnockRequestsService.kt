package io.element.android.features.knockrequests.impl.data

// The requests to join a room that its members can accept or decline.
class KnockRequestsService

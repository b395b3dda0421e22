package org.gallarel.rustcomponents.sdk

// How a member's membership changed.
enum class MembershipChange {
    JOINED, LEFT, BANNED, UNBANNED, KICKED, INVITED, KNOCKED;

    companion object
}

/*
 * Five states of room membership, from invited to banned.
 */
package org.gallarel.rustcomponents.sdk

enum class Membership {
    INVITED, JOINED, LEFT, KNOCKED, BANNED;

    companion object
}

/*
 * Holds notification events sorted into four lists: room, simple, invitation and fallback. It
 * gives them value semantics, so two groupings compare equal when all four lists match.
 */
package io.element.android.libraries.push.impl.notifications;

import java.util.ArrayList;

public final class GroupedNotificationEvents {
    public final ArrayList fallbackEvents;
    public final ArrayList invitationEvents;
    public final ArrayList roomEvents;
    public final ArrayList simpleEvents;

    /**
     * Stores the caller's lists as given, so later changes to them alter equals, hashCode and
     * toString.
     */
    public GroupedNotificationEvents(ArrayList roomEvents, ArrayList simpleEvents, ArrayList invitationEvents, ArrayList fallbackEvents) {
        this.roomEvents = roomEvents;
        this.simpleEvents = simpleEvents;
        this.invitationEvents = invitationEvents;
        this.fallbackEvents = fallbackEvents;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        // The same instance returns true at once; otherwise all four lists must be equal element
        // by element, in order.
        if (this != other) {
            if (other instanceof GroupedNotificationEvents) {
                GroupedNotificationEvents groupedNotificationEvents = (GroupedNotificationEvents) other;
                if (this.roomEvents.equals(groupedNotificationEvents.roomEvents) && this.simpleEvents.equals(groupedNotificationEvents.simpleEvents) && this.invitationEvents.equals(groupedNotificationEvents.invitationEvents) && this.fallbackEvents.equals(groupedNotificationEvents.fallbackEvents)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds with multiplier 31 in the order room, simple, invitation, fallback; if each list
        // hashes to 1 the result is ((1*31+1)*31+1)*31+1 = 30784. A null list throws here and in
        // equals, since nothing checks for it.
        return this.fallbackEvents.hashCode() + ((this.invitationEvents.hashCode() + ((this.simpleEvents.hashCode() + (this.roomEvents.hashCode() * 31)) * 31)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "GroupedNotificationEvents(roomEvents=" + this.roomEvents + ", simpleEvents=" + this.simpleEvents + ", invitationEvents=" + this.invitationEvents + ", fallbackEvents=" + this.fallbackEvents + ")";
    }
}

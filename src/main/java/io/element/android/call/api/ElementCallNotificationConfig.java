/*
 * Carries the notification id and channel id for an ongoing call notification. The constructor
 * follows a defaults-mask pattern: when bit 0 is set, the given id is ignored in favour of a fixed
 * one. The channel id is the same constant for every instance, and equality and hashing use both
 * fields.
 */
package io.element.android.call.api;

public final class ElementCallNotificationConfig {
    public static final Companion Companion = new Companion();
    public final int notificationId;
    public final String channelId;

    /**
     * For example, (5, 1) stores the fixed id, while (5, 0) keeps 5; mask bits other than bit 0
     * have no effect.
     */
    public ElementCallNotificationConfig(int notificationId, int defaultsMask) {
        // Bit 0 of the mask selects the default notification id
        if ((defaultsMask & 1) != 0) {
            this.notificationId = 14797329;
        } else {
            this.notificationId = notificationId;
        }
        this.channelId = "element_call_ongoing";
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ElementCallNotificationConfig)) {
            return false;
        }
        ElementCallNotificationConfig config = (ElementCallNotificationConfig) other;
        return this.notificationId == config.notificationId && this.channelId.equals(config.channelId);
    }

    public final int hashCode() {
        // Combines both fields with the usual 31 multiplier, then scales by a constant, so equal
        // configs still hash equally.
        return (Integer.hashCode(this.notificationId) * 31 + this.channelId.hashCode()) * 28629151;
    }

    public final String toString() {
        // Only the two stored fields vary in this text; the remaining names are always printed as
        // null.
        return "ElementCallNotificationConfig(notificationId=" + this.notificationId + ", channelId=" + this.channelId + ", channelName=null, smallIcon=null, muteIcon=null, unmuteIcon=null, contentIntent=null)";
    }

    public static final class Companion {
    }
}

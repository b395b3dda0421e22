package io.element.android.libraries.push.impl.notifications;

/**
 * Has no fields or methods of its own.
 */
public final class DefaultNotificationMediaRepo$Factory$Impl {
}

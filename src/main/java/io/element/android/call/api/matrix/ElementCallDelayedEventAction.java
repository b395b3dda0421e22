/*
 * Names the two actions that can be applied to a delayed event.
 */
package io.element.android.call.api.matrix;

public enum ElementCallDelayedEventAction {
    CANCEL,
    RESTART
}

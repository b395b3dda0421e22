package io.element.android.features.messages.impl.timeline

/** An action offered on the selected timeline items. */
class SelectionAction

package io.element.android.libraries.matrix.impl.permalink

/** Builds permalinks to users and rooms; the member details and user profile nodes are given one. */
class DefaultPermalinkBuilder

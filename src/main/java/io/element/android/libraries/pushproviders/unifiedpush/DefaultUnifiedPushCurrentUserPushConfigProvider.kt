package io.element.android.libraries.pushproviders.unifiedpush

class DefaultUnifiedPushCurrentUserPushConfigProvider(
    private val pushClientSecret: Any,
    private val unifiedPushStore: Any,
)

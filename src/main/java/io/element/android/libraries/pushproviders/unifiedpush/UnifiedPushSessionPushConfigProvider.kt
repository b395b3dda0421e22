package io.element.android.libraries.pushproviders.unifiedpush

class UnifiedPushSessionPushConfigProvider(
    private val pushClientSecret: Any,
    private val unifiedPushStore: Any,
)

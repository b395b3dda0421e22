package io.element.android.libraries.pushproviders.unifiedpush

// The UnifiedPush push provider.
class UnifiedPushProvider(
    val distributorProvider: Any,
    val registerUnifiedPushUseCase: Any,
    val unRegisterUnifiedPushUseCase: Any,
    val pushClientSecret: Any,
    val unifiedPushStore: Any,
    val unifiedPushSessionPushConfigProvider: Any,
)

package io.element.android.libraries.pushproviders.unifiedpush.registration

// Passes on the outcome of UnifiedPush endpoint registrations.
class EndpointRegistrationHandler

package io.element.android.libraries.oauth.impl

// Carries the OAuth actions from the browser back to the login flow.
class DefaultOAuthActionFlow

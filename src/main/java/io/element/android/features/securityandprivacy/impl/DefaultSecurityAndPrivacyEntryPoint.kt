package io.element.android.features.securityandprivacy.impl

/** Opens a room's security and privacy settings; the space settings flow is given one. */
class DefaultSecurityAndPrivacyEntryPoint

/*
 * A class with no members, built without arguments.
 */
package io.element.android.features.call.impl.utils

class DefaultCurrentCallService

package io.element.android.call.impl

package io.element.android.features.login.api

import android.os.Parcelable

// What the login flow starts from (e.g. a link's account provider).
interface LoginParams : Parcelable

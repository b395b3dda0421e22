package io.element.android.features.login.impl.beepsec

import org.json.JSONObject

/** The outcome of a password change. */
enum class BeepsecChangeResult {
    Success,
    WrongCredentials,
    Rejected,
    Network,
}

/** An HTTP reply: its status [code] and its [body]. */
class BeepsecResponse(val code: Int, val body: String)

/** [value] as a JSON string literal, quoted and escaped. */
fun jsonString(value: String): String = JSONObject.quote(value)

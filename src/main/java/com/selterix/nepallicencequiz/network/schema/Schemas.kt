/*
 * Gson bodies for the API; properties without annotations use their own names as JSON keys, while
 * SerializedName maps idToken and token to IdToken and Token.
 */
package com.selterix.nepallicencequiz.network.schema

import com.google.gson.annotations.SerializedName

class ApiResponse(val message: String?)

class AuthResponse(val token: String?, val identity: String?)

class PlayerAuthRequestSchema(
        @SerializedName("IdToken")
        var idToken: String?
)

class UpdateFirebaseTokenSchema(
        @SerializedName("Token")
        var token: String?
)

/*
 * Body for the credit update request; Gson writes credits under the key NewCredit.
 */
package com.selterix.nepallicencequiz.network.schema

import com.google.gson.annotations.SerializedName

class UpdateCreditSchema (
        @SerializedName("NewCredit")
        var credits: Int
)

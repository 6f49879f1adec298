/*
 * Request body holding one nullable Amazon token, exposed to Gson under the key amazonToken.
 */
package com.talrebex.models.data.appcms.ui.authentication

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AmazonLoginRequest(
    @Expose
    @SerializedName("amazonToken")
    val amazonToken: String?
)

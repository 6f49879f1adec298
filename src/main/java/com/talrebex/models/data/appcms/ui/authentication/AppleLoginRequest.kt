/*
 * Request body for Apple sign-in with six non-null strings: user id, authentication code, email,
 * first and last name, and identity token, each marked @Expose for Gson.
 */
package com.talrebex.models.data.appcms.ui.authentication

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AppleLoginRequest(

    @Expose
    @SerializedName("userId")
    val userId: String,

    @Expose
    @SerializedName("AuthenticationCode")
    val authenticationCode: String,

    @Expose
    @SerializedName("email")
    val email: String,

    @Expose
    @SerializedName("firstName")
    val firstName: String,

    @Expose
    @SerializedName("lastName")
    val lastName: String,

    @Expose
    @SerializedName("identityToken")
    val identityToken: String

)

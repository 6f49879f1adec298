/*
 * Carries one player's id and title as an entry of MetaData's players list, serializable by Gson
 * or kotlinx.serialization.
 */
package com.talrebex.models.data.appcms.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class PersonalizePlayer(
    @Expose
    @SerializedName("id")
    var id: String? = null,

    @Expose
    @SerializedName("title")
    var title: String? = null
)

/*
 * Maps a user's preferred team, followed teams and players to and from JSON through both Gson and
 * kotlinx.serialization.
 */
package com.talrebex.models.data.appcms.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a missing JSON key leaves it null.
 */
@Serializable
data class MetaData(

    @Expose
    @SerializedName("preferredTeam")
    var preferredTeam: String? = null,
    @Expose
    @SerializedName("teams")
    var teams: List<String>? = null,
    @Expose
    @SerializedName("players")
    var players: List<PersonalizePlayer>? = null
)

/*
 * Holds one tournament leaderboard as Gson reads it: round, cut and status values as strings, a
 * hole limit, and lists of player and team entries. Every property is nullable and defaults to
 * null, so a missing JSON key leaves null.
 */
package com.talrebex.models.data.leaderboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Leaderboard(

    @field:Expose
    @field:SerializedName("CurrentRound")
    var currentRound: String? = null,

    @field:Expose
    @field:SerializedName("CutRound")
    var cutRound: String? = null,

    @field:Expose
    @field:SerializedName("CutLine")
    var cutLine: String? = null,

    @field:Expose
    @field:SerializedName("CutScore")
    var cutScore: String? = null,

    @field:Expose
    @field:SerializedName("MaxHolesToPlay")
    var maxHolesToPlay: Int? = null,

    @field:Expose
    @field:SerializedName("TournamentStatus")
    var tournamentStatus: String? = null,

    @field:Expose
    @field:SerializedName("Player")
    var player: List<LeaderBoardPlayer?>? = null,

    @field:Expose
    @field:SerializedName("Team")
    var team: List<LeaderBoardTeam?>? = null
)

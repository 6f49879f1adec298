/*
 * Holds one rank's points as strings; only pointText may be null.
 */
package com.talrebex.models.data.leaderboard

import androidx.annotation.Keep

@Keep
data class PointsItem (
    val rank: String,
    val rankPoints: String,
    val pointText: String?
)

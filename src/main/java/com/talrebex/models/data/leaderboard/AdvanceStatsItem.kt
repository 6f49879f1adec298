package com.talrebex.models.data.leaderboard

/**
 * The advance stats and tournament course body. No code reads its fields yet.
 */
class AdvanceStatsItem

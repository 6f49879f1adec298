package com.talrebex.models.data.leaderboard

/**
 * One season standings row. No code reads its fields yet.
 */
class SeasonStandings

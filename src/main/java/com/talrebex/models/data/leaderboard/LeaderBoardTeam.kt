package com.talrebex.models.data.leaderboard

/**
 * A team row of a Leaderboard. No code reads its fields yet.
 */
class LeaderBoardTeam

package com.talrebex.models.data.leaderboard

/**
 * A player row of a Leaderboard. No code reads its fields yet.
 */
class LeaderBoardPlayer

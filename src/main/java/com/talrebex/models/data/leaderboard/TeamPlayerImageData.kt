package com.talrebex.models.data.leaderboard

/**
 * The team and player images body. No code reads its fields yet.
 */
class TeamPlayerImageData

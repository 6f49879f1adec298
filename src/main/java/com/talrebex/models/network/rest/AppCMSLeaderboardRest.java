/*
 * Declares the four leaderboard GETs that Retrofit builds into Call objects. Each takes the whole
 * request url, which replaces the base url, and a header map chosen by the caller. The Gson
 * converter added to Retrofit decodes the body into the return type.
 */
package com.talrebex.models.network.rest;

import com.talrebex.models.data.leaderboard.AdvanceStatsItem;
import com.talrebex.models.data.leaderboard.Leaderboard;
import com.talrebex.models.data.leaderboard.SeasonStandings;
import com.talrebex.models.data.leaderboard.TeamPlayerImageData;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

/**
 * The leaderboard endpoints, for Retrofit to implement. Each GETs the full url it is given.
 */
public interface AppCMSLeaderboardRest {
    @GET
    Call<Leaderboard> get(@Url String url, @HeaderMap Map<String, String> headers);

    @GET
    Call<AdvanceStatsItem> getAdvanceStats(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * The body is a JSON array rather than an object, so the result is a List; the call tests
     * decode [{},{},{}] into three rows.
     */
    @GET
    Call<List<SeasonStandings>> getSeasonStanding(@Url String url, @HeaderMap Map<String, String> headers);

    @GET
    Call<TeamPlayerImageData> getTeamNPlayerImages(@Url String url, @HeaderMap Map<String, String> headers);
}

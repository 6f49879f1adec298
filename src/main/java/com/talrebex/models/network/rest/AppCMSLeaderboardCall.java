package com.talrebex.models.network.rest;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.google.android.exoplayer2.util.Log;
import com.google.gson.Gson;
import com.talrebex.models.data.leaderboard.AdvanceStatsItem;
import com.talrebex.models.data.leaderboard.Leaderboard;
import com.talrebex.models.data.leaderboard.SeasonStandings;
import com.talrebex.models.data.leaderboard.TeamPlayerImageData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;

/**
 * Fetches leaderboard data. Each method hands its result to the action, which gets null when the
 * request can't be made or fails.
 */
public class AppCMSLeaderboardCall {

    private static final String TAG = "AppCMSLeaderboardCall";
    private final AppCMSLeaderboardRest appCMSLeaderboardRest;
    private final Gson gson;
    private Map<String, String> authHeaders;

    @Inject
    public AppCMSLeaderboardCall(AppCMSLeaderboardRest appCMSLeaderboardRest,
                                 Gson gson) {
        this.appCMSLeaderboardRest = appCMSLeaderboardRest;
        this.authHeaders = new HashMap<>();
        this.gson = gson;
    }
    @WorkerThread
    public void fetchAdvanceStatsData(String url, String authToken, String siteId, Action1<AdvanceStatsItem> action) {
        // The map is shared by every call on this instance, so it is cleared first to drop headers
        // left over from the previous request.
        authHeaders.clear();
        // Each header is added on its own. Authorization and x-api-key are sent only when
        // non-empty, and Content-Type is always sent.
        if(!TextUtils.isEmpty(authToken)){
            authHeaders.put("Authorization",authToken);
        }
        authHeaders.put("Content-Type", "application/json");
        if(!TextUtils.isEmpty(siteId)){
            authHeaders.put("x-api-key",siteId);
        }

            Log.d(TAG, "url: " + url);

        try {
            // If building or enqueueing the call throws, the catch below calls the action with
            // null on the calling thread.
            appCMSLeaderboardRest.getAdvanceStats(url,authHeaders).enqueue(new AppCMSLeaderboardCall$2(action));
        }
        catch (Exception e){
            Observable.just((AdvanceStatsItem) null)
                    .onErrorResumeNext(AppCMSLeaderboardCall::onAdvanceStatsError)
                    .subscribe(action);
        }
    }

    @WorkerThread
    public void fetchLeaderboardData(String url,String authToken,String siteId,Action1<Leaderboard> action){
        // Same header rules as fetchAdvanceStatsData.
        authHeaders.clear();
        if(!TextUtils.isEmpty(authToken)){
            authHeaders.put("Authorization",authToken);
        }
        authHeaders.put("Content-Type", "application/json");
        if(!TextUtils.isEmpty(siteId)){
            authHeaders.put("x-api-key",siteId);
        }

        Log.d(TAG, "url: " + url);

        try {

            appCMSLeaderboardRest.get(url,authHeaders).enqueue(new AppCMSLeaderboardCall$1(action));
        }catch (Exception e){
            Observable.just((Leaderboard) null)
                    .onErrorResumeNext(AppCMSLeaderboardCall::onLeaderboardError)
                    .subscribe(action);

        }

    }
    @WorkerThread
    public void fetchSeasonStandingsData(String url, String authToken, String siteId, Action1<List<SeasonStandings>> action){

        // Same header rules as fetchAdvanceStatsData.
        authHeaders.clear();
        if(!TextUtils.isEmpty(authToken)){
            authHeaders.put("Authorization",authToken);
        }
        authHeaders.put("Content-Type", "application/json");
        if(!TextUtils.isEmpty(siteId)){
            authHeaders.put("x-api-key",siteId);
        }

        Log.d(TAG, "url: " + url);

        try {

            appCMSLeaderboardRest.getSeasonStanding(url,authHeaders).enqueue(new AppCMSLeaderboardCall$5(action));
        }catch (Exception e){
            Observable.just((List<SeasonStandings>) null)
                    .onErrorResumeNext(AppCMSLeaderboardCall::onSeasonStandingsError)
                    .subscribe(action);

        }
    }


    @WorkerThread
    public void getTeamPlayerImages(String url, String authToken, String siteId, Action1<TeamPlayerImageData> action){

        // Same header rules as fetchAdvanceStatsData.
        authHeaders.clear();
        if(!TextUtils.isEmpty(authToken)){
            authHeaders.put("Authorization",authToken);
        }
        authHeaders.put("Content-Type", "application/json");
        if(!TextUtils.isEmpty(siteId)){
            authHeaders.put("x-api-key",siteId);
        }

        Log.d(TAG, "url: " + url);

        try {

            appCMSLeaderboardRest.getTeamNPlayerImages(url,authHeaders).enqueue(new AppCMSLeaderboardCall$4(action));
        }catch (Exception e){
            Observable.just((TeamPlayerImageData) null)
                    .onErrorResumeNext(AppCMSLeaderboardCall::onTeamPlayerImagesError)
                    .subscribe(action);

        }
    }



    /**
     * Uses the same advance stats endpoint and result type as fetchAdvanceStatsData.
     */
    @WorkerThread
    public void getTournamentCourse(String url, String authToken, String siteId, Action1<AdvanceStatsItem> action){

        authHeaders.clear();
        if(!TextUtils.isEmpty(authToken)){
            authHeaders.put("Authorization",authToken);
        }
        authHeaders.put("Content-Type", "application/json");
        if(!TextUtils.isEmpty(siteId)){
            authHeaders.put("x-api-key",siteId);
        }

        Log.d(TAG, "url: " + url);

        try {

            appCMSLeaderboardRest.getAdvanceStats(url,authHeaders).enqueue(new AppCMSLeaderboardCall$3(action));
        }catch (Exception e){
            Observable.just((AdvanceStatsItem) null)
                    .onErrorResumeNext(AppCMSLeaderboardCall::onTournamentCourseError)
                    .subscribe(action);

        }
    }



    /**
     * Each of these helpers turns a stream error into an empty stream, so the action is not called
     * at all.
     */
    private static Observable onSeasonStandingsError(Throwable throwable) {
        return Observable.empty();
    }

    private static Observable onLeaderboardError(Throwable throwable) {
        return Observable.empty();
    }

    private static Observable onTournamentCourseError(Throwable throwable) {
        return Observable.empty();
    }

    private static Observable onTeamPlayerImagesError(Throwable throwable) {
       return Observable.empty();
    }

    private static Observable onAdvanceStatsError(Throwable throwable) {
        return Observable.empty();
    }

}

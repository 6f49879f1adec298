/*
 * Issues leaderboard-related REST requests (advance stats, leaderboard, season standings, team and
 * player images, tournament course) and delivers each parsed result, or null, to a caller-supplied
 * Action1. Every public method follows the same order: reset the shared header map, fill it, log
 * the URL, then enqueue the call with a dedicated Callback class. Each Callback wraps the body, or
 * null on failure, in an Observable and subscribes the action to it. If enqueuing throws, the
 * method emits null directly. The on...Error helpers and the inline lambdas turn any upstream
 * error into an empty stream, so the action is then not called.
 */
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;

public class AppCMSLeaderboardCall {

    private static final String TAG = "AppCMSLeaderboardCall";
    private final AppCMSLeaderboardRest appCMSLeaderboardRest;
    private final Gson gson;
    /**
     * Reused by every fetch method, so each one clears it before adding headers. Calls made
     * concurrently from different threads share this one map.
     */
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
        // Headers are built independently here: Content-Type is always set, while Authorization
        // and x-api-key are each added only when their value is non-empty. For example, an empty
        // token with siteId "s1" yields only Content-Type and x-api-key.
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
            // Returns immediately. The result arrives later through AdvanceStatsCallback, which
            // invokes the action with the body or with null.
            appCMSLeaderboardRest.getAdvanceStats(url,authHeaders).enqueue(new AdvanceStatsCallback(action));
        }
        catch (Exception e){
            // Covers exceptions thrown while building or enqueuing the call, so the action still
            // receives a single null result.
            Observable.just((AdvanceStatsItem) null)
                    .onErrorResumeNext(AppCMSLeaderboardCall::onAdvanceStatsError)
                    .subscribe(action);
        }
    }

    @WorkerThread
    public void fetchLeaderboardData(String url,String authToken,String siteId,Action1<Leaderboard> action){
        // Same header rules as fetchAdvanceStatsData: Content-Type always, the other two only when
        // non-empty.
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

            // The result is delivered through LeaderboardCallback. A non-2xx response yields a
            // null body, so the action receives null.
            appCMSLeaderboardRest.get(url,authHeaders).enqueue(new LeaderboardCallback(action));
        }catch (Exception e){
            Observable.just((Leaderboard) null)
                    .onErrorResumeNext(AppCMSLeaderboardCall::onLeaderboardError)
                    .subscribe(action);

        }

    }
    @WorkerThread
    public void fetchSeasonStandingsData(String url, String authToken, String siteId, Action1<List<SeasonStandings>> action){

        // Same header reset and conditional Authorization and x-api-key as the other fetch
        // methods.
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

            // The endpoint returns a JSON list, so the action receives a List of SeasonStandings,
            // or null on failure or on an unsuccessful response.
            appCMSLeaderboardRest.getSeasonStanding(url,authHeaders).enqueue(new SeasonStandingsCallback(action));
        }catch (Exception e){
            Observable.just((List<SeasonStandings>) null)
                    .onErrorResumeNext(AppCMSLeaderboardCall::onSeasonStandingsError)
                    .subscribe(action);

        }
    }


    @WorkerThread
    public void getTeamPlayerImages(String url, String authToken, String siteId, Action1<TeamPlayerImageData> action){

        // Headers are rebuilt with the same rules used by every other request in this class.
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

            // TeamPlayerImagesCallback forwards the parsed image data, or null, to the action.
            appCMSLeaderboardRest.getTeamNPlayerImages(url,authHeaders).enqueue(new TeamPlayerImagesCallback(action));
        }catch (Exception e){
            Observable.just((TeamPlayerImageData) null)
                    .onErrorResumeNext(AppCMSLeaderboardCall::onTeamPlayerImagesError)
                    .subscribe(action);

        }
    }



    @WorkerThread
    public void getTournamentCourse(String url, String authToken, String siteId, Action1<AdvanceStatsItem> action){

        // Header setup matches the other fetch methods.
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

            // This uses the same getAdvanceStats rest method and AdvanceStatsItem result type as
            // fetchAdvanceStatsData. Only the callback class and the error helper differ.
            appCMSLeaderboardRest.getAdvanceStats(url,authHeaders).enqueue(new TournamentCourseCallback(action));
        }catch (Exception e){
            Observable.just((AdvanceStatsItem) null)
                    .onErrorResumeNext(AppCMSLeaderboardCall::onTournamentCourseError)
                    .subscribe(action);

        }
    }



    /**
     * Each of these helpers maps an error to an empty Observable. The stream then completes
     * without emitting a value, and the action is not invoked.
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

    /**
     * Each nested callback holds a raw Action1, so the element type is not checked at compile
     * time. The caller's action must accept the type the matching endpoint returns.
     */
    private static class LeaderboardCallback implements Callback<Leaderboard> {
        public final Action1 action;

        public LeaderboardCallback(Action1 action) {
            this.action = action;
        }

        @Override
        public void onResponse(Call<Leaderboard> call, Response<Leaderboard> response) {
            // The body is emitted as-is, including null for unsuccessful HTTP responses, so the
            // action sees the same null it would get on a network failure.
            Observable.just(response.body())
                    .onErrorResumeNext(throwable -> Observable.empty())
                    .subscribe(this.action);
        }

        @Override
        public void onFailure(Call<Leaderboard> call, Throwable t) {
            t.printStackTrace();
            // On transport failure the stack trace is printed and null is still delivered, so
            // callers always get exactly one call unless an upstream error occurs.
            Observable.just(null)
                    .onErrorResumeNext(
                            throwable -> Observable.empty()
                    )
                    .subscribe(this.action);
        }
    }

    /**
     * Used only by fetchAdvanceStatsData. It behaves identically to the other callback classes:
     * body on response, null on failure.
     */
    private static class AdvanceStatsCallback implements Callback<AdvanceStatsItem> {
        public final Action1 action;

        public AdvanceStatsCallback(Action1 action) {
            this.action = action;
        }

        @Override
        public void onResponse(Call<AdvanceStatsItem> call, Response<AdvanceStatsItem> response) {
            Observable.just(response.body())
                    .onErrorResumeNext(throwable -> Observable.empty())
                    .subscribe(this.action);
        }

        @Override
        public void onFailure(Call<AdvanceStatsItem> call, Throwable t) {
            t.printStackTrace();
            Observable.just(null)
                    .onErrorResumeNext(
                            throwable -> Observable.empty()
                    )
                    .subscribe(this.action);
        }
    }

    /**
     * Used only by getTournamentCourse. Its logic is identical to AdvanceStatsCallback, for the
     * same AdvanceStatsItem type.
     */
    private static class TournamentCourseCallback implements Callback<AdvanceStatsItem> {
        public final Action1 action;

        public TournamentCourseCallback(Action1 action) {
            this.action = action;
        }

        @Override
        public void onResponse(Call<AdvanceStatsItem> call, Response<AdvanceStatsItem> response) {
            Observable.just(response.body())
                    .onErrorResumeNext(throwable -> Observable.empty())
                    .subscribe(this.action);
        }

        @Override
        public void onFailure(Call<AdvanceStatsItem> call, Throwable t) {
            t.printStackTrace();
            Observable.just(null)
                    .onErrorResumeNext(
                            throwable -> Observable.empty()
                    )
                    .subscribe(this.action);
        }
    }

    /**
     * Used by getTeamPlayerImages. It delivers TeamPlayerImageData, or null on failure or on an
     * unsuccessful response.
     */
    private static class TeamPlayerImagesCallback implements Callback<TeamPlayerImageData> {
        public final Action1 action;

        public TeamPlayerImagesCallback(Action1 action) {
            this.action = action;
        }

        @Override
        public void onResponse(Call<TeamPlayerImageData> call, Response<TeamPlayerImageData> response) {
            Observable.just(response.body())
                    .onErrorResumeNext(throwable -> Observable.empty())
                    .subscribe(this.action);
        }

        @Override
        public void onFailure(Call<TeamPlayerImageData> call, Throwable t) {
            t.printStackTrace();
            Observable.just(null)
                    .onErrorResumeNext(
                            throwable -> Observable.empty()
                    )
                    .subscribe(this.action);
        }
    }

    /**
     * Used by fetchSeasonStandingsData. A failure delivers a null list rather than an empty one,
     * so callers must check for null before iterating.
     */
    private static class SeasonStandingsCallback implements Callback<List<SeasonStandings>> {
        public final Action1 action;

        public SeasonStandingsCallback(Action1 action) {
            this.action = action;
        }

        @Override
        public void onResponse(Call<List<SeasonStandings>> call, Response<List<SeasonStandings>> response) {
            Observable.just(response.body())
                    .onErrorResumeNext(throwable -> Observable.empty())
                    .subscribe(this.action);
        }

        @Override
        public void onFailure(Call<List<SeasonStandings>> call, Throwable t) {
            t.printStackTrace();
            Observable.just(null)
                    .onErrorResumeNext(
                            throwable -> Observable.empty()
                    )
                    .subscribe(this.action);
        }
    }
}

package com.talrebex.models.network.rest;

import com.talrebex.models.data.leaderboard.SeasonStandings;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;

/**
 * Hands the season standings list to the action. Retrofit's body is null for non-2xx responses, so
 * expect null, not an empty list.
 */
class AppCMSLeaderboardCall$5 implements Callback<List<SeasonStandings>> {
  public final Action1 action;

  public AppCMSLeaderboardCall$5(Action1 action) {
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
    // A network failure reaches the action as null, the same as an HTTP error.
    Observable.just(null)
        .onErrorResumeNext(
            throwable -> Observable.empty()
        )
        .subscribe(this.action);
  }
}

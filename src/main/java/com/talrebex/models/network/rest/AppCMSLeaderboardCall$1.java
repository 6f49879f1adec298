package com.talrebex.models.network.rest;

import com.talrebex.models.data.leaderboard.Leaderboard;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;

/**
 * Hands the leaderboard body to the action. Retrofit's body is null for non-2xx responses.
 */
class AppCMSLeaderboardCall$1 implements Callback<Leaderboard> {
  public final Action1 action;

  public AppCMSLeaderboardCall$1(Action1 action) {
    this.action = action;
  }

  @Override
  public void onResponse(Call<Leaderboard> call, Response<Leaderboard> response) {
    Observable.just(response.body())
        .onErrorResumeNext(throwable -> Observable.empty())
        .subscribe(this.action);
  }

  @Override
  public void onFailure(Call<Leaderboard> call, Throwable t) {
    t.printStackTrace();
    // A network failure reaches the action as null, the same as an HTTP error.
    Observable.just(null)
        .onErrorResumeNext(
            throwable -> Observable.empty()
        )
        .subscribe(this.action);
  }
}

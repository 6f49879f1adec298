/*
 * Fetches EPG data for one channel over Retrofit and hands the parsed Tms, or null, to the
 * caller's Action1. Each call rebuilds the shared header map and enqueues the request
 * asynchronously. Every outcome ends by emitting one value through an Observable into the action:
 * the response body, or null when the request fails or cannot be enqueued.
 */
package com.talrebex.models.network.rest;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talrebex.models.data.appcms.api.epg.Tms;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Observable;
import rx.functions.Action1;

public class AppCMSEPGCall {
    private static final String TAG = "AppCMSEPGCall";
    private final AppCMSEPGRest appCMSEPGRest;
    private final Gson gson;
    private Map<String, String> authHeaders;

    @Inject
    public AppCMSEPGCall(AppCMSEPGRest appCMSEPGRest,
                         Gson gson) {
        this.appCMSEPGRest = appCMSEPGRest;
        this.authHeaders = new HashMap<>();
        this.gson = gson;
    }

    public void fetchEPGDataSingleChannel(
            String url,
            String authToken,
            String siteId,
            final Action1<Tms> action) {

        // The map is an instance field shared across calls, so it is emptied first to keep headers
        // from an earlier request out of this one.
        authHeaders.clear();

        // All three headers are sent only when both values are present. With token "abc" and an
        // empty siteId, no headers are added and the request goes out with an empty map.
        if (!TextUtils.isEmpty(authToken) &&
                !TextUtils.isEmpty(siteId)) {
            authHeaders.put("Authorization", authToken);
            authHeaders.put("Content-Type", "application/json");
            authHeaders.put("x-api-key",siteId);
        }

        try {
            appCMSEPGRest.fetchEpgSingleChannelData(url, authHeaders).enqueue(new Callback<Tms>() {
                @Override
                public void onResponse(Call<Tms> call, Response<Tms> response) {
                    // Retrofit gives a null body for unsuccessful HTTP responses, so the action
                    // can receive null here as well as on failure.
                    Observable.just(response.body())
                            .onErrorResumeNext(AppCMSEPGCall::onEpgSingleChannelError)
                            .subscribe(action);
                }

                @Override
                public void onFailure(Call<Tms> call, Throwable t) {
                    t.printStackTrace();
                    // A network failure still reaches the action, as null, so callers must handle
                    // null as the no-data case.
                    Observable.just((Tms) null)
                            .onErrorResumeNext(AppCMSEPGCall::onEpgSingleChannelError)
                            .subscribe(action);
                }
            });
        } catch (Exception e) {

            Observable.just((Tms) null)
                    .onErrorResumeNext(AppCMSEPGCall::onEpgSingleChannelError)
                    .subscribe(action);
        }
    }
    /**
     * An upstream error becomes an empty Observable, which completes without ever invoking the
     * action.
     */
    private static Observable onEpgSingleChannelError(Throwable throwable) {
        return Observable.empty();
    }
}

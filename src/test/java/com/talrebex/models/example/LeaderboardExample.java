/*
 * Builds Retrofit with a Gson converter the way an app would, wraps its rest object in
 * AppCMSLeaderboardCall and fetches one leaderboard. The url, token and site id come from system
 * properties. The fetch answers through a callback, so a latch holds the test until it is called
 * or 30 seconds pass, and the result is then printed.
 */
package com.talrebex.models.example;

import com.google.gson.Gson;
import com.talrebex.models.data.leaderboard.Leaderboard;
import com.talrebex.models.network.rest.AppCMSLeaderboardCall;
import com.talrebex.models.network.rest.AppCMSLeaderboardRest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fetches a leaderboard as an app would and prints what came back. Robolectric stands in for the
 * device. Run: mvn -q test -Dtest=LeaderboardExample -Durl=... [-Dtoken=...] [-DsiteId=...]
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardExample {
    @Test
    public void run() throws InterruptedException {
        // Must be a full http or https url; HttpUrl.get rejects anything else, so the run fails
        // before any request is sent.
        String url = System.getProperty("url");
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpUrl.get(url).resolve("/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        AppCMSLeaderboardCall call = new AppCMSLeaderboardCall(retrofit.create(AppCMSLeaderboardRest.class), gson);

        CountDownLatch done = new CountDownLatch(1);
        // token and siteId default to empty; the call tests expect an empty value to leave its
        // header out.
        call.fetchLeaderboardData(url, System.getProperty("token", ""), System.getProperty("siteId", ""), leaderboard -> {
            print(leaderboard);
            done.countDown();
        });
        // A timeout is only printed, so the test still passes when no answer arrives.
        if (!done.await(30, TimeUnit.SECONDS)) {
            System.out.println("No answer within 30 seconds.");
        }
    }

    private static void print(Leaderboard leaderboard) {
        if (leaderboard == null) {
            System.out.println("No leaderboard came back (null).");
            return;
        }
        System.out.println("Current round: " + leaderboard.getCurrentRound());
        System.out.println("Tournament status: " + leaderboard.getTournamentStatus());
        System.out.println("Cut line: " + leaderboard.getCutLine());
        // A missing list prints as 0 rather than failing.
        System.out.println("Players: " + (leaderboard.getPlayer() == null ? 0 : leaderboard.getPlayer().size()));
        System.out.println("Teams: " + (leaderboard.getTeam() == null ? 0 : leaderboard.getTeam().size()));
    }
}

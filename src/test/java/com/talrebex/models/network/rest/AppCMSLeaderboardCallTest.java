package com.talrebex.models.network.rest;

import static com.talrebex.models.network.rest.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.talrebex.models.data.leaderboard.AdvanceStatsItem;
import com.talrebex.models.data.leaderboard.Leaderboard;
import com.talrebex.models.data.leaderboard.SeasonStandings;
import com.talrebex.models.data.leaderboard.TeamPlayerImageData;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.functions.Action1;

/**
 * Runs AppCMSLeaderboardCall against LocalServer. First it checks that each of its five fetches
 * decodes its served body. Then ALL_CALLS applies the shared rules to every fetch in turn: each
 * header is sent on its own terms, and every failure reaches the action as null. await bounds
 * every wait at ten seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCMSLeaderboardCallTest {
    /** One of the five calls, so that the rules that they share are checked on each. */
    private interface Fetch {
        /**
         * Object is used as the result type so that one signature covers calls with different
         * result types.
         */
        void run(AppCMSLeaderboardCall call, String url, String authToken, String siteId, Action1<Object> action);
    }

    /**
     * action::call adapts the shared Action1<Object> to each call's own action type; a sixth fetch
     * must be added here to be covered by the shared tests.
     */
    private static final Fetch[] ALL_CALLS = {
            (call, url, token, site, action) -> call.fetchLeaderboardData(url, token, site, action::call),
            (call, url, token, site, action) -> call.fetchAdvanceStatsData(url, token, site, action::call),
            (call, url, token, site, action) -> call.getTournamentCourse(url, token, site, action::call),
            (call, url, token, site, action) -> call.fetchSeasonStandingsData(url, token, site, action::call),
            (call, url, token, site, action) -> call.getTeamPlayerImages(url, token, site, action::call),
    };

    @Rule
    public final LocalServer server = new LocalServer();
    /**
     * server is declared first so it is built before this line uses it; retrofit(true) supplies
     * the Gson converter.
     */
    private final AppCMSLeaderboardCall call = new AppCMSLeaderboardCall(server.retrofit(true).create(AppCMSLeaderboardRest.class), server.gson);

    @Test
    public void fetchesTheLeaderboard() throws Exception {
        // The keys are capitalised, matching the names the Leaderboard mapping expects.
        String url = server.serve("/leaderboard", "{\"CurrentRound\":\"3\",\"CutRound\":\"2\",\"CutLine\":\"+1\","
                + "\"CutScore\":\"141\",\"MaxHolesToPlay\":18,\"TournamentStatus\":\"In Progress\","
                + "\"Player\":[{},{}],\"Team\":[{}]}");
        Leaderboard leaderboard = await(action -> call.fetchLeaderboardData(url, "token", "site", action));
        // The lists are taken from the decoded value itself, because their rows have no fields to
        // compare; their sizes are checked below instead.
        assertEquals(new Leaderboard("3", "2", "+1", "141", 18, "In Progress",
                leaderboard.getPlayer(), leaderboard.getTeam()), leaderboard);
        assertEquals(2, leaderboard.getPlayer().size());
        assertEquals(1, leaderboard.getTeam().size());
    }

    @Test
    public void fetchesAdvanceStats() throws Exception {
        String url = server.serve("/stats", "{}");
        AdvanceStatsItem stats = await(action -> call.fetchAdvanceStatsData(url, "token", "site", action));
        assertNotNull(stats);
    }

    @Test
    public void fetchesTheTournamentCourse() throws Exception {
        String url = server.serve("/course", "{}");
        // The course decodes into the same AdvanceStatsItem type as the advance stats.
        AdvanceStatsItem course = await(action -> call.getTournamentCourse(url, "token", "site", action));
        assertNotNull(course);
    }

    @Test
    public void fetchesSeasonStandings() throws Exception {
        String url = server.serve("/standings", "[{},{},{}]");
        List<SeasonStandings> standings = await(action -> call.fetchSeasonStandingsData(url, "token", "site", action));
        assertEquals(3, standings.size());
    }

    @Test
    public void fetchesTeamPlayerImages() throws Exception {
        String url = server.serve("/images", "{}");
        TeamPlayerImageData images = await(action -> call.getTeamPlayerImages(url, "token", "site", action));
        assertNotNull(images);
    }

    /**
     * Unlike the EPG call, each header here depends only on its own value, and Content-Type is
     * sent in both one-sided cases.
     */
    @Test
    public void eachHeaderIsSentOnlyWhenItsValueIsGiven() throws Exception {
        String url = server.serve("/any", "{}");
        for (Fetch fetch : ALL_CALLS) {
            // The token only: Authorization and Content-Type are expected, x-api-key is not.
            await(action -> fetch.run(call, url, "token", "", action));
            assertEquals("token", server.lastHeaders.getFirst("Authorization"));
            assertEquals("application/json", server.lastHeaders.getFirst("Content-Type"));
            assertFalse(server.lastHeaders.containsKey("x-api-key"));

            // The site id only, right after a call that had a token; because lastHeaders is
            // replaced per request, a stale Authorization here would come from the call.
            await(action -> fetch.run(call, url, "", "site", action));
            assertFalse("left over from the earlier call", server.lastHeaders.containsKey("Authorization"));
            assertEquals("application/json", server.lastHeaders.getFirst("Content-Type"));
            assertEquals("site", server.lastHeaders.getFirst("x-api-key"));
        }
    }

    @Test
    public void failuresReachTheActionAsNull() throws Exception {
        // Stopped at once, so its port refuses connections.
        LocalServer closed = new LocalServer();
        closed.close();
        // Without a converter its rest object throws when called, so this path needs no server
        // answer.
        AppCMSLeaderboardCall throwing =
                new AppCMSLeaderboardCall(server.retrofit(false).create(AppCMSLeaderboardRest.class), server.gson);
        String served = server.serve("/any", "{}");
        for (Fetch fetch : ALL_CALLS) {
            // A 404 from an unserved path must also come through as null, not as an empty body.
            assertNull("non-2xx", await(action -> fetch.run(call, server.url("/none"), "", "", action)));
            assertNull("refused", await(action -> fetch.run(call, closed.url("/any"), "", "", action)));

            // The non-null marker separates an action called with null from one never called; the
            // check runs right after the call, so the null must arrive on the calling thread.
            AtomicReference<Object> got = new AtomicReference<>("not called");
            fetch.run(throwing, served, "", "", got::set);
            assertNull("null on the calling thread", got.get());
        }
    }
}

/*
 * Runs AppCMSEPGCall against LocalServer. The tests check three things: a served body reaches the
 * action decoded, the three request headers are sent only when both token and site id are set, and
 * each failure reaches the action as null. await bounds every wait at ten seconds.
 */
package com.talrebex.models.network.rest;

import static com.talrebex.models.network.rest.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.talrebex.models.data.appcms.api.epg.Tms;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppCMSEPGCallTest {
    @Rule
    public final LocalServer server = new LocalServer();
    /**
     * Field initialisers run in declaration order, so server already exists here; retrofit(true)
     * adds the Gson converter that Tms decoding needs.
     */
    private final AppCMSEPGCall call = new AppCMSEPGCall(server.retrofit(true).create(AppCMSEPGRest.class), server.gson);

    @Test
    public void fetchesTheChannelsEpg() throws Exception {
        String url = server.serve("/epg", "{}");
        Tms tms = await(action -> call.fetchEPGDataSingleChannel(url, "token", "site", action));
        assertNotNull(tms);
    }

    @Test
    public void headersAreAllOrNothing() throws Exception {
        String url = server.serve("/epg", "{}");
        // action::call adapts await's Action1 to the parameter type fetchEPGDataSingleChannel
        // takes.
        await(action -> call.fetchEPGDataSingleChannel(url, "token", "site", action::call));
        assertEquals("token", server.lastHeaders.getFirst("Authorization"));
        assertEquals("application/json", server.lastHeaders.getFirst("Content-Type"));
        assertEquals("site", server.lastHeaders.getFirst("x-api-key"));

        // Each pair leaves exactly one value empty; either one alone must drop all three headers,
        // not just its own.
        String[][] halves = {{"token", ""}, {"", "site"}};
        for (String[] half : halves) {
            await(action -> call.fetchEPGDataSingleChannel(url, half[0], half[1], action::call));
            for (String name : new String[] {"Authorization", "Content-Type", "x-api-key"}) {
                // lastHeaders is replaced on every request, so these checks see only the call just
                // made.
                assertFalse(name, server.lastHeaders.containsKey(name));
            }
        }
    }

    @Test
    public void failuresReachTheActionAsNull() throws Exception {
        // /none was never served, so LocalServer answers 404.
        assertNull(await(action -> call.fetchEPGDataSingleChannel(server.url("/none"), "", "", action::call)));

        LocalServer closed = new LocalServer();
        closed.close();
        // The stopped server no longer listens on its port, so the connection fails.
        assertNull(await(action -> call.fetchEPGDataSingleChannel(closed.url("/epg"), "", "", action::call)));

        // Without a converter the rest object throws once called, which exercises the
        // thrown-exception path.
        AppCMSEPGCall throwing = new AppCMSEPGCall(server.retrofit(false).create(AppCMSEPGRest.class), server.gson);
        // Starting from a non-null marker tells "called with null" apart from "never called".
        AtomicReference<Object> got = new AtomicReference<>("not called");
        throwing.fetchEPGDataSingleChannel(server.serve("/epg", "{}"), "", "", got::set);
        assertNull("null on the calling thread", got.get());
    }
}

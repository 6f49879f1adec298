/*
 * Checks that model classes decode from and encode to JSON as the wire format expects. Gson is
 * used without extra setup, and kotlinx Json.Default with its strict defaults. Some tests run one
 * payload through both libraries and compare the results, so the two mappings must stay in step.
 */
package com.talrebex.models.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.talrebex.models.data.appcms.api.Avail;
import com.talrebex.models.data.appcms.subscriptions.AppCMSQrCodePlanData;
import com.talrebex.models.data.appcms.ui.authentication.AmazonLoginRequest;
import com.talrebex.models.data.appcms.ui.authentication.AppleLoginRequest;
import com.talrebex.models.data.appcms.user.MetaData;
import com.talrebex.models.data.leaderboard.PointsItem;

import java.util.List;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

import org.junit.Test;

public class ModelsTest {
    private final Gson gson = new Gson();

    @Test
    public void qrCodePlanDecodesItsMisspelledErrorKey() {
        // The payload's key is qrCodeErroResponse, which differs from the getter's name; the test
        // ties that exact key to the nested error object.
        AppCMSQrCodePlanData plan = gson.fromJson("{\"qrCode\":\"q\",\"orderId\":\"o\",\"qrCodeRemainingTimeInSec\":60,"
                + "\"qrCodeErroResponse\":{\"errorCode\":\"E1\",\"message\":\"expired\"}}", AppCMSQrCodePlanData.class);
        assertEquals(60, plan.getQrCodeRemainingTimeInSec());
        assertEquals("E1", plan.getQrCodeErrorResponse().getErrorCode());
        assertEquals("expired", plan.getQrCodeErrorResponse().getMessage());
    }

    @Test
    public void loginRequestsEncodeUnderTheirKeys() {
        assertEquals("{\"amazonToken\":\"t\"}", gson.toJson(new AmazonLoginRequest("t")));
        // Gson leaves out null fields by default, so a null token gives an empty object rather
        // than a null amazonToken entry.
        assertEquals("{}", gson.toJson(new AmazonLoginRequest(null)));

        String apple = gson.toJson(new AppleLoginRequest("u", "c", "e@x", "F", "L", "i"));
        // Only the capitalised AuthenticationCode key is pinned; contains keeps the check free of
        // key order, and the JSON is the failure message.
        assertTrue(apple, apple.contains("\"AuthenticationCode\":\"c\""));
    }

    @Test
    public void metaDataDecodesWithBothLibraries() {
        String json = "{\"preferredTeam\":\"t1\",\"teams\":[\"t1\",\"t2\"],\"players\":[{\"id\":\"p1\",\"title\":\"One\"}]}";
        // Json.Default rejects unknown keys, so every key in this payload must map to a MetaData
        // property, including id and title inside each player.
        MetaData kotlinx = Json.Default.decodeFromString(MetaData.Companion.serializer(), json);
        assertEquals("One", kotlinx.getPlayers().get(0).getTitle());
        assertEquals(List.of("t1", "t2"), kotlinx.getTeams());
        // assertEquals uses MetaData's equals, so the Gson result must match the kotlinx one field
        // by field, players included.
        assertEquals(kotlinx, gson.fromJson(json, MetaData.class));
    }

    @Test
    public void metaDataKeepsMissingKeysNull() {
        String json = "{\"players\":[{\"id\":\"p1\"}]}";
        // kotlinx accepts a missing key only for a property with a default, so this fails for
        // kotlinx if one of these defaults is removed.
        for (MetaData data : List.of(Json.Default.decodeFromString(MetaData.Companion.serializer(), json),
                gson.fromJson(json, MetaData.class))) {
            assertNull(data.getPreferredTeam());
            assertNull(data.getTeams());
            assertNull(data.getPlayers().get(0).getTitle());
        }
    }

    @Test
    public void availDecodesOnlyWithEveryKey() {
        // Ad and Any1 declare no fields, so only empty objects such as {} decode under
        // Json.Default's strict key check.
        String json = "{\"adBreakTrackingEvents\":[{}],\"ads\":[{},{}],\"availId\":\"a1\",\"duration\":\"PT30S\","
                + "\"durationInSeconds\":30.0,\"meta\":{},\"nonLinearAdsList\":[],\"startTime\":\"PT0S\","
                + "\"startTimeInSeconds\":12.5}";
        Avail avail = Json.Default.decodeFromString(Avail.Companion.serializer(), json);
        assertEquals("a1", avail.getAvailId());
        assertEquals(2, avail.getAds().size());
        // A delta of 0 is exact here because 12.5 is exactly representable as a double.
        assertEquals(12.5, avail.getStartTimeInSeconds(), 0);

        // Removing availId alone must make decoding throw, which shows that key is required; the
        // other keys stay present so nothing else can cause the failure.
        String missing = json.replace("\"availId\":\"a1\",", "");
        assertThrows(SerializationException.class,
                () -> Json.Default.decodeFromString(Avail.Companion.serializer(), missing));
    }

    @Test
    public void pointsItemDecodesWithoutPointText() {
        PointsItem item = gson.fromJson("{\"rank\":\"1\",\"rankPoints\":\"500\"}", PointsItem.class);
        // The third value is absent from the JSON and must come back null; the comparison relies
        // on PointsItem's equals.
        assertEquals(new PointsItem("1", "500", null), item);
    }
}

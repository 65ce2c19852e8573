/*
 * Calls HttpHelper's request methods against the stub backend and checks both the answers and what
 * the backend stored. items() parses a response, requires a statuscode of 204 and returns its
 * message array. One test covers a POST with form pairs, a plain GET, and getDataFromServer with
 * and without a query string. The other uploads a name, a mobile number, two images and
 * coordinates, then reads the stored entry and files back from target/stubs-store.
 */
package com.velvibex.bathukamma;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.velvibex.bathukamma.network.HttpHelper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class HttpHelperTest extends AppTestBase {

    /** The list a backend script answers with, after checking its 204. */
    private static JSONArray items(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        assertEquals(204, json.getInt("statuscode"));
        return json.getJSONArray("message");
    }

    @Test
    public void callsReachTheBackendWithTheirParameters() throws Exception {
        JSONArray gallery = items(HttpHelper.postHttpStr(HttpHelper.getGalleryUri(),
                List.of(new BasicNameValuePair("pageNo", "2"), new BasicNameValuePair("perPage", "2"))));
        assertEquals(1, gallery.length());
        assertEquals("Immersion", gallery.getJSONObject(0).getString("title"));
        assertEquals(9, items(HttpHelper.getHttpStr(HttpHelper.getCountriesUri())).length());
        // The query string is passed as one preformatted string, and country 8 must yield a single
        // event.
        JSONArray events = items(HttpHelper.getDataFromServer(HttpHelper.getOverseasEventsUri(), "countryId=8"));
        assertEquals(1, events.length());
        assertEquals("Bathukamma in London", events.getJSONObject(0).getString("title"));
        assertEquals(3, items(HttpHelper.getDataFromServer(HttpHelper.getAudioToursUri())).length());
    }

    @Test
    public void uploadSendsFormFieldsAndImageFilesAsTheServerStoresThem() throws Exception {
        Path files = Paths.get("stubs/data/files");
        String response = HttpHelper.uploadToContests(HttpHelper.getSelfieContestUri(), "బతుకమ్మ", "9490160016",
                new ArrayList<>(List.of(files + "/gallery1.png", files + "/event.png")), "17.38,78.47");
        assertEquals(204, new JSONObject(response).getInt("statuscode"));
        Path entry = Paths.get("target/stubs-store/selfies/9490160016");
        JSONObject stored = new JSONObject(Files.readString(entry.resolve("entry.json")));
        assertEquals("బతుకమ్మ", stored.getString("name"));
        assertEquals("9490160016", stored.getString("mobile"));
        assertEquals("17.38,78.47", stored.getString("coordinates"));
        // Stored images are named uploadImageN- plus the original file name, with N counting from
        // 1 in the order the paths were given; each copy must match its source byte for byte.
        assertEquals("[\"uploadImage1-gallery1.png\",\"uploadImage2-event.png\"]", stored.getJSONArray("images").toString());
        assertArrayEquals(Files.readAllBytes(files.resolve("gallery1.png")), Files.readAllBytes(entry.resolve("uploadImage1-gallery1.png")));
        assertArrayEquals(Files.readAllBytes(files.resolve("event.png")), Files.readAllBytes(entry.resolve("uploadImage2-event.png")));
    }
}

package com.melvania.arba.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The replacement server's rules that sign-in and the timeline sync rest on. */
public class BackendTest {

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private HttpResponse<String> call(String method, String path, String form, String token) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(backend.url() + path))
                .header("Content-Type", "application/x-www-form-urlencoded").header("Authorization", token)
                .method(method, HttpRequest.BodyPublishers.ofString(form)).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
    }

    private JsonObject json(HttpResponse<String> response) {
        return JsonParser.parseString(response.body()).getAsJsonObject();
    }

    private String register() throws Exception {
        return json(call("POST", "register", "email=ann@example.org&name=Ann&password=secret", "")).get("device_token").getAsString();
    }

    @Test
    public void signsInOnlyWithTheRegisteredPassword() throws Exception {
        register();
        HttpResponse<String> wrong = call("POST", "login", "username=ann@example.org&password=guess", "");
        assertEquals(404, wrong.statusCode());
        assertEquals("Wrong e-mail or password.", json(wrong).get("text").getAsString());
        assertEquals(1, json(call("POST", "login", "username=ann@example.org&password=secret", "")).get("user_id").getAsInt());
        assertEquals(403, call("GET", "getGarage", "", "stale").statusCode());
    }

    @Test
    public void timelineChangesCarryWritesAndLaterDeletions() throws Exception {
        String token = register();
        call("POST", "storeCar", "name=Golf", token);
        call("POST", "mileage/by_date", "car_id=1&value=1200&datetime=2026-01-02+10:00:00", token);
        JsonObject all = json(call("GET", "cars/1/events/changes/get", "", token));
        assertEquals(1200, all.getAsJsonArray("mileages").get(0).getAsJsonObject().get("value").getAsInt());

        long since = System.currentTimeMillis() / 1000;
        assertEquals("OK", json(call("DELETE", "mileage/1", "", token)).get("deleted").getAsString());
        JsonObject changes = json(call("GET", "cars/1/events/changes/get?timestamp=" + since, "", token));
        assertFalse(changes.getAsJsonArray("mileages").get(0).getAsJsonObject().get("deleted_at").isJsonNull());
    }
}

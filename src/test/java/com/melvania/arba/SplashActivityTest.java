package com.melvania.arba;

import android.content.Intent;

import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.carcreation.CarCreatingActivity;
import com.melvania.arba.main.MainActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    @Test
    public void withoutASessionTheStartOpensSignIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = ArbaTestSupport.nextStartedActivity(splash);
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSignedInUserWithAnEmptyGarageIsSentToAddAVehicle() {
        ArbaTestSupport.register("dan@example.org", "secret4");
        ArbaTestSupport.nextStartedActivity(ArbaTestSupport.signIn("dan@example.org", "secret4"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = ArbaTestSupport.nextStartedActivity(splash);
        assertEquals(CarCreatingActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A garage answer without a garage (a server error) goes on with the saved garage, as a network failure does, and does not stop at the splash. */
    @Test
    public void aServerErrorForTheGarageStillOpensTheApp() throws IOException {
        String backend = System.getProperty("arba.api.url");
        AtomicBoolean failGarage = new AtomicBoolean();
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", ex -> forward(ex, backend, failGarage.get() && ex.getRequestURI().getPath().endsWith("/getGarage")));
        proxy.start();
        System.setProperty("arba.api.url", "http://127.0.0.1:" + proxy.getAddress().getPort() + "/api/");
        try {
            ArbaTestSupport.register("eve@example.org", "secret5");
            ArbaTestSupport.nextStartedActivity(ArbaTestSupport.signIn("eve@example.org", "secret5"));
            failGarage.set(true);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = ArbaTestSupport.nextStartedActivity(splash);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            System.setProperty("arba.api.url", backend);
            proxy.stop(0);
        }
    }

    /** Passes the request on to the backend, or answers it with a server error. */
    private static void forward(HttpExchange ex, String backend, boolean fail) throws IOException {
        byte[] out;
        int code;
        String type = "application/json";
        if (fail) {
            code = 500;
            out = "{\"error\":\"Server error\"}".getBytes("UTF-8");
        } else {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.replaceFirst("/api/$", "") + ex.getRequestURI()).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet())
                if (!h.getKey().matches("(?i)host|content-length|transfer-encoding|connection"))
                    for (String v : h.getValue()) c.addRequestProperty(h.getKey(), v);
            byte[] in = readAll(ex.getRequestBody());
            if (in.length > 0) {
                c.setDoOutput(true);
                try (OutputStream o = c.getOutputStream()) {
                    o.write(in);
                }
            }
            code = c.getResponseCode();
            out = readAll(code < 400 ? c.getInputStream() : c.getErrorStream());
            if (c.getContentType() != null) type = c.getContentType();
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) return new byte[0];
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }
}

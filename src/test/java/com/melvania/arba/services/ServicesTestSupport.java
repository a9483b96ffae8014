package com.melvania.arba.services;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.api.responses.RegisterResponse;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Accounts, sessions and companies for the service-book and directory tests, through the app's Repository. */
public final class ServicesTestSupport {
    private static int accounts;

    private ServicesTestSupport() {
    }

    /** Registers a fresh account and keeps its session as LoginPresenter does; returns the user id. */
    public static int signIn(String name) {
        ArbaTestSupport.backend();
        RegisterResponse user = call(App.getAppComponent().getApi().registerUser(text("k"), text("s"),
                text(name.toLowerCase() + (++accounts) + "." + System.nanoTime() + "@example.org"), text(name), null, null,
                text("secret1"), "uuid", "2", "13", "7.3.5", "register", "E", "en", null, null));
        App.getComponent().session().onCode(user.getUserId());
        App.getComponent().session().onSecondText(user.getDeviceToken());
        return user.getUserId();
    }

    /** Creates a company of the signed-in user taking the given makers and services; returns its id. */
    public static int company(String name, int[] makers, int[] services) {
        String link = name.replace(" ", "-").toLowerCase() + System.nanoTime();
        call(App.getAppComponent().getApi().createCompany(name, link, 1, "Workshop " + name, 50.45, 30.52, 12, "+100", "Main street 1",
                "site.example", "shop@example.org", "", "", "", makers, services, "", null));
        return call(App.getAppComponent().getApi().getWorkshopByName(link, 1, null, null)).company.id;
    }

    /** Runs the main looper, moving its clock on (for debounced and delayed work), until the condition holds. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Whether a TextView under the view shows the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    public static <T> T call(Call<T> call) {
        try {
            Response<T> response = call.execute();
            if (!response.isSuccessful()) throw new AssertionError(response.code() + " " + response.errorBody().string());
            return response.body();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}

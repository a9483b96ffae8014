package com.melvania.arba.media;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.api.Repository;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.responses.RegisterResponse;

import java.io.IOException;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Accounts and cars for the media branch's tests, made through the app's own Repository. */
public final class MediaTestSupport {
    private MediaTestSupport() {
    }

    private static final List<org.robolectric.android.controller.ActivityController<?>> started = new java.util.ArrayList<>();

    /** Starts the activity as the app would and keeps it, to be closed by {@link #closeAll()}. */
    public static <T extends android.app.Activity> T start(Class<T> type, android.content.Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = org.robolectric.Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Closes what the test started, so that its screens' timers and EventBus subscriptions, which outlive
     * a test in the same JVM, do not act in later tests.
     */
    public static void closeAll() {
        for (org.robolectric.android.controller.ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        started.clear();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static Repository api() {
        return App.getAppComponent().getApi();
    }

    /** Registers the e-mail and keeps its session as LoginPresenter does after a login. */
    public static void signIn(String email) {
        ArbaTestSupport.register(email, "secret1");
        RegisterResponse login = call(api().loginUser("k", "s", email, "secret1", null, "E", "en"));
        App.getComponent().getScreenCallback().onCode(login.getUserId());
        App.getComponent().getScreenCallback().onSecondText(login.getDeviceToken());
    }

    /** The backend's sample car for the signed-in user; returns its id. */
    public static int addSampleCar() {
        try {
            api().addSampleCar().execute();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        List<CarModel> cars = call(api().getGarage()).carsList;
        return cars.get(cars.size() - 1).id;
    }

    /**
     * Taps a view bound by ButterKnife. Its one-tap-at-a-time guard is re-armed by a post to the main
     * looper, which an earlier test may have left unrun; it is re-armed here as that post would.
     */
    public static void click(android.view.View view) {
        try {
            java.lang.reflect.Field armed = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            armed.setAccessible(true);
            armed.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        // Runs the re-arming post now, so that no later test finds the guard down.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static <T> T call(retrofit2.Call<T> call) {
        try {
            return call.execute().body();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

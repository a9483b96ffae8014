package com.melvania.arba;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.melvania.arba.backend.Backend;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the replacement backend once and points the app at it; waits for the app's callbacks. */
public final class ArbaTestSupport {
    private static Backend backend;

    private ArbaTestSupport() {
    }

    public static synchronized Backend backend() {
        if (backend == null) {
            try {
                backend = Backend.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("arba.api.url", backend.url());
        }
        return backend;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitUntil(BooleanSupplier done) {
        waitUntil(done, null);
    }

    /** As above; a non-null step also moves the looper's clock on by that much each round (debounced work). */
    public static void waitUntil(BooleanSupplier done, java.time.Duration step) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (step == null) shadowOf(Looper.getMainLooper()).idle();
            else shadowOf(Looper.getMainLooper()).idleFor(step);
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for a shown dialog whose positive button reads the given text, and answers that button. */
    public static android.view.View dialogButton(Activity activity, int text) {
        android.view.View[] found = new android.view.View[1];
        waitUntil(() -> {
            for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                android.widget.TextView button = shown.findViewById(R.id.tvDialogPosBtn);
                if (shown.isShowing() && button != null && activity.getString(text).contentEquals(button.getText())) found[0] = button;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Registers an account through the app's own Repository, as RegisterPresenter sends it. */
    public static void register(String email, String password) {
        try {
            App.getAppComponent().getApi().registerUser(text("DEBUG_APP_KEY"), text("DEBUG_APP_SECRET"), text(email), text("Ann"),
                    null, null, text(password), "uuid", "2", "13", "7.3.5", "register", "E", "en", null, null).execute();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** From now on the server answers the app's next TIMES requests whose path ends with PATH_END with CODE, as a failing server does. */
    @SuppressWarnings("unchecked")
    public static void serverFails(int code, String pathEnd, int times) {
        Object component = App.getAppComponent();
        try {
            java.lang.reflect.Field retrofitField = component.getClass().getDeclaredField("retrofitProvider");
            java.lang.reflect.Field repositoryField = component.getClass().getDeclaredField("repositoryProvider");
            retrofitField.setAccessible(true);
            repositoryField.setAccessible(true);
            retrofit2.Retrofit retrofit = ((javax.inject.Provider<retrofit2.Retrofit>) retrofitField.get(component)).get();
            int[] left = {times};
            okhttp3.OkHttpClient client = ((okhttp3.OkHttpClient) retrofit.callFactory()).newBuilder().addInterceptor(chain -> {
                if (left[0] == 0 || !chain.request().url().encodedPath().endsWith(pathEnd)) return chain.proceed(chain.request());
                left[0]--;
                return new okhttp3.Response.Builder().request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1).code(code).message("Server error")
                        .body(okhttp3.ResponseBody.create(okhttp3.MediaType.parse("application/json"), "{\"error\":\"Server error\"}")).build();
            }).build();
            com.melvania.arba.api.Repository failing = retrofit.newBuilder().client(client).build().create(com.melvania.arba.api.Repository.class);
            repositoryField.set(component, (javax.inject.Provider<com.melvania.arba.api.Repository>) () -> failing);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Types the e-mail and password into the app's sign-in screen and presses its button. */
    public static com.melvania.arba.auth.screens.AuthActivity signIn(String email, String password) {
        com.melvania.arba.auth.screens.AuthActivity auth =
                org.robolectric.Robolectric.buildActivity(com.melvania.arba.auth.screens.AuthActivity.class).setup().get();
        ((android.widget.EditText) auth.findViewById(R.id.et_login_email)).setText(email);
        ((android.widget.EditText) auth.findViewById(R.id.et_login_password)).setText(password);
        auth.findViewById(R.id.but_login).performClick();
        return auth;
    }

    /** Starts the app as the launcher does with no session: Splash, the sign-in screen with the typed
     *  e-mail and password, then MainActivity (through CarCreatingActivity's intent when the garage is empty). */
    public static Activity startAndSignIn(String email, String password) {
        SplashActivity splash = org.robolectric.Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toAuth = nextStartedActivity(splash);
        com.melvania.arba.auth.screens.AuthActivity auth =
                org.robolectric.Robolectric.buildActivity(com.melvania.arba.auth.screens.AuthActivity.class, toAuth).setup().get();
        ((android.widget.EditText) auth.findViewById(R.id.et_login_email)).setText(email);
        ((android.widget.EditText) auth.findViewById(R.id.et_login_password)).setText(password);
        auth.findViewById(R.id.but_login).performClick();
        Intent next = nextStartedActivity(auth);
        try {
            return org.robolectric.Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws the activity's window into target/screens/NAME.png (run under @GraphicsMode(NATIVE), w360dp-h640dp). */
    public static void screenshot(Activity activity, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View decor = activity.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(
                Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        java.io.File file = new java.io.File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static okhttp3.RequestBody text(String value) {
        return okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), value);
    }

    public static Intent nextStartedActivity(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}

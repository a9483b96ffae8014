package com.melvania.arba.services;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.api.responses.RegisterResponse;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.R;
import com.melvania.arba.main.MainActivity;

import org.robolectric.Robolectric;

import com.melvania.arba.api.models.VehicleContractModel;
import com.melvania.arba.new_pack.VehicleTestSupport;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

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
                "site.example", "shop@example.org", "", "", "", makers, services, "[{\"day_of_week\":1,\"start_hour\":\"9:00\",\"end_hour\":\"18:00\"}]", null));
        return call(App.getAppComponent().getApi().getWorkshopByName(link, 1, null, null)).company.id;
    }

    /**
     * A workshop of another user, then a new customer signed in with the sample car connected to it, as the
     * company page's connect button does: {car, company, service book}.
     */
    public static int[] connectedCar(String workshop) {
        signIn("Mechanic");
        int company = company(workshop, new int[]{3}, new int[]{11});
        int car = VehicleTestSupport.ownerWithSampleCar();
        List<VehicleContractModel> contracts = call(App.getAppComponent().getApi().connectVehicle(App.getComponent().session().getUserId(), car, company));
        return new int[]{car, company, contracts.get(0).getDsbId()};
    }

    /** Waits until the app's requests in flight have answered, so that none lands in the next test. */
    @SuppressWarnings("unchecked")
    public static void settle() {
        try {
            java.lang.reflect.Field field = App.getAppComponent().getClass().getDeclaredField("httpClientProvider");
            field.setAccessible(true);
            okhttp3.Dispatcher dispatcher = ((javax.inject.Provider<okhttp3.OkHttpClient>) field.get(App.getAppComponent())).get().dispatcher();
            waitUntil(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, moving its clock on (for debounced and delayed work), until the condition holds. */
    public static void waitUntil(BooleanSupplier done) {
        ArbaTestSupport.waitUntil(done, Duration.ofMillis(100));
    }

    /** Starts the app's main screen and waits for its first screen (garage or vehicle). */
    public static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container_main) != null);
        return main;
    }

    /** Shows the screen in the main container, as the app's screens replace one another there. */
    public static void show(MainActivity main, androidx.fragment.app.Fragment fragment) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container_main, fragment).addToBackStack(null).commit();
        waitUntil(() -> fragment.getView() != null);
    }

    /** Starts the app's main screen, opens the drawer's Companies entry and searches it for the text. */
    public static MainActivity directory(String search) {
        MainActivity main = main();
        main.findViewById(R.id.menu_companies).performClick();
        waitUntil(() -> main.findViewById(R.id.rvServiceCards) != null);
        ((EditText) main.findViewById(R.id.et_lifetime_search)).setText(search);
        return main;
    }

    /** The list's row that shows the text, once it is shown. */
    public static View row(RecyclerView list, String text) {
        View[] row = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) row[0] = list.getChildAt(i);
            return row[0] != null;
        });
        return row[0];
    }

    /** The view of the screen shown in the main container. */
    public static View screen(MainActivity main) {
        androidx.fragment.app.Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container_main);
        return shown == null || shown.getView() == null ? new View(main) : shown.getView();
    }

    public static String text(View root, int id) {
        View view = root.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /** The view's top in its window, to compare positions across parents. */
    public static int y(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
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

package com.melvania.arba.posts;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.api.Repository;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.responses.RegisterResponse;
import com.melvania.arba.main.MainActivity;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/** Accounts with a car and posts, made through the app's own Repository, and the signed-in main screen. */
public final class CommunityTestSupport {
    private static final AtomicInteger users = new AtomicInteger();
    private static final java.util.Map<Integer, RegisterResponse> sessions = new java.util.HashMap<>();

    private CommunityTestSupport() {
    }

    public static Repository api() {
        return App.getComponent().getApi();
    }

    /** Registers a fresh account, keeps its session as LoginPresenter does and names it (home country 1); answers its user id. */
    public static int signIn(String name) {
        ArbaTestSupport.backend();
        String username = name + users.incrementAndGet();
        String email = username + "@example.org";
        ArbaTestSupport.register(email, "secret1");
        RegisterResponse user = call(api().loginUser("k", "s", email, "secret1", "", "E", "en")).body();
        sessions.put(user.getUserId(), user);
        use(user.getUserId());
        call(api().updateHomeCountry(username, 1));
        return user.getUserId();
    }

    /** Switches the app's session to an account signed in before. */
    public static void use(int userId) {
        RegisterResponse user = sessions.get(userId);
        App.getComponent().getScreenCallback().onCode(user.getUserId());
        App.getComponent().getScreenCallback().onSecondText(user.getDeviceToken());
        App.getComponent().getScreenCallback().onFirstText(user.fullName);
    }

    /** The signed-in user's sample car. */
    public static CarModel addCar() {
        call(api().addSampleCar());
        java.util.List<CarModel> cars = call(api().getGarage()).body().carsList;
        return cars.get(cars.size() - 1);
    }

    /** A photo-less post on the car, as CreatePostFragment sends it; answers its id. */
    public static int post(int carId, String caption) {
        call(api().createPost(text(String.valueOf(carId)), text("image"), null, null, text(caption), null, null, null, null,
                0, null, null, 0, 0, 0, new int[0]));
        return call(api().getPosts(20, 0, "my")).body().get(0).id;
    }

    public static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    public static <T> Response<T> call(retrofit2.Call<T> call) {
        try {
            Response<T> response = call.execute();
            if (!response.isSuccessful()) throw new AssertionError(response.code() + " " + response.errorBody().string());
            return response;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Adds the fragment into the main screen's container, as the app's screens add theirs. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F open(MainActivity main, F fragment) {
        main.getSupportFragmentManager().beginTransaction().add(com.melvania.arba.R.id.container_main, fragment).commitNow();
        return shown(main.getSupportFragmentManager(), (Class<F>) fragment.getClass());
    }

    /** Waits for the fragment of that class to show in the manager, and answers it. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F shown(FragmentManager manager, Class<F> type) {
        Fragment[] found = new Fragment[1];
        ArbaTestSupport.waitUntil(() -> {
            for (Fragment f : manager.getFragments()) if (type.isInstance(f) && f.isResumed()) found[0] = f;
            return found[0] != null;
        });
        return (F) found[0];
    }

    /** Lays the list out on a phone-sized screen, so its rows exist. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    public static void tapRow(RecyclerView list, int position) {
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Waits until the list shows at least that many rows. */
    public static RecyclerView rows(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        ArbaTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        return list;
    }
}

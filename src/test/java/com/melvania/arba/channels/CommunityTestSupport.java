package com.melvania.arba.channels;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.api.Repository;
import com.melvania.arba.api.responses.RegisterResponse;
import com.melvania.arba.main.MainActivity;

import org.robolectric.Robolectric;

import java.io.IOException;

import retrofit2.Call;

import static org.robolectric.Shadows.shadowOf;

/** Accounts, channels and screens for the community tests, through the app's own Repository. */
public final class CommunityTestSupport {
    private static int accounts;

    private CommunityTestSupport() {
    }

    public static Repository api() {
        return App.getAppComponent().getApi();
    }

    /** Registers a new account and makes it the app's session, as LoginPresenter does; returns its id. */
    public static int signIn(String name) {
        return signIn(name, name + "." + System.nanoTime() + "." + (++accounts) + "@example.org");
    }

    /** As above, with the e-mail given (password "secret1"), for an account that later signs in on the app's own screen. */
    public static int signIn(String name, String email) {
        ArbaTestSupport.backend();
        ArbaTestSupport.register(email, "secret1");
        RegisterResponse login = call(api().loginUser("k", "s", email, "secret1", "push", "E", "en"));
        App.getComponent().getScreenCallback().onCode(login.getUserId());
        App.getComponent().getScreenCallback().onSecondText(login.getDeviceToken());
        // A profile with a username, as the profile screen leaves it (chat shows only such users).
        call(api().updateProfileAfterSocialReg(name, email, name + login.getUserId(), null, null));
        return login.getUserId();
    }

    public static <T> T call(Call<T> call) {
        try {
            retrofit2.Response<T> response = call.execute();
            if (!response.isSuccessful()) throw new IllegalStateException(response.errorBody().string());
            return response.body();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates a channel as the signed-in user; returns its id. */
    public static int createChannel(String title, boolean isPrivate) {
        String name = title.replace(" ", "").toLowerCase() + System.nanoTime();
        return call(api().createChannel(title, name, "About " + title, null, null, null, 0, "club", null, null, "Be kind",
                false, null, 0, isPrivate, 0, null)).channelModel.id;
    }

    /** Adds the backend's sample car to the signed-in user's garage; returns its id. */
    public static int addCar() {
        call(api().addSampleCar());
        java.util.List<com.melvania.arba.api.models.CarModel> cars = call(api().getGarage()).carsList;
        return cars.get(cars.size() - 1).id;
    }

    public static MainActivity mainActivity() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lays the activity's views out and runs its looper until a shown view with the id is there. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V waitForView(Activity activity, int id) {
        View[] found = new View[1];
        ArbaTestSupport.waitUntil(() -> {
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            found[0] = root.findViewById(id);
            return found[0] != null && found[0].isShown();
        });
        return (V) found[0];
    }

    /** Clicks the view with the id in the list's row at the position (the row itself for id 0). */
    public static void clickRow(RecyclerView list, int position, int id) {
        ArbaTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first fragment of the type among the parent's children, once it is there. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F child(Fragment parent, Class<F> type) {
        Fragment[] found = new Fragment[1];
        ArbaTestSupport.waitUntil(() -> (found[0] = parent.getChildFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().orElse(null)) != null);
        return (F) found[0];
    }

    /** What the Realtime Database stand-in holds at the path, read as the app reads it. */
    public static com.google.firebase.database.DataSnapshot rtdb(String path) {
        com.google.firebase.database.DataSnapshot[] read = new com.google.firebase.database.DataSnapshot[1];
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(
                new com.google.firebase.database.ValueEventListener() {
                    @Override
                    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                        read[0] = snapshot;
                    }

                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError error) {
                    }
                });
        ArbaTestSupport.waitUntil(() -> read[0] != null);
        return read[0];
    }

    /** Puts the fragment into the drawer host's container, as the app's screens are opened. */
    public static <F extends Fragment> F show(MainActivity main, F fragment) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container_main, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }
}

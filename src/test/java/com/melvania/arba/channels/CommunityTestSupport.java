package com.melvania.arba.channels;

import android.os.Looper;

import androidx.fragment.app.Fragment;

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
        ArbaTestSupport.backend();
        String email = name + "." + System.nanoTime() + "." + (++accounts) + "@example.org";
        ArbaTestSupport.register(email, "secret1");
        RegisterResponse login = call(api().loginUser("k", "s", email, "secret1", "push", "E", "en"));
        App.getComponent().getScreenCallback().onCode(login.getUserId());
        App.getComponent().getScreenCallback().onSecondText(login.getDeviceToken());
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
    public static int createChannel(String name, boolean isPrivate) {
        return call(api().createChannel(name, name, "About " + name, null, null, null, 0, "club", null, null, "Be kind",
                false, null, 0, isPrivate, 0, null)).channelModel.id;
    }

    public static MainActivity mainActivity() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Puts the fragment into the drawer host's container, as the app's screens are opened. */
    public static <F extends Fragment> F show(MainActivity main, F fragment) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container_main, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }
}

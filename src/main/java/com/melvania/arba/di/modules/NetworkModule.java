package com.melvania.arba.di.modules;

import android.content.Context;
import android.util.Log;

import com.melvania.arba.App;
import com.melvania.arba.api.Repository;
import com.melvania.arba.api.RxRepository;

import java.util.concurrent.TimeUnit;

import k.d0;
import k.g0;
import k.h_2;
import k.n0.a;
import k.y;

import n.u;

public abstract class NetworkModule {
    static h_2 provideCache(Context app) {
        // 10 * 1024 * 1024L is 10,485,760 bytes, kept under the app's cache directory. The L
        // suffix makes the multiplication long.
        return new h_2(app.getCacheDir(), 10 * 1024 * 1024L);
    }

    static d0 provideClient(h_2 cache) {

        d0.b base = new d0.b();

        a logger = new a();
        logger.d(a.a_2.NONE);

        base.d(cache);
        base.e(
                30,
                TimeUnit.SECONDS
        );
        base.f(
                30,
                TimeUnit.SECONDS
        );
        base.g(
                30,
                TimeUnit.SECONDS
        );
        base.a(logger);

        base.e(30, TimeUnit.SECONDS);
        base.f(30, TimeUnit.SECONDS);
        base.g(30, TimeUnit.SECONDS);

        // Adds the common headers, language and guest flag to every request
        base.a(chain -> {

            // The session and headers are read inside the lambda on each request. Changes to
            // language or guest state therefore apply without rebuilding the client.
            g0.a newRequest = chain.c().h();
            newRequest.d(y.g(App.getComponent().headersProvider().getHeaders()));
            newRequest.a("lang",App.getComponent().session().getLanguage());
            // Only guests get this header. Other requests carry no guest header at all, not a
            // "false" value.
            if(App.getComponent().session().isGuest()){
                newRequest.a("guest","true");
            }
            // Logs on every request and reads the session once more to do so.
            Log.d("HEADER ","provideClient: "+App.getComponent().session().getHeaderInfo());
            return chain.e(newRequest.b());
        });



        return base.c();
    }
    static u provideRetrofit(d0 client
    ) {
        u.b base = new u.b();
        base.c("https://app.example/api/");
        base.g(client);
        base.b(n.a0.b.k_2.f());
        base.b(n.a0.a.a.f());
        return base.e();
    }
    static u provideRxRetrofit(d0 client
    ) {

        // This line runs on every call to this method. The lambda it passes only prints the stack
        // trace.
        i.a.c0.a.y(throwable -> throwable.printStackTrace());
        u.b base = new u.b();
        base.c("https://app.example/api/");
        base.g(client);
        // This is the only step that differs from provideRetrofit. Otherwise both use the same
        // client and add the same two n.a0 entries in the same order.
        base.a(n.z.a.h_2.d());

        base.b(n.a0.b.k_2.f());
        base.b(n.a0.a.a.f());
        return base.e();
    }

    static Repository provideRepository(u retrofit) {
        return retrofit.b(Repository.class);
    }

    static RxRepository provideRxRepository(u retrofit) {
        return retrofit.b(RxRepository.class);
    }
}

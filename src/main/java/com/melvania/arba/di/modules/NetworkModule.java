/*
 * Builds the networking stack in layers, each later method taking the previous layer as input: a
 * disk Cache in the app's cache directory, an OkHttpClient using it, two Retrofit builders over
 * that client, and Repository or RxRepository proxies from a Retrofit. The header interceptor
 * reads App.getComponent() on every request, not at build time.
 */
package com.melvania.arba.di.modules;

import android.content.Context;
import android.util.Log;

import com.melvania.arba.App;
import com.melvania.arba.api.Repository;
import com.melvania.arba.api.RxRepository;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public abstract class NetworkModule {
    static Cache provideCache(Context app) {
        // The L suffix makes the size arithmetic long.
        return new Cache(app.getCacheDir(), 10 * 1024 * 1024L);
    }

    static OkHttpClient provideClient(Cache cache) {

        OkHttpClient.Builder base = new OkHttpClient.Builder();

        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        // With level NONE this interceptor, added below, logs nothing.
        logger.setLevel(HttpLoggingInterceptor.Level.NONE);

        base.cache(cache);
        base.connectTimeout(
                30,
                TimeUnit.SECONDS
        );
        base.readTimeout(
                30,
                TimeUnit.SECONDS
        );
        base.writeTimeout(
                30,
                TimeUnit.SECONDS
        );
        base.addInterceptor(logger);

        base.connectTimeout(30, TimeUnit.SECONDS);
        base.readTimeout(30, TimeUnit.SECONDS);
        base.writeTimeout(30, TimeUnit.SECONDS);

        // Adds the common headers, language and guest flag to every request
        base.addInterceptor(chain -> {

            Request.Builder newRequest = chain.request().newBuilder();
            // headers() replaces every header already on the request with the common set from
            // headersProvider, so it must run before the addHeader calls or it would erase lang
            // and guest.
            newRequest.headers(Headers.of(App.getComponent().headersProvider().getHeaders()));
            newRequest.addHeader("lang",App.getComponent().session().getLanguage());
            if(App.getComponent().session().isGuest()){
                newRequest.addHeader("guest","true");
            }
            Log.d("HEADER ","provideClient: "+App.getComponent().session().getHeaderInfo());
            return chain.proceed(newRequest.build());
        });



        return base.build();
    }
    static Retrofit provideRetrofit(OkHttpClient client
    ) {
        Retrofit.Builder base = new Retrofit.Builder();
        // The base URL can be overridden through the arba.api.url system property; otherwise the
        // built-in default is used.
        base.baseUrl(System.getProperty("arba.api.url", "https://app.example/api/"));
        base.client(client);
        // Retrofit tries converter factories in the order added, so the scalars converter handles
        // String and primitive types before Gson takes the rest.
        base.addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create());
        base.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        return base.build();
    }
    static Retrofit provideRxRetrofit(OkHttpClient client
    ) {

        // Installs a process-wide RxJava error handler that prints the stack trace of any
        // undeliverable error instead of letting it crash the app; calling this again replaces the
        // handler.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(throwable -> throwable.printStackTrace());
        Retrofit.Builder base = new Retrofit.Builder();
        base.baseUrl(System.getProperty("arba.api.url", "https://app.example/api/"));
        base.client(client);
        // This is the only step that differs from provideRetrofit. Otherwise both use the same
        // client and add the same two Converter.Factory entries in the same order.
        base.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());

        base.addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create());
        base.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        return base.build();
    }

    static Repository provideRepository(Retrofit retrofit) {
        return retrofit.create(Repository.class);
    }

    static RxRepository provideRxRepository(Retrofit retrofit) {
        return retrofit.create(RxRepository.class);
    }
}

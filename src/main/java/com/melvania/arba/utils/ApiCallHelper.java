/*
 * Wraps a Retrofit call in an RxJava Single that runs the request synchronously on the subscribing
 * thread, emitting the response body on success and an error otherwise.
 */
package com.melvania.arba.utils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

public class ApiCallHelper {
    public static <T> Single<T> toSingle(Call<T> call) {
        return Single.create(new SingleOnSubscribe<T>() {
            @Override
            public void subscribe(SingleEmitter<T> emitter) {
                try {
                    // Cloning gives each subscription a fresh request, because a Retrofit call
                    // runs only once. A non-2xx status becomes an HttpException, which goes to
                    // onError like any other failure.
                    Response<T> response = call.clone().execute();
                    if (!response.isSuccessful()) {
                        throw new HttpException(response);
                    }
                    emitter.onSuccess(response.body());
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

}

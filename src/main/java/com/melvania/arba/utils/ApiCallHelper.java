package com.melvania.arba.utils;

import i.a.r;
import i.a.s;
import i.a.u;

import n.d;
import n.j_2;
import n.t;

public class ApiCallHelper {
    /**
     * Executes the call synchronously on subscribe. A non-successful response becomes an error
     * carrying the response, as does any thrown exception.
     */
    public static <T> r<T> toSingle(d<T> call) {
        return r.b(new u<T>() {
            @Override
            public void a(s<T> emitter) {
                try {
                    t<T> response = call.b();
                    if (!response.f()) {
                        throw new j_2(response);
                    }
                    emitter.onSuccess(response.a());
                } catch (Exception e) {
                    emitter.a(e);
                }
            }
        });
    }

}

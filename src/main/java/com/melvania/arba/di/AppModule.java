/*
 * Holds the Context given at construction and builds the raw objects the factories request: a new
 * VehicleSyncManager, Gson or OfflineSyncManager per call, and a Context passed through
 * ContextUtils.wrapContext each time.
 */
package com.melvania.arba.di;

import android.content.Context;

import com.melvania.arba.language.ContextUtils;
import com.melvania.arba.new_pack.sync.OfflineSyncManager;
import com.melvania.arba.new_pack.sync.VehicleSyncManager;

import com.google.gson.Gson;

public class AppModule {

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    VehicleSyncManager provideConfig() {
        return new VehicleSyncManager();
    }

    Gson provideHttpClient() {
        return new Gson();
    }

    OfflineSyncManager provideAppConfig(){
        return new OfflineSyncManager();
    }

    Context provideContext(){
        return ContextUtils.wrapContext(context);
    }

}

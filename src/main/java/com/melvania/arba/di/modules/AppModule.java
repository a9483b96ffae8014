/*
 * Static provider methods that each build and return a new instance of a service type, passing the
 * Context only to the three types whose constructors take it. Factories in this package call these
 * methods and wrap each result in a null check, so no instance is cached here.
 */
package com.melvania.arba.di.modules;

import android.content.Context;

import com.melvania.arba.billing.BillingApi;
import com.melvania.arba.billing.BillingManager;
import com.melvania.arba.channels.selection.ChannelSelection;
import com.melvania.arba.channels.selection.ChannelSelectionStore;
import com.melvania.arba.device.LocationProvider;
import com.melvania.arba.services.store.CompanyStore;
import com.melvania.arba.services.store.CompanyStoreImpl;
import com.melvania.arba.utils.ModerationUtils;

public abstract class AppModule {

    static BillingApi providePreferences(Context context){
        return new BillingManager(context);
    }

    static ChannelSelectionStore provideChannelManager(){
        return new ChannelSelection();
    }

    static LocationProvider provideContextStore(Context context){

        return new LocationProvider(context);
    }

    static ModerationUtils provideAppUtils(Context context){
        return new ModerationUtils(context);
    }

    static CompanyStore provideServiceHost(){
        return new CompanyStoreImpl();
    }

}

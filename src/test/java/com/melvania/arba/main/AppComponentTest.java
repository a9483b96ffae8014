package com.melvania.arba.main;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.di.AppComponent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

/** The component the app builds hands out one of each shared object, whatever name a caller uses. */
@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {
    @BeforeClass
    public static void backend() {
        ArbaTestSupport.backend();
    }

    @Test
    public void sharedObjectsAreSingleAndMainActivityGetsTheSyncManager() {
        AppComponent component = App.getAppComponent();
        assertSame(component.provideRepository(), component.getApi());
        assertSame(component.provideCache(), component.getSession());
        assertSame(component.provideSettings(), component.getStorage());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(component.provideConfig(), main.syncManager);
        // Unscoped: each call builds a new one.
        assertNotSame(component.provideService(), component.provideService());
    }
}

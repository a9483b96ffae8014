package com.melvania.arba.new_pack.catalog;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.ViewIds;
import com.melvania.arba.api.models.catalog.CatalogType;
import com.melvania.arba.new_pack.VehicleTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class CatalogFragmentTest {
    @Test
    public void aFuelMarkAddedToThePersonalCatalogueIsStoredAndListed() throws Exception {
        VehicleTestSupport.ownerWithSampleCar();
        CatalogFragment catalog = CatalogFragment.Companion.newInstance(CatalogType.FUEL_MARK, null, null, null);
        VehicleTestSupport.show(catalog);
        catalog.requireView().findViewById(ViewIds.toolbarAction).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(ViewIds.nameET)).setText("Shell V-Power");
        add.findViewById(ViewIds.saveButton).performClick();

        RecyclerView list = catalog.requireView().findViewById(ViewIds.catalogRV);
        ArbaTestSupport.waitUntil(() -> stored("Shell V-Power"));
        ArbaTestSupport.waitUntil(() -> VehicleTestSupport.shows(list, "ShellV-Power"));
    }

    private static boolean stored(String name) {
        try {
            return VehicleTestSupport.api().getCatalogFuelMarks("en").execute().body().stream().anyMatch(m -> name.equals(m.getName()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

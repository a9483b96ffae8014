/*
 * Builds an expense with one invoice line, going through each screen as the user would. From the
 * vehicle page, the FAB and then the dialog's service button open the expense form, and its
 * add-category button opens the line form. The line's name, price and quantity are typed, and its
 * category is chosen in the catalogue, which returns to the same line form. Saving returns to the
 * expense, whose list must then hold exactly one line, with screenshots taken along the way.
 */
package com.melvania.arba.vehicle_dsb.adapter;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.ViewIds;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.catalog.CatalogFragment;
import com.melvania.arba.vehicle_dsb.ReceiptEditFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.melvania.arba.new_pack.garage.detail.OwnerPageSupport.ownerOnTheVehiclePage;
import static com.melvania.arba.new_pack.garage.detail.OwnerPageSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An expense's invoice line: written with a category from the catalogue, it is listed on the expense. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class InvoiceEditFragmentTest {
    @Test
    public void aLineWithACatalogueCategoryIsAddedToTheExpense() {
        MainActivity main = ownerOnTheVehiclePage("lines1@example.org");
        // The FAB opens a dialog, and its service button is found through the latest dialog.
        top(main).requireView().findViewById(ViewIds.vehicleFab).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.serviceAndRepairingButton).performClick();
        Fragment expense = top(main);
        assertTrue(expense instanceof ReceiptEditFragment);
        expense.requireView().findViewById(ViewIds.addCategory).performClick();

        Fragment line = top(main);
        assertTrue(line instanceof InvoiceEditFragment);
        ((EditText) line.requireView().findViewById(R.id.et_name)).setText("Brake pads");
        ((EditText) line.requireView().findViewById(R.id.et_price)).setText("40");
        ((EditText) line.requireView().findViewById(R.id.et_quantity)).setText("2");
        // Tapping the category field opens the catalogue on top of the line form.
        line.requireView().findViewById(R.id.tv_category).performClick();
        Fragment catalogue = top(main);
        assertTrue(catalogue instanceof CatalogFragment);
        RecyclerView categories = catalogue.requireView().findViewById(ViewIds.catalogRV);
        // Rows are built after the catalogue loads, so the list is polled until it has children.
        ArbaTestSupport.waitUntil(() -> categories.getChildCount() > 0);
        android.view.View row = null;
        // The first row whose layout takes clicks is picked, and the loop stops as soon as one is
        // found.
        for (int i = 0; row == null && i < categories.getChildCount(); i++)
            if (categories.getChildAt(i).findViewById(R.id.constraintLayoutCategory).hasOnClickListeners()) row = categories.getChildAt(i);
        TextView sub = row.findViewById(R.id.itemSubTV);
        // The expected label is the subtitle when it is shown, and the row's name otherwise.
        String name = (sub.isShown() ? sub : (TextView) row.findViewById(R.id.itemNameTV)).getText().toString();
        row.findViewById(R.id.constraintLayoutCategory).performClick();
        // Choosing a category must return to the same line form instance, not to a new one.
        assertEquals(line, top(main));
        // The category field must now show the label read from the chosen row.
        assertEquals(name, ((TextView) line.requireView().findViewById(R.id.tv_category)).getText().toString());
        ArbaTestSupport.screenshot(main, "invoice_line");
        line.requireView().findViewById(R.id.btn_save).performClick();

        // Saving the line must bring back the same expense form.
        assertEquals(expense, top(main));
        RecyclerView lines = expense.requireView().findViewById(ViewIds.rvInvoices);
        // One saved line means the expense's adapter holds exactly one item.
        assertEquals(1, lines.getAdapter().getItemCount());
        ArbaTestSupport.screenshot(main, "expense_with_line");
    }
}

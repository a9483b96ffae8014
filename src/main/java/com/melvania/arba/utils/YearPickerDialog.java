/*
 * Wraps an AlertDialog holding a NumberPicker of years from 1900 to the current year; the
 * constructor builds it, show displays it, and OK passes the picked year to YearSelectListener
 * before dismissing.
 */
package com.melvania.arba.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.melvania.arba.R;

import java.util.Calendar;

public class YearPickerDialog {
    private final AlertDialog dialog;

    public YearPickerDialog(Context context, YearSelectListener listener) {
        // Get the current year
        final int curYear = Calendar.getInstance().get(Calendar.YEAR); // max value

        // Inflate the dialog view
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_year_picker, null);
        final NumberPicker picker = view.findViewById(R.id.np_dialog_year);
        // Max and start are the current year read once at construction, so a dialog kept across
        // New Year still stops at the old year.
        picker.setMinValue(1900);
        picker.setMaxValue(curYear);
        picker.setValue(curYear);

        // Handle positive button click
        DialogInterface.OnClickListener positiveOnClickListener = (dlg, btn) -> {
            // Reads the picker when OK is tapped, not while it scrolls.
            listener.onYearSelected(picker.getValue());
            dlg.dismiss();
        };

        DialogInterface.OnClickListener negativeOnClickListener = (dlg, btn) -> dlg.dismiss();

        // Build the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.YearPickerStyle);
        builder.setView(view);
        // Back press or an outside tap cancels without calling the listener.
        builder.setCancelable(true);
        builder.setPositiveButton(android.R.string.ok, positiveOnClickListener);
        builder.setNegativeButton(android.R.string.cancel, negativeOnClickListener);
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }

    public interface YearSelectListener {
        void onYearSelected(int year);
    }
}

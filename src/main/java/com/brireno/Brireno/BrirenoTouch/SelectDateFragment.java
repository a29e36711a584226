package com.brireno.Brireno.BrirenoTouch;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker. The picked date is written as dd/MM/yyyy into the activity's datetext when the date
 * flag in GlobalClass is "1", else into datetextto.
 */
public class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        GlobalClass mApp = (GlobalClass) getActivity().getApplicationContext();
        int field = "1".equals(mApp.getDateFlag()) ? R.id.datetext : R.id.datetextto;
        ((TextView) getActivity().findViewById(field))
                .setText(String.format(Locale.US, "%02d/%02d/%04d", day, month + 1, year));
    }
}

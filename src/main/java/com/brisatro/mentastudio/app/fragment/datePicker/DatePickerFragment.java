/*
 * Dialog fragment that shows a date picker and hands the chosen date to a DatePickerInterface
 * listener, both as numbers and as a dd/MM/yyyy string. The caller sets the listener, and
 * optionally a starting date, before showing it.
 */
package com.brisatro.mentastudio.app.fragment.datePicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.logs.Buzlog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Optional starting date. When it is null, the picker opens on the current date.
     */
    Date date;
    CommonInterfaces.DatePickerInterface listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        Calendar calendar = Calendar.getInstance();
        if(date != null){
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat.format(date);
            calendar = dateFormat.getCalendar();
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        Buzlog.e("", "date: " + year + "-" + month + "-" + day);
        // DatePicker months are zero-based, so month + 1 is shown in the string while the raw
        // month is passed on. For example, day 5 and month 2 give "05/03/" plus the year, and
        // month 9 gives "10" with no padding. The listener must be set before a date is picked.
        listener.setDateSet(year, month, day, (day < 10? "0" + String.valueOf(day): day) + "/" + (month < 9? "0"+  String.valueOf(month + 1): month + 1) + "/" + year);
    }

    public CommonInterfaces.DatePickerInterface getListener() {
        return listener;
    }

    public void setListener(CommonInterfaces.DatePickerInterface listener) {
        this.listener = listener;
    }

    public void setDate(Date mDate) {
        this.date = mDate;
    }
}

/*
 * Dialog fragment that shows a time picker and passes the chosen hour and minute to a
 * TimePickerInterface listener, together with an H:mm string. The caller sets the listener, and
 * optionally a Date, before showing it.
 */
package com.brisatro.mentastudio.app.fragment.datePicker;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

import com.brisatro.mentastudio.app.interfaces.CommonInterfaces;
import com.brisatro.mentastudio.app.logs.Buzlog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    /**
     * Optional source for the initial hour and minute. When it is null, the picker starts at the
     * current time.
     */
    Date date;
    CommonInterfaces.TimePickerInterface listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default time in the picker
        Calendar calendar = Calendar.getInstance();
        if(date != null){
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat.format(date);
            calendar = dateFormat.getCalendar();
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        // Uses 12- or 24-hour mode according to the device setting.
        return new TimePickerDialog(getActivity(), this, hour, minute,
                android.text.format.DateFormat.is24HourFormat(getActivity()));
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Buzlog.e("", "date: " + hourOfDay + "-" + minute);
        // Only the minute is zero-padded. Hour 9 with minute 5 gives "9:05", and hour 14 with
        // minute 30 gives "14:30".
        String minutoString = minute < 10? "0"+String.valueOf(minute): String.valueOf(minute);
        // Throws if no listener has been set by the time the user confirms a time.
        listener.setTimeSet(hourOfDay, minute, String.valueOf(hourOfDay) + ":" + minutoString);
    }

    public CommonInterfaces.TimePickerInterface getListener() {
        return listener;
    }

    public void setListener(CommonInterfaces.TimePickerInterface listener) {
        this.listener = listener;
    }

    public void setDate(Date mDate) {
        this.date = mDate;
    }
}

package com.nordetec.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.nordetec.R;

import java.util.Calendar;

/**
 * Dialog with a date and a time picker, opened on a day shown on a month-calendar page. On OK it
 * gives the listener the picked day and time and the page that shows the picked month.
 */
public class DateTimePickerDialog extends Dialog implements View.OnClickListener {
	private final DateSelectListener listener;
	/**
	 * year and month are kept only to work out the page of the picked month.
	 */
	private final int year, month, page;
	private final DatePicker datePicker;
	private final TimePicker timePicker;

	public DateTimePickerDialog(Context context, DateSelectListener listener, int year, int month, int day, int page) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_date_time_picker);
		this.listener = listener;
		this.year = year;
		this.month = month;
		this.page = page;
		datePicker = (DatePicker) findViewById(R.id.dialog_date_time_date);
		datePicker.updateDate(year, month, day);
		timePicker = (TimePicker) findViewById(R.id.dialog_date_time_time);
		// Only the date is preset; the time picker opens on the current time.
		timePicker.setIs24HourView(true);
		findViewById(R.id.dialog_date_time_ok).setOnClickListener(this);
		findViewById(R.id.dialog_date_time_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismissed for both buttons, before the OK check.
		dismiss();
		if (v.getId() != R.id.dialog_date_time_ok)
			return;
		int y = datePicker.getYear(), m = datePicker.getMonth(), d = datePicker.getDayOfMonth();
		Calendar time = Calendar.getInstance();
		// clear() zeroes seconds and milliseconds, which getInstance() would carry over from now.
		time.clear();
		time.set(y, m, d, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		// Pages move by whole months. Opened on page 600 at month 2, a pick in month 0 of the next
		// year gives 600 + 1*12 + 0 - 2 = 610.
		listener.onDateSelected(y, m, d, time.getTimeInMillis(), page + (y - year) * 12 + m - month);
	}
}

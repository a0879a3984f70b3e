/*
 * Popup date picker that shows either solar wheels (year, month, day, and for some types hour and
 * minute) or lunar wheels (year, month with leap month, day), chosen by type and the lunar flag.
 * Two PickerWheelHolder slots, index 0 for solar and index 1 for lunar, are each set up once by
 * setupSolarWheels or setupLunarWheels, and every setup call then has setDate push the stored date
 * onto the wheels. Listener classes in this package rebuild dependent wheels and read values back
 * through saveSelectedDate, which writes the shared MyCalendar and the date field. Switching
 * calendars saves from the old wheels, flips lunar, then runs initWheels for the new calendar.
 */
package com.nordetec.view.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nordetec.R;
import com.nordetec.base.ItemResultListener;
import com.nordetec.utils.MyCalendar;
import com.nordetec.view.wheel.WheelView;
import com.nordetec.view.wheel.wheel.adapter.ArrayWheelAdapter;
import com.nordetec.view.wheel.wheel.adapter.NumLabelWheelAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期选择器，可选阳历或农历
 */
@SuppressWarnings("deprecation")
public class BirthdayPickerDialog extends TitlePopupWindow {
	Context context;
	/**
	 * Index 0 holds the solar wheels and index 1 the lunar ones, as every access in this class
	 * shows; the instance initializer fills both before any constructor body runs.
	 */
	private PickerWheelHolder[] wheelHolders;
	/**
	 * Which calendar is shown; CalendarTypeChangeListener changes it just before calling
	 * initWheels.
	 */
	boolean lunar = false;

	/**
	 * Last date set or saved; the confirm callback receives null, so callers read the result
	 * through getDate.
	 */
	private Date date;
	ItemResultListener callback;

	private int type = 0;// 0 年月日，1 年月，2 年，3 可切换阳历/农历，4 年月日时分
	protected LayoutInflater inflater;
	/**
	 * Shared converter between Date and solar or lunar fields; saveSelectedDate and setDate both
	 * overwrite its state.
	 */
	private MyCalendar calendar = new MyCalendar();

	/**
	 * Text style handed to every wheel adapter, including the ones the listeners rebuild later.
	 */
	int textColor;
	int textSize;
	{
		wheelHolders = new PickerWheelHolder[] { new PickerWheelHolder(this), new PickerWheelHolder(this) };
	}

	public BirthdayPickerDialog(Context context, Date date, int type) {
		this(context, date, type, false);
		this.context = context;
	}

	public BirthdayPickerDialog(Context context, Date date, int type, boolean lunar) {
		super(context, R.layout.n_dialog_birthdaypicker);
		inflater = LayoutInflater.from(context);
		// A null date falls back to the time held by the freshly created calendar.
		this.date = date == null ? calendar.getTime() : date;
		this.lunar = lunar;
		this.type = type;
		this.context = context;
		// Types 2 and 3, and any other value, all get the year title.
		if (type == 0)
			setTitle("选择日期");
		else if (type == 1)
			setTitle("选择月份");
		else if (type == 4)
			setTitle("选择时间");
		else
			setTitle("选择年份");
		textColor = context.getResources().getColor(R.color.text_color);
		textSize = 18;

		// Only type 3 shows the solar/lunar radio buttons. The listener is attached first, so
		// checking a button here can already switch calendars through it.
		if (type == 3) {
			RadioGroup group = (RadioGroup) customView.findViewById(R.id.radios);
			group.setOnCheckedChangeListener(new CalendarTypeChangeListener(this));
			if (lunar)
				((RadioButton) customView.findViewById(R.id.radio1)).setChecked(true);
			else
				((RadioButton) customView.findViewById(R.id.radio2)).setChecked(true);
		} else {
			customView.findViewById(R.id.radios).setVisibility(View.GONE);
			// Type 4 shows the hour and minute wheels, type 1 hides the day wheel, and type 2
			// hides both the month and day wheels.
			if (type == 4) {
				customView.findViewById(R.id.year_yangli).setVisibility(View.VISIBLE);
				customView.findViewById(R.id.hour_yangli).setVisibility(View.VISIBLE);
				customView.findViewById(R.id.nongliLin).setVisibility(View.GONE);
				customView.findViewById(R.id.min_yangli).setVisibility(View.VISIBLE);
			} else if (type == 1) {
				customView.findViewById(R.id.day_yangli).setVisibility(View.GONE);
			} else if (type == 2) {
				customView.findViewById(R.id.month_yangli).setVisibility(View.GONE);
				customView.findViewById(R.id.day_yangli).setVisibility(View.GONE);
			}
			customView.findViewById(R.id.nongliLin).setVisibility(View.GONE);
		}
		// After the wheels are built, the OK button is rebound, so PickerConfirmListener replaces
		// the base class's own OK handling.
		initWheels();
		rootView.findViewById(R.id.btn_ok).setOnClickListener(new PickerConfirmListener(this));
	}

	/**
	 * Turns a 0-based lunar month wheel index into the month number MyCalendar takes. It is
	 * normally index+1; the leap month becomes its negative, and later months shift down by one.
	 * With leapMonth 4: index 3 gives 4, index 4 gives -4, index 5 gives 5.
	 */
	private int toLeapAwareMonth(int month, int leapMonth) {
		int m = month + 1;
		if (leapMonth > 0) {
			if (month == leapMonth)
				m = -month;
			else if (month > leapMonth)
				m--;
		}
		return m;
	}

	/**
	 * Copies the wheels of the given calendar into calendar and date. It returns without any
	 * change if that calendar's wheels were never set up. The year index is offset by baseYear and
	 * the day index by one. The solar month stays 0-based, matching the Calendar.MONTH value that
	 * setDate reads.
	 */
	void saveSelectedDate(boolean lunar) {
		if (lunar) {
			PickerWheelHolder wh = wheelHolders[1];
			if (wh.needsInit)
				return;
			int year = wh.yearWheel.getCurrentItem() + wh.baseYear;
			int month = wh.monthWheel.getCurrentItem();
			month = toLeapAwareMonth(month, wh.leapMonth);
			int day = wh.dayWheel.getCurrentItem() + 1;
			calendar.setLunarDate(year, month, day);
			date = calendar.getTime();
		} else {
			PickerWheelHolder wh = wheelHolders[0];
			if (wh.needsInit)
				return;
			int year = wh.yearWheel.getCurrentItem() + wh.baseYear;
			int month = wh.monthWheel.getCurrentItem();
			int day = wh.dayWheel.getCurrentItem() + 1;
			// Hour and minute are read for every solar type but used only for type 4.
			int hour = wh.hourWheel.getCurrentItem();
			int min = wh.minuteWheel.getCurrentItem();
			if (type == 4) {
				calendar.set(year, month, day, hour, min);
			} else {
				calendar.set(year, month, day);
			}
			date = calendar.getTime();
		}
	}

	/**
	 * Inverse of toLeapAwareMonth, fed month-1 from MyCalendar. With leapMonth 4, regular month 5
	 * arrives as 4 and becomes index 5, and leap month -4 arrives as -5 and becomes index 4.
	 */
	private int fromLeapAwareMonth(int month, int leapMonth) {
		if (leapMonth > 0) {
			if (month < 0)
				return leapMonth;
			if (month >= leapMonth)
				month++;
		}
		return month;
	}

	final void initWheels() {
		if (lunar)
			setupLunarWheels();
		else
			setupSolarWheels();
	}

	/**
	 * Rebuilds the lunar day wheel from the day names for the selected lunar year and leap-aware
	 * month; the lunar year and month listeners call it.
	 */
	final void updateDayWheel() {
		PickerWheelHolder wh = wheelHolders[1];
		int year = wh.yearWheel.getCurrentItem();
		int month = wh.monthWheel.getCurrentItem();
		month = toLeapAwareMonth(month, wh.leapMonth);
		WheelView dw = wh.dayWheel;
		List<String> days = MyCalendar.getLunarDayNames(year + wheelHolders[1].baseYear, month);
		// Keeps the day index across the adapter swap; it is not clamped when the
		// new month is shorter.
		int day = dw.getCurrentItem();
		ArrayWheelAdapter<String> da = new ArrayWheelAdapter<String>(context, days.toArray(new String[] {}));
		da.setTextColor(textColor);
		da.setTextSize(textSize);
		dw.setViewAdapter(da);
		dw.setCurrentItem(day);
	}

	/**
	 * Returns this so the call can be chained after the constructor.
	 */
	public BirthdayPickerDialog setCallback(ItemResultListener callback) {
		this.callback = callback;
		return this;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * Moves the current calendar's wheels to date, so that calendar's holder must already have its
	 * wheels bound. Lunar fields come from MyCalendar's LUNAR_ keys, and the month goes through
	 * fromLeapAwareMonth. Only the lunar branch and type 3 swap which row is visible.
	 */
	public void setDate(Date date) {
		this.date = date;
		calendar.setTime(date);
		if (lunar) { // 农历
			PickerWheelHolder wh = wheelHolders[1];
			int year = calendar.get(MyCalendar.LUNAR_YEAR);
			int month = calendar.get(MyCalendar.LUNAR_MONTH);
			int day = calendar.get(MyCalendar.LUNAR_DAY);
			wh.yearWheel.setCurrentItem(year - wh.baseYear);
			wh.monthWheel.setCurrentItem(fromLeapAwareMonth(month - 1, wh.leapMonth));
			wh.dayWheel.setCurrentItem(day - 1);
			customView.findViewById(R.id.nongliLin).setVisibility(View.VISIBLE);
			customView.findViewById(R.id.yangliLin).setVisibility(View.GONE);
		} else {// 阳历
			PickerWheelHolder wh = wheelHolders[0];
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			if (type == 4) {
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int minute = calendar.get(Calendar.MINUTE);
				wh.hourWheel.setCurrentItem(hour);
				wh.minuteWheel.setCurrentItem(minute);
			}
			wh.yearWheel.setCurrentItem(year - wh.baseYear);
			wh.monthWheel.setCurrentItem(month);
			wh.dayWheel.setCurrentItem(day - 1);
			if (type == 3) {
				customView.findViewById(R.id.nongliLin).setVisibility(View.GONE);
				customView.findViewById(R.id.yangliLin).setVisibility(View.VISIBLE);
			}
		}
	}

	/*
	 * Setup the wheels for solar calendar
	 */
	public void setupSolarWheels() {
		// Binds and configures the solar wheels only on first use. The year adapter starts at
		// 1901, matching baseYear, so index 0 is 1901.
		PickerWheelHolder wh = wheelHolders[0];
		if (wh.needsInit) {
			wh.yearWheel = (WheelView) customView.findViewById(R.id.year_yangli);
			wh.monthWheel = (WheelView) customView.findViewById(R.id.month_yangli);
			wh.dayWheel = (WheelView) customView.findViewById(R.id.day_yangli);
			wh.hourWheel = (WheelView) customView.findViewById(R.id.hour_yangli);
			wh.minuteWheel = (WheelView) customView.findViewById(R.id.min_yangli);
			wh.baseYear = 1901;
			WheelView hw = wh.hourWheel;
			NumLabelWheelAdapter hv = new NumLabelWheelAdapter(context, 0, 23);
			hv.setLabel("时");
			hv.setTextColor(textColor);
			hv.setTextSize(textSize);
			hw.setCyclic(false);
			hw.setVisibleItems(7);
			hw.setViewAdapter(hv);

			WheelView mw = wh.minuteWheel;
			NumLabelWheelAdapter mv = new NumLabelWheelAdapter(context, 0, 59);
			mv.setLabel("分");
			mv.setTextColor(textColor);
			mv.setTextSize(textSize);
			mw.setCyclic(false);
			mw.setVisibleItems(7);
			mw.setViewAdapter(mv);

			WheelView yw = wh.yearWheel;
			NumLabelWheelAdapter yv = new NumLabelWheelAdapter(context, 1901, 2050);
			yv.setLabel("年");
			yv.setTextColor(textColor);
			yv.setTextSize(textSize);
			yw.setCyclic(false);
			yw.setVisibleItems(7);
			yw.setViewAdapter(yv);

			WheelView mow = wh.monthWheel;
			NumLabelWheelAdapter mov = new NumLabelWheelAdapter(context, 1, 12);
			mov.setLabel("月");
			mov.setTextColor(textColor);
			mov.setTextSize(textSize);
			mow.setCyclic(true);
			mow.setVisibleItems(7);
			mow.setViewAdapter(mov);

			// The day wheel gets its adapter only from DayWheelChangedListener, when the year or
			// month wheel changes; type 1 sets up neither.
			if (type != 1) {
				WheelView dw = wh.dayWheel;
				dw.setCyclic(true);
				dw.setVisibleItems(7);
				DayWheelChangedListener dayListener = new DayWheelChangedListener(this, yw, mow, dw);
				yw.addChangingListener(dayListener);
				mow.addChangingListener(dayListener);
			}
			wh.needsInit = false;
		}
		// Runs on every call, so returning to an already built calendar still shows the saved
		// date.
		setDate(date);
	}

	/*
	 * Setup the wheels for lunar calendar
	 */
	public void setupLunarWheels() {
		// Lunar counterpart of setupSolarWheels: the month and day wheels are filled later by the
		// listeners.
		PickerWheelHolder wh = wheelHolders[1];
		if (wh.needsInit) {
			wh.yearWheel = (WheelView) customView.findViewById(R.id.year_nongli);
			wh.monthWheel = (WheelView) customView.findViewById(R.id.month_nongli);
			wh.dayWheel = (WheelView) customView.findViewById(R.id.day_nongli);

			wh.baseYear = 1901;
			WheelView yw = wh.yearWheel;
			NumLabelWheelAdapter ya = new NumLabelWheelAdapter(context, 1901, 2050);
			ya.setLabel("年");
			ya.setTextColor(textColor);
			ya.setTextSize(textSize);
			yw.setCyclic(false);
			yw.setVisibleItems(7);
			yw.setViewAdapter(ya);

			// This wheel gets no adapter here; LunarYearChangedListener fills it when the year
			// changes.
			WheelView mw = wh.monthWheel;
			mw.setCyclic(true);
			mw.setVisibleItems(7);

			WheelView dw = wh.dayWheel;
			dw.setCyclic(true);
			dw.setVisibleItems(7);

			// A year change refills the months and then the days; a month change refills only the
			// days.
			LunarYearChangedListener yearListener = new LunarYearChangedListener(this, wh, mw);
			WheelUpdateListener monthListener = new WheelUpdateListener(this);
			yw.addChangingListener(yearListener);
			mw.addChangingListener(monthListener);
			wh.needsInit = false;
		}
		setDate(date);
	}

}

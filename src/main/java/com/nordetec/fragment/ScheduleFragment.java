/*
 * Local day schedule: a calendar ScheduleLayout picks a day, and LoadRoutesTask fetches that day's
 * routes in the background. The routes come back to onResult, which fills ScheduleAdapter and
 * picks empty or list mode. The selected day is held in year, month and day, set by setDate, which
 * also forwards it to a hosting CalendarActivity. A new entry typed in contentInput is saved
 * through AddRouteTask. A time picked in DateTimePickerDialog is held in pendingTime until the
 * next entry is saved.
 */
package com.nordetec.fragment;

import android.os.AsyncTask;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.nordetec.R;
import com.nordetec.activity.CalendarActivity;
import com.nordetec.base.BaseFragment;
import com.nordetec.callback.DateChangeListener;
import com.nordetec.callback.ResultCallback;
import com.nordetec.module.Route;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.ToastUtil;
import com.nordetec.view.dialog.DateSelectListener;
import com.nordetec.view.dialog.DateTimePickerDialog;
import com.nordetec.view.schedule.AddRouteTask;
import com.nordetec.view.schedule.LoadRoutesTask;
import com.nordetec.view.schedule.ScheduleAdapter;
import com.nordetec.view.schedule.ScheduleLayout;
import com.nordetec.view.schedule.ScheduleRecyclerView;

import java.util.Calendar;
import java.util.List;

public class ScheduleFragment extends BaseFragment implements View.OnClickListener, DateChangeListener, ResultCallback<List<Route>>, DateSelectListener {
    private ScheduleRecyclerView scheduleRecycler;
    ScheduleAdapter scheduleAdapter;
    RelativeLayout noTaskLayout;
    ScheduleLayout scheduleLayout;
    EditText contentInput;
    /**
     * Selected day. The month is zero-based, as taken from Calendar.MONTH in initToday.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Time chosen in the picker. It is stamped onto the next saved route and reset to 0 by
     * ScheduleRouteCallback once a save succeeds.
     */
    long pendingTime;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_schedule, container, false);
    }

    @Override
    protected void initView() {
        scheduleLayout = (ScheduleLayout) findView(R.id.slSchedule);
        contentInput = (EditText) findView(R.id.etInputContent);
        noTaskLayout = (RelativeLayout) findView(R.id.rlNoTask);
        // The fragment receives the calendar's date changes through DateChangeListener.
        scheduleLayout.setOnCalendarClickListener(this);

        findView(R.id.ibMainClock).setOnClickListener(this);
        findView(R.id.ibMainOk).setOnClickListener(this);
        initRecycler();

        bindListeners();
    }

    @Override
    protected void initData() {
        super.initData();
        // Only sets today's date. Routes are fetched by loadSchedule, which runs from refreshData
        // and on date changes.
        initToday();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        loadSchedule();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibMainClock:
                showDatePicker();
                break;
            case R.id.ibMainOk:
                submitContent();
                break;
        }
    }

    @Override
    public void onDateChanged(int year, int month, int day) {
        setDate(year, month, day);
        // The picked day is stored before the reload so that LoadRoutesTask reads the new date.
        loadSchedule();
    }

    @Override
    public void onTimeChanged(int year, int month, int day) {

    }

    @Override
    public void onDateSelected(int year, int month, int day, long time, int page) {
        // The picker returns the month page to show. The day is selected 100 ms later through
        // ScrollToDateRunnable, so it applies to the month view shown after the page switch.
        scheduleLayout.getMonthCalendar().setCurrentItem(page);
        scheduleLayout.postDelayed(new ScrollToDateRunnable(this, year, month, day), 100L);
        pendingTime = time;
    }

    @Override
    public void onResult(List<Route> routes) {
        scheduleAdapter.setRoutes(routes);
        // An empty day shows the no-task layout and switches the schedule layout to empty mode;
        // otherwise list mode is used.
        noTaskLayout.setVisibility(routes.size() == 0 ? View.VISIBLE : View.GONE);
        switchMode(routes.size());
    }

    public void loadSchedule() {
        // THREAD_POOL_EXECUTOR lets the load run alongside other AsyncTasks instead of queuing on
        // the serial default executor.
        new LoadRoutesTask(activity, this, year, month, day).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void initRecycler() {
        scheduleRecycler = scheduleLayout.getSchedulerRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scheduleRecycler.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Change animations are off, so updating a row redraws it without the cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        scheduleRecycler.setItemAnimator(itemAnimator);
        scheduleAdapter = new ScheduleAdapter(activity, this);
        scheduleRecycler.setAdapter(scheduleAdapter);
    }

    private void bindListeners() {
        contentInput.addTextChangedListener(new ContentTextWatcher(this));
        contentInput.setOnKeyListener(new ScheduleKeyListener(this));
    }

    /**
     * Only a count of exactly 0 selects empty mode. The day is passed to either mode.
     */
    final void switchMode(int count) {
        if (count == 0) {
            scheduleLayout.showEmptyMode(day);
        } else {
            scheduleLayout.showListMode(day);
        }
    }

    private void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        // Forwarding keeps a hosting CalendarActivity in step with the day shown here. Other hosts
        // get nothing.
        if (activity instanceof CalendarActivity) {
            ((CalendarActivity) activity).onDateSelected(year, month, day);
        }
    }

    private void showDatePicker() {
        // The picker gets the calendar's current month page so it can return a page for
        // onDateSelected.
        int page = scheduleLayout.getMonthCalendar().getCurrentItem();
        new DateTimePickerDialog(activity, this, year, month, day, page).show();
    }

    private void initToday() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        setDate(year, month, day);
    }

    private void submitContent() {
        String text = contentInput.getText().toString();
        // Empty input shows a toast and returns before the keyboard is hidden or any route is
        // built.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(activity, R.string.schedule_input_content_is_no_null);
            return;
        }
        hideKeyboard();
        Route route = new Route();
        route.setContent(text);
        // New routes start with status 0 and the pending time. That time stays 0 when no time was
        // picked since the last save.
        route.setStatus(0);
        route.setTimestamp(pendingTime);
        route.setYear(year);
        route.setMonth(month);
        route.setDay(day);
        new AddRouteTask(activity, new ScheduleRouteCallback(this), route).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void hideKeyboard() {
        contentInput.clearFocus();
        AppUtil.hideKeyboard(contentInput);
    }
}

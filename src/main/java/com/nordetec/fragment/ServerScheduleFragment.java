/*
 * Server-backed day schedule. A calendar click turns the chosen day into a zero-padded
 * year-month-day string and requests that day's routes through HttpUtils. ServerScheduleCallback
 * then fills routes and builds the RouteListAdapter. The fragment registers with EventBus in
 * initView and unregisters in onDestroy; while registered, each StringHolder event triggers a
 * reload for the current selected date.
 */
package com.nordetec.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nordetec.R;
import com.nordetec.activity.CalendarActivity;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseFragment;
import com.nordetec.callback.DateChangeListener;
import com.nordetec.module.Route;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.StringHolder;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.schedule.RouteListAdapter;
import com.nordetec.view.schedule.ScheduleLayout;
import com.nordetec.view.schedule.ScheduleRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;

public class ServerScheduleFragment extends BaseFragment implements DateChangeListener {
    private ScheduleRecyclerView scheduleRecycler;
    private RouteListAdapter scheduleAdapter;
    RelativeLayout noTaskLayout;
    private ScheduleLayout scheduleLayout;
    private int year;
    private int month;
    private int day;
    /**
     * Shared with ServerScheduleCallback, which replaces it with each parsed response before
     * initRecycler wraps it.
     */
    List<Route> routes = new ArrayList<>();
    /**
     * Date string sent with the request. It starts as today and changes only in onDateChanged.
     */
    private String selectedDate = ValueUtil.formatDate(new Date());//默认当天时间

    private Integer pageType = 1;


    public static ServerScheduleFragment newInstance() {
        return new ServerScheduleFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_schedule1, container, false);
    }

    @Override
    protected void initView() {
        // Registering here and unregistering in onDestroy keeps onEvent live from view setup until
        // the fragment is destroyed.
        EventBus.getDefault().register(this);
        scheduleLayout = (ScheduleLayout) findView(R.id.slSchedule);
        noTaskLayout = (RelativeLayout) findView(R.id.rlNoTask);
        scheduleLayout.setOnCalendarClickListener(this);
        // The first request goes out with today's date from the selectedDate initializer.
        loadSchedule();
    }

    @Override
    protected void initData() {
        super.initData();
        initToday();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }


    @Override
    public void onDateChanged(int year, int month, int day) {
        setDate(year, month, day);
        // The month is zero-based, so month + 1 is written, and one-digit month and day values get
        // a leading 0. Month index 8 and day 7 give year + "-09-07".
        if ((month + 1) < 10) {
            if (day < 10) {
                selectedDate = year + "-" + "0" + (month + 1) + "-" + "0" + day;
            } else {
                selectedDate = year + "-" + "0" + (month + 1) + "-" + day;
            }
        } else {
            if (day < 10) {
                selectedDate = year + "-" + (month + 1) + "-" + "0" + day;
            } else {
                selectedDate = year + "-" + (month + 1) + "-" + day;
            }
        }
        loadSchedule();
    }

    @Override
    public void onTimeChanged(int year, int month, int day) {

    }

    /**
     * Called by ServerScheduleCallback, not by initView, so the recycler gets its layout manager
     * and adapter only after a successful response.
     */
    final void initRecycler() {
        scheduleRecycler = scheduleLayout.getSchedulerRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scheduleRecycler.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Change animations are disabled, so rebound rows redraw without a cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        scheduleRecycler.setItemAnimator(itemAnimator);
        scheduleAdapter = new RouteListAdapter(activity, this, routes);
        scheduleRecycler.setAdapter(scheduleAdapter);
    }

    private void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        if (activity instanceof CalendarActivity) {
            ((CalendarActivity) activity).onDateSelected(year, month, day);
        }
    }

    private void initToday() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        setDate(year, month, day);
    }

    private void loadSchedule() {
        // Only selectedDate is sent; the first argument is passed as null.
        HttpUtils.request(ApiParams.getRouteByParmParams(null, selectedDate), new ServerScheduleCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this by its onEvent name for each posted StringHolder. The value is only
     * logged, and the schedule reloads for the current date.
     */
    public void onEvent(StringHolder holder) {
        Log.d("devtag", "----onEvent收到了消息：" + holder.getValue());
        loadSchedule();
    }
}

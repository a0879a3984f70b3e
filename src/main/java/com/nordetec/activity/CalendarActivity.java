/*
 * Shows the user's appointment schedule: a ServerScheduleFragment in flMainContainer, under a
 * title bar that shows the selected date as a month name plus a day or "today". initView builds
 * the title bar and a two-item popup menu on the right icon, shows the fragment and registers a
 * broadcast receiver for addEventSetAction, which onDestroy unregisters. initData refreshes the
 * title from the stored date and starts EventSetLoadTask, whose list is delivered to onResult.
 * Returning from a request with code 11 posts a StringHolder on the default EventBus.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.base.BaseApplication;
import com.nordetec.base.BaseCalendarActivity;
import com.nordetec.base.BaseFragment;
import com.nordetec.callback.ResultCallback;
import com.nordetec.fragment.ServerScheduleFragment;
import com.nordetec.module.EventSet;
import com.nordetec.task.EventSetLoadTask;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.StringHolder;
import com.nordetec.view.popup.ActionItem;
import com.nordetec.view.popup.ActionPopupMenu;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarActivity extends BaseCalendarActivity implements View.OnClickListener,
        ResultCallback<List<EventSet>> {

    private LinearLayout drawerLayout;
    private LinearLayout titleDateLayout;
    private TextView monthText;
    private TextView dayText;
    private TextView titleText;
    private TextView headerTitle;
    private TextView leftIcon;
    private TextView rightIcon;
    /**
     * Month is zero-based like Calendar.MONTH, since onDateSelected compares it with that field
     * and uses it to index monthNames.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private String[] monthNames;
    public static int defaultMode = 1;
    private ActionPopupMenu actionMenu;
    private List<EventSet> eventSets;
    /**
     * Action string used in the receiver's IntentFilter; being public static, senders can reuse
     * the same value.
     */
    public static String addEventSetAction = "action.add.event.set";
    private CalendarReceiver eventReceiver;
    private BaseFragment scheduleFragment;
    private BaseFragment previousFragment;
    private long[] pendingTimes = new long[2];

    private void setSelectedDate(int year, int month, int day) {
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
    }

    /**
     * The null check keeps the receiver registered at most once. It pairs with onDestroy, which
     * unregisters it and resets the field; unregistering a receiver that was never registered
     * would throw IllegalArgumentException.
     */
    private void registerEventReceiver() {
        if (eventReceiver == null) {
            eventReceiver = new CalendarReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(addEventSetAction);
            registerReceiver(eventReceiver, filter);
        }
    }

    private void initRecyclerView() {
        eventSets = new ArrayList<EventSet>();
        LinearLayoutManager layoutManage = new LinearLayoutManager(this);
        layoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);
    }

    private void initTitleBar() {
        // The array is indexed by Calendar.MONTH values 0 to 11, so it needs at least twelve
        // entries. onDateSelected indexes it too, so it has to be loaded before any date is shown.
        monthNames = getResources().getStringArray(R.array.calendar_month);
        titleDateLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        monthText.setText(monthNames[Calendar.getInstance().get(Calendar.MONTH)]);
        dayText.setText(getString(R.string.calendar_today));

        headerTitle.setText("我的预约");
        leftIcon.setOnClickListener(this);
        AppUtil.setRightDrawable(this, rightIcon, R.mipmap.icon_add_appointment_black);
    }

    private void initActionMenu() {
        actionMenu = new ActionPopupMenu(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionMenu.addAction(new ActionItem(this, "预约美院",R.mipmap.icon_appoint_shop_white));
        actionMenu.addAction(new ActionItem(this, "预约会员",R.mipmap.icon_appoint_member_white));
        actionMenu.setItemOnClickListener(new CalendarMenuListener(this));
    }

    private void showScheduleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        // Creating and adding the fragment only once keeps repeated calls from stacking copies in
        // flMainContainer; later calls just show the existing instance.
        if (scheduleFragment == null) {
            scheduleFragment = ServerScheduleFragment.newInstance();
            transaction.add(R.id.flMainContainer, scheduleFragment);
        }

        if (previousFragment != null) {
            transaction.hide(previousFragment);
        }

        transaction.show(scheduleFragment);
        transaction.commit();
        titleDateLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
    }

    /**
     * Worked cases: today gives monthNames[month] and the "today" string. Month index 2, day 5 of
     * the current year gives monthNames[2] and calendar_day formatted with 5. A date in another
     * year puts calendar_year formatted with that year before the month name. The date is stored
     * only after the title is updated.
     */
    public void onDateSelected(int year, int month, int day) {
        titleDateLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();

        if (year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH)
                && day == calendar.get(Calendar.DATE)) {
            monthText.setText(monthNames[month]);
            dayText.setText(getString(R.string.calendar_today));
        } else {
            if (year == calendar.get(Calendar.YEAR)) {
                monthText.setText(monthNames[month]);
            } else {
                monthText.setText(String.format("%s%s", String.format(getString(R.string.calendar_year), year), monthNames[month]));
            }

            dayText.setText(String.format(getString(R.string.calendar_day), day));
        }

        setSelectedDate(year, month, day);
    }

    @Override
    public void onResult(List<EventSet> result) {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_calendar);

        drawerLayout = (LinearLayout) findViewById(R.id.dlMain);
        titleDateLayout = (LinearLayout) findViewById(R.id.llTitleDate);
        monthText = (TextView) findView(R.id.tvTitleMonth);
        dayText = (TextView) findView(R.id.tvTitleDay);
        titleText = (TextView) findView(R.id.tvTitle);
        headerTitle = (TextView) findView(R.id.tv_title);
        leftIcon = (TextView) findView(R.id.iv_lefticon1);
        rightIcon = (TextView) findView(R.id.tv_righticon);
        rightIcon.setOnClickListener(this);
        findView(R.id.ivMainMenu).setOnClickListener(this);

        initTitleBar();
        initActionMenu();
        initRecyclerView();
        showScheduleFragment();
        registerEventReceiver();
    }

    @Override
    protected void initData() {
        super.initData();
        // Redraws the title from the stored date fields, which change only through onDateSelected.
        onDateSelected(selectedYear, selectedMonth, selectedDay);
        // THREAD_POOL_EXECUTOR lets the load run alongside other AsyncTasks instead of queuing on
        // the serial default executor.
        new EventSetLoadTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fires for request code 11 whatever the resultCode, so a cancelled result also sends the
        // notice to EventBus subscribers.
        if (requestCode == 11) {
            EventBus.getDefault().post(new StringHolder("通知更新"));
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {

            case R.id.iv_lefticon1:
                // Leaves through the base back handling, then applies AppUtil.backTransition,
                // since the constant 0 always selects default, and finally sets the application's
                // pending type to -1.
                super.onBackPressed();
                switch (0) {
                    case 1:
                        AppUtil.slideBackTransition(CalendarActivity.this);
                        break;
                    case 2:
                        AppUtil.fadeBackTransition(this);
                        break;
                    case 3:
                        AppUtil.zoomBackTransition(this);
                        break;
                    default:
                        AppUtil.backTransition(this);
                        break;
                }
                BaseApplication application = (BaseApplication) this.getApplication();
                application.setPendingType(-1);
                break;

            case R.id.tv_righticon:
                // Opens the two appointment actions as a popup anchored to the right icon.
                actionMenu.show(rightIcon);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy; clearing the field means a second pass does not
        // unregister again.
        if (eventReceiver != null) {
            unregisterReceiver(eventReceiver);
            eventReceiver = null;
        }
        super.onDestroy();
    }
}

/*
 * Shows a paged list of either members or shops, chosen by a radio tab, with a search box, time
 * and filter toggles and an add action. loadData sends the active tab's filter object, sort string
 * and pageNumber through HttpUtils and hands the response to a RefreshCallback along with the
 * RefreshType; onDataLoaded then ends the pull animations. Pull refresh, add-screen results and
 * EventBus StringHolder events reset pageNumber to 1 before loading, while onLoadMore advances it.
 * onCreateView registers with EventBus and onDestroyView unregisters.
 */
package com.nordetec.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.adapter.CustomerListAdapter;
import com.nordetec.adapter.ShopListAdapter;
import com.nordetec.activity.AddBrokerShopActivity;
import com.nordetec.activity.AddMemberFilesActivity;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseFilterPopFragment;
import com.nordetec.module.Shop;
import com.nordetec.module.ShopCustomer;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.StringHolder;
import com.nordetec.view.EmptyLayout;
import com.nordetec.view.xlist.XListView;
import com.nordetec.view.xlist.XListViewListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 户档案
 *
 */
public class BrokerFilesFragment extends BaseFilterPopFragment implements View.OnClickListener, XListViewListener {
    LinearLayout timeTab;
    CheckBox timeCheckBox;
    LinearLayout filterTab;
    CheckBox filterCheckBox;
    TextView rightIconText;

    private RadioGroup tabGroup;

    CustomerListAdapter customerAdapter;
    ShopListAdapter shopAdapter;

    EmptyLayout emptyLayout;
    XListView listView;

    //筛选项字段
    List<String> memberLevels = new ArrayList<String>();
    List<String> visitStatuses = new ArrayList<String>();
    List<String> priceSortOptions = new ArrayList<String>();
    List<String> contractStatuses = new ArrayList<String>();


    /**
     * 0 selects the member tab with its customer request, adapter and add screen; any other value
     * selects the shop tab.
     */
    Integer tabIndex = 0;
    /**
     * The member and shop tabs each keep their own filter object and sort string, and loadData
     * sends only the active pair.
     */
    ShopCustomer customerFilter = new ShopCustomer();
    private String sortOrder = "DESC"; //金额排序，为空表示默认，DESC表示降序，ASC表示升序

    /**
     * onDataLoaded checks customers and shops, while customerItems and shopItems are the lists the
     * adapters were built on.
     */
    List<ShopCustomer> customers = new ArrayList<ShopCustomer>();
    List<ShopCustomer> customerItems = new ArrayList<ShopCustomer>();
    Shop shopFilter = new Shop();
    String shopSortOrder = "";
    List<Shop> shops = new ArrayList<Shop>();
    List<Shop> shopItems = new ArrayList<Shop>();
    /**
     * Page index starting at 1; reloads set it to 1 and onLoadMore adds 1 before requesting.
     */
    int pageNumber = 1;
    /**
     * These arrays are parallel and indexed by the selected filter position. Index 2 gives level
     * "B", type 2, sort "ASC" and contract flag 0.
     */
    String[] levelFilterLabels = {"", "A", "B", "C"};
    Integer[] customerTypeValues = {0, 1, 2, 3};
    String[] sortOrderValues = {"", "DESC", "ASC"};
    /**
     * Uses Integer so position 0 can hold null rather than a number.
     */
    Integer[] contractFlags = {null, 1, 0};


    /**
     * A separate type from com.nordetec.base.RefreshType; loadData takes these values and passes
     * them on to RefreshCallback.
     */
    public enum RefreshType {

        FIRSTLOAD, REFRESH, LOADMORE

    }

    public BrokerFilesFragment() {
    }


    /**
     * The tab position is stored in the arguments bundle under "position", so it is kept when the
     * fragment is recreated.
     */
    public static BrokerFilesFragment newInstance(int position) {
        BrokerFilesFragment f = new BrokerFilesFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        f.setArguments(b);

        return f;
    }

    /**
     * emptyLayout and listView must be assigned before loadData(FIRSTLOAD), because loadData shows
     * the loading state on emptyLayout.
     */
    private void initViews(View view) {
        emptyLayout = (EmptyLayout) view.findViewById(R.id.activity_files_empty_layout);
        emptyLayout.setNoDataContent("点击重新加载");
        emptyLayout.setOnLayoutClickListener(new RefreshClickListener(this));
        listView = (XListView) view.findViewById(R.id.activity_files_xListView);

        listView.setXListViewListener(this);
        customerAdapter = new CustomerListAdapter(getActivity(), customerItems);
        shopAdapter = new ShopListAdapter(getActivity(), shopItems);
        listView.setNoRefreshTime();
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Starts on the customer adapter to match the initial tabIndex of 0.
        listView.setAdapter(customerAdapter);
        loadData(RefreshType.FIRSTLOAD);

        tabGroup = (RadioGroup) view.findViewById(R.id.activity_files_radioGroup);
        timeTab = (LinearLayout) view.findViewById(R.id.ll_time_tab);
        timeCheckBox = (CheckBox) view.findViewById(R.id.cb_time);

        filterTab = (LinearLayout) view.findViewById(R.id.ll_filter_tab);
        filterCheckBox = (CheckBox) view.findViewById(R.id.cb_filter);

        rightIconText = (TextView) view.findViewById(R.id.activity_files_tv_righticon);
        rightIconText.setOnClickListener(this);

        EditText searchEdit = (EditText) view.findViewById(R.id.activity_files_search_edit);
        searchEdit.setOnEditorActionListener(new BrokerFilesEditorActionListener(this,searchEdit));
        timeTab.setOnClickListener(new TimeCheckToggle(this));

        filterTab.setOnClickListener(new FilterCheckToggle(this));

        timeCheckBox.setOnCheckedChangeListener(new TimeCheckedListener(this));
        filterCheckBox.setOnCheckedChangeListener(new FilterCheckedListener(this));

        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
    }

    void loadData(final RefreshType refreshType) {
        // The loading state (NETWORK_LOADING) is shown only for the first page, so loading more pages
        // keeps the existing list visible.
        if (pageNumber == 1) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
        // 会员页签请求会员列表，否则请求门店列表
        HttpUtils.request(tabIndex == 0
                ? ApiParams.agentCustomerListParams(customerFilter, sortOrder, pageNumber)
                : ApiParams.agentShopListParams(shopFilter, shopSortOrder, pageNumber),
                new RefreshCallback(this, refreshType));
    }


    private void initFilterOptions() {
        memberLevels.add("全部");
        memberLevels.add("A重要会员");
        memberLevels.add("B普通会员");
        memberLevels.add("C潜在会员");

        visitStatuses.add("全部");
        visitStatuses.add("初访");
        visitStatuses.add("有意向");
        visitStatuses.add("已购买");

        priceSortOptions.add("默认");
        priceSortOptions.add("金额由高到低");
        priceSortOptions.add("金额由低到高");

        contractStatuses.add("全部");
        contractStatuses.add("已签约");
        contractStatuses.add("进行中");
    }

    private void bindItemClick() {
        listView.setOnItemClickListener(new ListItemClickListener(this));
    }

    /**
     * Ends both pull animations, then enables load-more only when the active tab's list is
     * non-empty. For example, an empty shops list on tab 1 turns it off.
     */
    final void onDataLoaded() {
        listView.stopRefresh();
        listView.stopLoadMore();

        if ((tabIndex == 0) ? customers.size() == 0 : shops.size() == 0) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so it asks for the next page, for example 2 becomes 3.
        pageNumber += 1;
        loadData(RefreshType.LOADMORE);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 also makes loadData show the loading state again.
        pageNumber = 1;
        loadData(RefreshType.REFRESH);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            // The add action uses request code 11; both codes reload from page 1.
            switch (requestCode) {
                case 11:
                    pageNumber = 1;
                    loadData(RefreshType.REFRESH);
                    break;
                case 12:
                    pageNumber = 1;
                    loadData(RefreshType.REFRESH);
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        switch (v.getId()) {
            case R.id.activity_files_tv_righticon:
                // The add screen follows the active tab, and both use request code 11, which
                // onActivityResult answers with a refresh.
                if (tabIndex == 0) {
                    intent = new Intent(getActivity(), AddMemberFilesActivity.class);
                    startActivityForResult(intent, 11);
                } else {
                    intent = new Intent(getActivity(), AddBrokerShopActivity.class);
                    startActivityForResult(intent, 11);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events are handled only while the
        // view exists.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.activity_files, null);
        initFilterOptions();
        initViews(view);
        // Must follow initViews because it needs listView to be assigned.
        bindItemClick();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到事件后刷新数据
     */
    public void onEvent(StringHolder value) {
        Log.d("hml", "----onEvent收到了消息：" + value.getValue());
        // Any StringHolder event reloads from page 1, whatever its value.
        pageNumber = 1;
        loadData(RefreshType.REFRESH);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView is null before onCreateView and after onDestroyView, so the visibility change is
        // applied only when a view exists.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

}

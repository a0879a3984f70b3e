/*
 * Home page of the broker app: an image banner pager with dot indicators and auto-scroll, a list
 * of selected articles with pull-to-refresh, and shortcut tiles that open other screens.
 * onCreateView wires the views and starts two requests whose callbacks hold this fragment and fill
 * banners and articles. initBanners turns the loaded banners into ImageViews for the pager
 * adapter. Auto-scroll runs on a single-thread scheduler started in onStart and shut down in
 * onStop, and bannerHandler lets work be handed back to the main thread.
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.module.Article;
import com.nordetec.module.Banner;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.IntentUtils;
import com.nordetec.view.pull.PullToRefreshLayout;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BrokerHomePageFragment extends Fragment implements View.OnClickListener{

    View rootView;
    ListView listView;
    ArticleListAdapter adapter;
    ViewPager bannerPager;
    /**
     * One ImageView per loaded banner, rebuilt by each initBanners call; the pager adapter and
     * listeners reach it through this fragment.
     */
    List<ImageView> bannerViews;

    List<View> dotViews;
    /**
     * Index of the current banner page, shared by the page-change listener, the touch listener and
     * the auto-scroll task.
     */
    int bannerPosition = 0;
    TextView titleView;
    private BannerPagerAdapter bannerAdapter;
    private ScheduledExecutorService bannerScheduler;

    List<Article> articles = new ArrayList<>();

    /**
     * Paging state for the article list.
     */
    int currentPage = 0;

    private int[] bannerResIds = new int[]{};
    private String[] titles = new String[] { "巩俐不低俗，我就不能低俗", "扑树又回来啦！再唱经典老歌引万人大合唱", "揭秘北京电影如何升级", "乐视网TV版大派送",
                    "热血屌丝的反杀" };

    /** 轮播数据 */
    List<Banner> banners = new ArrayList<>();

    /**
     * The handler is created on the thread that creates the fragment, normally the main thread, so
     * messages posted from the scheduler thread run where views may be touched.
     */
    Handler bannerHandler = new BannerSwitchHandler(this);

    public static BrokerHomePageFragment newInstance(int position) {
        BrokerHomePageFragment f = new BrokerHomePageFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent ignores any layout params on the root element of the
        // layout; the fragment container still attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_broker_home_page, null);

        initViews();

        // Both requests are fired each time the view is created, so returning to the fragment
        // after its view was destroyed reloads banners and articles.
        loadBanners();
        loadArticles();

        return rootView;
    }

    private void initViews(){

        bannerPager = (ViewPager) rootView.findViewById(R.id.vp);

        listView = (ListView)rootView.findViewById(R.id.fragment_home_page_list_view);
        // The adapter wraps the same articles list instance, so the list must be changed in place,
        // not replaced, for the adapter to see new data.
        adapter = new ArticleListAdapter(this, getActivity(), articles);
        listView.setAdapter(adapter);

        ((LinearLayout)rootView.findViewById(R.id.fragment_home_page_achievement_ly))
                .setOnClickListener(this);
        ((LinearLayout)rootView.findViewById(R.id.fragment_home_page_appoint_ly))
                .setOnClickListener(this);
        ((LinearLayout)rootView.findViewById(R.id.fragment_home_page_plan_ly))
                .setOnClickListener(this);
        ((LinearLayout)rootView.findViewById(R.id.fragment_home_page_knowledge_ly))
                .setOnClickListener(this);
        ((LinearLayout)rootView.findViewById(R.id.fragment_home_page_all_article_ly))
                .setOnClickListener(this);

        initPullRefresh();

        initListeners();
    }

    private void initListeners() {
        //设置文章点击事件
        listView.setOnItemClickListener(new HomeArticleItemClickListener(this));
    }

    private void initPullRefresh(){

        PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout)rootView.findViewById(R.id.fragment_home_page_refresh_view);
        pullToRefreshLayout.setOnRefreshListener(new HomePageRefreshListener(this));

        // The bottom "load more" footer is hidden, so this pull layout is used only for refresh.
        rootView.findViewById(R.id.fragment_home_page_bottom_load).setVisibility(View.GONE);
    }

    final void initBanners(){

        bannerViews = new ArrayList<>();

        for (int i=0; i<banners.size(); i++){
            ImageView img = new ImageView(getActivity());
            // xUtils binds the image asynchronously; the ImageView is added to the list right away
            // and shows the picture once it has downloaded.
            x.image().bind(img, banners.get(i).getPValue());
            bannerViews.add(img);
        }

        dotViews = new ArrayList<>();
        // The indicator uses exactly three dot views from the layout.
        dotViews.add(rootView.findViewById(R.id.dot_0));
        dotViews.add(rootView.findViewById(R.id.dot_1));
        dotViews.add(rootView.findViewById(R.id.dot_2));

        titleView = (TextView) rootView.findViewById(R.id.title);

        bannerAdapter = new BannerPagerAdapter(this);

        bannerPager.setAdapter(bannerAdapter);
        // Page-change and touch listeners both get this fragment so that they can update
        // bannerPosition and the dots and pause or resume scrolling.
        bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
        bannerPager.setOnTouchListener(new BannerTouchListener(this));
    }

    final void startBannerSwitch(){
        // 每两秒钟切换一张图片
        bannerScheduler = Executors.newSingleThreadScheduledExecutor();
        // 当Activity显示出来后，每两秒钟切换一次图片显示
        bannerScheduler.scheduleWithFixedDelay(new BannerAutoScrollTask(this), 2, 2, TimeUnit.SECONDS);
    }

    final void stopBannerSwitch(){
        if (bannerScheduler != null){
            // shutdown lets a running task finish but schedules no more; a shut-down executor
            // cannot be reused, so the field is cleared and onStart builds a new one.
            bannerScheduler.shutdown();
            bannerScheduler = null;
        }
    }

    final void loadBanners() {
        // 加载数据
        HttpUtils.request(ApiParams.getBannerParams(), new BannerLoadCallback(this));
    }

    final void loadArticles(){
        HttpUtils.request(ApiParams.getSelectedListParams(), new ArticleLoadCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            //计划
            case R.id.fragment_home_page_plan_ly:

                IntentUtils.startActivity(getActivity(), MicroMarketingActivity.class);
                break;

            //知识
            case R.id.fragment_home_page_knowledge_ly:
                IntentUtils.startActivity(getActivity(), KnowledgeListActivity.class);
                break;

            //业绩
            case R.id.fragment_home_page_achievement_ly:
                IntentUtils.startActivity(getActivity(), AchievementActivity.class);
                break;

            //预约
            case R.id.fragment_home_page_appoint_ly:
                IntentUtils.startActivity(getActivity(), AllAppointmentActivity.class);
                break;

            //文章
            case R.id.fragment_home_page_all_article_ly:
                IntentUtils.startActivity(getActivity(), AllArticleActivity.class);
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        startBannerSwitch();
    }

    @Override
    public void onStop() {
        super.onStop();

        stopBannerSwitch();
    }

    // 根据菜单可见状态显示或隐藏根视图
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView() is null before onCreateView and after the view is destroyed, so the visibility
        // change is skipped then.
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }
}

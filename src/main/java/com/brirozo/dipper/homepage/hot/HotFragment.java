/*
 * Shows a two-column grid of hot live rooms under a banner header, with pull-to-refresh, load-more
 * on scroll and a back-to-top button. initView builds the banner, the grid and the scroll listener
 * and starts a worker thread; initData fetches the banner and the current page. Replies arrive in
 * picCallback and userCallback. User JSON is parsed on the worker thread, then merged into data on
 * handlerUrl's thread, and GET_OK pushes data to the adapter and resets the footer. The page
 * counter and the isRefresh flag are shared by the refresh listener, the scroll listener and the
 * callbacks.
 */
package com.brirozo.dipper.homepage.hot;

import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseFragment;
import com.brirozo.dipper.data.MomentBean;
import com.brirozo.dipper.data.RollPicBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.utils.UIHelper;
import com.brirozo.dipper.widget.customrecycleview.EndlessRecyclerOnScrollListener;
import com.brirozo.dipper.widget.customrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.brirozo.dipper.widget.customrecycleview.LoadingFooter;
import com.brirozo.dipper.widget.customrecycleview.MarginDecoration;
import com.brirozo.dipper.widget.customrecycleview.RecyclerViewStateUtils;
import com.brirozo.dipper.widget.customrecycleview.RecyclerViewUtils;
import com.brirozo.dipper.widget.sivinBanner.Banner;
import com.brirozo.dipper.widget.sivinBanner.BannerAdapter;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 热门直播
 */
public class HotFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;
    @BindView(R.id.tv_click_top)
    TextView mTv2Top;//回到顶部按钮
    Banner mBanner;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Index of the page to request; set to 0 by pull-to-refresh and by REFRESH, raised in
     * onLoadNextPage and lowered again by userCallback.onError.
     */
    private int page = 0;
    /**
     * Number of loaded items at which onLoadNextPage moves on to the next page index; it is also
     * passed to every footer state call, while the requests themselves ask for 10 items.
     */
    private int pageSize = 4;
    private String rid = "999999";
    private List<UserBean> data = new ArrayList<>();
    private HotUserAdapter adapter = null;
    private EndlessRecyclerOnScrollListener mScrollListener;
    /**
     * isRefresh stays false until a non-empty page has been merged into data, and while it is
     * false onLoadNextPage does nothing.
     */
    boolean isUpdataInfo, isRefresh;
    private RelativeLayout headerView;
    private List<RollPicBean> mDatas = new ArrayList<>();
    RollPicBean rollPicBean;
    /**
     * Filled by picCallback with each slide's URL, in response order.
     */
    private String[] nextUrls;
    /**
     * Created on the first non-empty user reply, bound to mJsonHandlerThread's looper, and reused
     * for later replies.
     */
    Handler mJsonHandler;
    HandlerThread mJsonHandlerThread;
    private Fragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_recycle;
    }

    private void loadBanner(){
        DipperLiveApi.getBannerImageUrls(picCallback);
    }

    @OnClick(R.id.tv_click_top)
    public void go2Top(){
        // After the scroll to the top, a REFRESH message 500 ms later reloads page 0 with an empty
        // rid.
        if(recycler!=null){
            recycler.smoothScrollToPosition(0);
            handlerUrl.sendEmptyMessageDelayed(REFRESH,500);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The thread must be running before any user reply arrives, because mJsonHandler takes its
        // looper; onDestroy quits it.
        mJsonHandlerThread = new HandlerThread("JsonThread");
        mJsonHandlerThread.start();
        tvAttention.setText("全世界都在等你直播");
        mTv2Top.setVisibility(View.GONE);
        // Must run before the click listener below, because it is what creates mBanner.
        setHeadView();
        fragment = this;
        mBanner.setOnItemClickListener(new Banner.OnVpItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtil.d("url", mDatas.get(position).getSlide_url() + "000000000000");
                // Slide type "0" opens the slide URL in a web view when that URL is non-empty, "1"
                // opens the home page for the slide uid, and "3" plays a moment whose record URL
                // is the slide uid; any other type does nothing.
                if("0".equals(mDatas.get(position).getSlide_type())){
                    if (!StringUtils.isEmpty(mDatas.get(position).getSlide_url()))
                        UIHelper.showWebView(getContext(), mDatas.get(position).getSlide_url(), "banner");
                }else if("1".equals(mDatas.get(position).getSlide_type())){
                    UIHelper.showOtherHomePage(getContext(), mDatas.get(position).getSlide_uid());
                }else if("3".equals(mDatas.get(position).getSlide_type())){
                    if (!StringUtils.isEmpty(mDatas.get(position).getSlide_uid())){
                        MomentBean momentBean = new MomentBean();
                        momentBean.setRecord_url(mDatas.get(position).getSlide_uid());
                        UIHelper.openMomentPlayActivity(getContext(),momentBean);
                    }
                }
            }
        });
        //下拉刷新
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.base_text_blue), Color.RED, Color.GREEN, Color.YELLOW);
        swipeRefresh.setProgressViewOffset(true, 0, 150);
        // The spinner starts on; userCallback turns it off on both reply and error.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing isRefresh blocks load-more until the refreshed first page has been
                // merged.
                isRefresh = false;
                page = 0;
                initData();
            }
        });
        adapter = new HotUserAdapter(getContext(), data);
        final HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recycler.setAdapter(headerAndFooterRecyclerViewAdapter);
        recycler.addItemDecoration(new MarginDecoration(getActivity(), 2, 10, false));
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recycler.setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions the inner adapter reports as header or footer take the full span of 2;
                // every other item takes 1, so items sit two to a row.
                return adapter.isHeader(position) || adapter.isFooter(position) ? manager.getSpanCount() : 1;
            }
        });
        mScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                if (isRefresh) {
                    // 加载更多
                    if (RecyclerViewStateUtils.getFooterViewState(recycler) == LoadingFooter.State.Loading) {
                        return;
                    }
                    // For example, with 10 items loaded and page 0, 10 >= 4 makes page 1, and page
                    // 1 is requested with the first item's rid. With 3 items, page is not raised
                    // and the same page is requested again.
                    if (data.size() >= pageSize)
                        page++;
                    // The rid is read from the first item, so no request is made on an empty list,
                    // although the footer is still set to Loading.
                    if (data.size() > 0)
                        DipperLiveApi.getHotForAndroid(userCallback, data.get(0).getRid(), 10, page);
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Loading, null);
                }
            }

            @Override
            public void onScrollState(int newState) {
                super.onScrollState(newState);
                // The back-to-top button is hidden whenever scrolling starts. It is shown again
                // only when a later page comes back empty.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    mTv2Top.setVisibility(View.GONE);
                }
            }
        };
        //adding an scrollListener to RecyclerView
        recycler.addOnScrollListener(mScrollListener);
    }

    @Override
    public void initData() {
        getNetDatas();
    }

    private void getNetDatas() {
        loadBanner();
        // With no data the request carries an empty rid; otherwise it carries the first item's
        // rid.
        if (data.size() == 0) {
            String rid = "";
            DipperLiveApi.getHotForAndroid(userCallback, rid, 10, page);
        } else {
            DipperLiveApi.getHotForAndroid(userCallback, data.get(0).getRid(), 10, page);
        }
    }

    private void setHeadView() {
        headerView = (RelativeLayout) mInflater.inflate(R.layout.view_hot_banner, null);
        mBanner = (Banner) headerView.findViewById(R.id.banner_hot);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper drops any messages that the worker thread has not yet handled.
        mJsonHandlerThread.quit();
    }

    /**
     * The what codes read by handlerUrl's switch below.
     */
    private static final int URLGet_OK = 0x001, REFRESH = 0x002,GET_OK = 0x003,MSG_UPDATA_INF0 = 0x110;
    Handler handlerUrl = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case URLGet_OK:
                    // A fresh banner adapter is built over mDatas, which picCallback has just
                    // refilled. Each slide shows its slide content as the tip and loads its slide
                    // picture with Glide, falling back to the app icon on error.
                    BannerAdapter bannerAdapter = new BannerAdapter<RollPicBean>(mDatas) {
                        @Override
                        protected void bindTips(TextView tv, RollPicBean bannerModel) {
                            tv.setText(bannerModel.getSlide_content());
                        }

                        @Override
                        public void bindImage(ImageView imageView, RollPicBean bannerModel) {
                            Glide.with(fragment).load(bannerModel.getSlide_pic())
                                    .error(R.mipmap.app_icon).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
                        }
                    };
                    mBanner.setBannerAdapter(bannerAdapter);
                    mBanner.notifiDataHasChanged();
                    break;
                // Restarts from page 0 with an empty rid, showing the spinner while the request
                // runs.
                case REFRESH:
                    page = 0;
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(true);
                    }
                    String rid = "";
                    DipperLiveApi.getHotForAndroid(userCallback, rid, 10, 0);
                    break;
                case GET_OK:
                    // The adapter receives data unless the recycler exists, is not idle and is
                    // computing layout, all at the same time.
                    if (recycler == null || recycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !recycler.isComputingLayout()) {
                        adapter.setData(data);
                    }
                    if(recycler!=null){
                        // The header is attached again on each update so the banner stays above
                        // the grid, and the footer returns to Normal so load-more can fire again.
                        RecyclerViewUtils.setHeaderView(recycler, headerView);
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Normal, null);
                    }
                    if(llNoData!=null){
                        llNoData.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private StringCallback picCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String s, int id) {
            // The checked reply is parsed as a JSON array; any exception is swallowed, and the
            // previous slides are kept.
            String res = ApiUtils.checkIsSuccess(s);

            try {
                JSONArray rollPics = new JSONArray(res);
                nextUrls = new String[rollPics.length()];
                // An empty array leaves mDatas and the banner as they were, and sends no
                // URLGet_OK.
                if (rollPics.length() > 0) {
                    mDatas.clear();
                    Gson gson = new Gson();
                    for (int i = 0; i < rollPics.length(); i++) {
                        try {
                            rollPicBean = gson.fromJson(rollPics.getJSONObject(i).toString(), RollPicBean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        nextUrls[i] = rollPicBean.getSlide_url();
                        mDatas.add(rollPicBean);
                    }
                    handlerUrl.sendEmptyMessage(URLGet_OK);
                }
            } catch (Exception e) {
            }

        }
    };
    private StringCallback userCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Every error stops the spinner and resets the footer; the no-data view appears only
            // if nothing has been loaded yet.
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            if(recycler!=null){
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Normal, null);
            }
            if(data.size()==0 && llNoData!=null){
                llNoData.setVisibility(View.VISIBLE);
            }
            // A failed later page is asked for again on the next load.
            if (page > 0) {
                page--;
            }
        }

        @Override
        public void onResponse(String s, int id) {
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            final String res = ApiUtils.checkIsSuccess(s);
            // A null or empty result on page 0 replaces data with one placeholder user with id 0,
            // so the grid and its header still render, and the no-data view is shown. On a later
            // page, the footer is set to TheEnd instead.
            if (res == null || "".equals(res)) {
                if (page == 0) {
                    data.clear();
                    UserBean user = new UserBean();
                    user.setId(0);
                    data.add(user);
                    handlerUrl.sendEmptyMessage(GET_OK);
                    if(recycler!=null){
                        RecyclerViewUtils.setHeaderView(recycler, headerView);
                    }
                    if(llNoData!=null){
                        llNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(recycler!=null){
                        RecyclerViewUtils.setHeaderView(recycler, headerView);
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
                return;
            }
            try {
                final JSONArray resJa = new JSONArray(res);
                if (resJa.length() > 0) {
                    if (mJsonHandler == null) {
                        mJsonHandler = new Handler(mJsonHandlerThread.getLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                JSONArray resJa = (JSONArray) msg.obj;
                                // Only logs whether this parsing runs on the main thread or on
                                // another thread.
                                if(Looper.getMainLooper().getThread() == Thread.currentThread()){
                                    LogUtil.d("HotFragment", "在主线程");
                                }else{
                                    LogUtil.d("HotFragment", "在子线程");
                                }
                                final List<UserBean> users = new ArrayList<>();
                                for (int i = 0; i < resJa.length(); i++) {
                                    UserBean user = null;
                                    try {
                                        user = new Gson().fromJson(resJa.getJSONObject(i).toString(), UserBean.class);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    users.add(user);
                                }
                                // The list that the adapter shows is changed on handlerUrl's thread,
                                // because this code runs on the parsing thread.
                                handlerUrl.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Page 0 replaces the list and later pages append to it.
                                        // Setting isRefresh re-enables load-more, and rid takes
                                        // the first item's value.
                                        if (page == 0)
                                            data.clear();
                                        data.addAll(users);
                                        isRefresh = true;
                                        rid = data.get(0).getRid();
                                        handlerUrl.sendEmptyMessage(GET_OK);
                                    }
                                });
                            }
                        };
                    }
                    //将此消息发送到目标工作线程中
                    mJsonHandler.obtainMessage(0, resJa).sendToTarget();
                } else {
                    // An empty array is handled the same way as an empty result, except that a
                    // later page also keeps rid and shows the back-to-top button.
                    if (page == 0) {
                        data.clear();
                        UserBean user = new UserBean();
                        user.setId(0);
                        data.add(user);
                        handlerUrl.sendEmptyMessage(GET_OK);
                        if(recycler!=null){
                            RecyclerViewUtils.setHeaderView(recycler, headerView);
                        }
                        if(llNoData!=null){
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rid = data.get(0).getRid();
                        if(recycler!=null) {
                            RecyclerViewUtils.setHeaderView(recycler, headerView);
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.TheEnd, null);
                            mTv2Top.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if(recycler!=null) {
                    // The grid is made visible after any reply that parsed, whether it was empty
                    // or not.
                    recycler.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // On malformed JSON the footer goes back to Normal, so scrolling can trigger
                // another load.
                if(recycler!=null){
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Normal, null);
                }
            }
        }
    };
}

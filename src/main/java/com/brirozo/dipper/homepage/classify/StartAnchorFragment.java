/*
 * Shows a two-column grid of users fetched page by page from DipperLiveApi.getHotForAndroid, with
 * pull-to-refresh and load-more on scroll. initView wires the refresh listener, a footer-capable
 * adapter and an endless-scroll listener, and initData sends the first request. userCallback
 * merges each response into data and moves the footer between Normal, Loading, TheEnd and
 * NetWorkError while toggling the no-data view. The page and isRefresh fields are shared by the
 * scroll listener and the callbacks, and paging starts only after a response has produced users. A
 * separate banner path parses slides into mDatas and nextUrls, then hands off to handlerUrl.
 */
package com.brirozo.dipper.homepage.classify;

import android.graphics.Color;
import android.os.Handler;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseFragment;
import com.brirozo.dipper.data.RollPicBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.homepage.hot.HotUserAdapter;
import com.brirozo.dipper.widget.customrecycleview.EndlessRecyclerOnScrollListener;
import com.brirozo.dipper.widget.customrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.brirozo.dipper.widget.customrecycleview.LoadingFooter;
import com.brirozo.dipper.widget.customrecycleview.NoHeaderMarginDecoration;
import com.brirozo.dipper.widget.customrecycleview.RecyclerViewStateUtils;
import com.brirozo.dipper.widget.sivinBanner.Banner;
import com.brirozo.dipper.widget.sivinBanner.BannerAdapter;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class StartAnchorFragment extends BaseFragment {
    /**
     * Message code sent to handlerUrl once picCallback has filled mDatas.
     */
    private static final int URLGet_OK = 0x001;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private HotUserAdapter adapter;
    private RelativeLayout headerView;
    private EndlessRecyclerOnScrollListener mScrollListener;
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;
    /**
     * Gate for load-more: false until a response yields at least one user, and set back to false
     * by pull-to-refresh, so scrolling cannot page during a refresh or after an empty first page.
     */
    boolean isRefresh;
    /**
     * Zero-based page asked for next; a response to page 0 replaces data, while a response to a
     * later page appends to it.
     */
    private int page = 0;
    /**
     * Threshold for advancing page and the size handed to the footer calls, not the request size:
     * requests ask for 10 users.
     */
    private int pageSize = 4;
    private String rid = "999999";
    private List<UserBean> data = new ArrayList<>();
    RollPicBean rollPicBean;
    private List<RollPicBean> mDatas = new ArrayList<>();
    /**
     * Set in initView and used as the Glide owner for banner images, so initView must run before
     * handlerUrl receives URLGet_OK.
     */
    private Fragment fragment;
    /**
     * Slide link URLs, index-aligned with mDatas and rebuilt on every banner response.
     */
    private String[] nextUrls;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot;
    }

    /**
     * Bound to the Looper of the thread that built the fragment. It turns the parsed slides into a
     * BannerAdapter whose tips show the slide content and whose images load slide_pic through
     * Glide, falling back to the app icon and caching the transformed result on disk.
     */
    Handler handlerUrl = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case URLGet_OK:
                    new BannerAdapter<RollPicBean>(mDatas) {
                        @Override
                        protected void bindTips(TextView tv, RollPicBean bannerModel) {
                            tv.setText(bannerModel.getSlide_content());
                        }

                        @Override
                        public void bindImage(ImageView imageView, RollPicBean bannerModel) {
                            Glide.with(fragment)
                                    .load(bannerModel.getSlide_pic())
                                    .error(R.mipmap.app_icon)
                                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                    .into(imageView);
                        }
                    };
                    break;
                default:
                    break;
            }
        }
    };

    Banner mBanner;

    private void loadBanner() {
        DipperLiveApi.getBannerImageUrls(picCallback);
    }

    /**
     * Parses the banner response into RollPicBean objects. An empty array still swaps in a
     * zero-length nextUrls but leaves mDatas untouched and sends no message. Any exception is
     * swallowed, so mDatas keeps whatever slides were read before it.
     */
    private StringCallback picCallback = new StringCallback() {

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            String res = ApiUtils.checkIsSuccess(response);
            try {
                JSONArray rollPics = new JSONArray(res);
                nextUrls = new String[rollPics.length()];
                if (rollPics.length() > 0) {
                    mDatas.clear();
                    Gson gson = new Gson();
                    for (int i = 0; i < rollPics.length(); i++) {
                        rollPicBean = gson.fromJson(rollPics.getJSONObject(i).toString(), RollPicBean.class);
                        nextUrls[i] = rollPicBean.getSlide_url();
                        mDatas.add(rollPicBean);
                    }
                    // The adapter is built in handlerUrl only after every slide is in mDatas.
                    handlerUrl.sendEmptyMessage(URLGet_OK);
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void initView(View view) {
        super.initView(view);
        tvAttention.setText("全世界都在等你直播");
        fragment = this;
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.base_text_blue), Color.RED, Color.GREEN, Color.YELLOW);
        swipeRefresh.setProgressViewOffset(true, 0, 150);
        // Shows the spinner at once for the first load; userCallback turns it off on either
        // success or error.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Closes the load-more gate and rewinds to page 0, so the response replaces data
                // instead of appending to it.
                isRefresh = false;
                page = 0;
                initData();
            }
        });

        adapter = new HotUserAdapter(getContext(), data);
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recycler.setAdapter(headerAndFooterRecyclerViewAdapter);
        recycler.addItemDecoration(new NoHeaderMarginDecoration(getActivity(), 2, 10, false));
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        // The loading footer spans both columns, and every user cell takes one.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.hasFooter(position) ? manager.getSpanCount() : 1;
            }
        });
        recycler.setLayoutManager(manager);
        mScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                if (isRefresh) {
                    // A request already in flight leaves the footer in Loading; skip until it ends.
                    // The footer is set to Loading after the request.
                    if (RecyclerViewStateUtils.getFooterViewState(recycler) == LoadingFooter.State.Loading) {
                        return;
                    }
                    // With 10 users loaded, a scroll asks for page 1. With 3 loaded, page stays 0
                    // and the response replaces the list.
                    if (data.size() >= pageSize) {
                        page++;
                    }
                    // data is non-empty here because isRefresh only becomes true after users were
                    // added, so get(0) yields a rid to send.
                    DipperLiveApi.getHotForAndroid(userCallback, data.get(0).getRid(), 10, page);
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Loading, null);
                }
            }
        };
        recycler.addOnScrollListener(mScrollListener);
    }

    /**
     * Shared by the first load, refresh and load-more requests, which it tells apart only by page.
     */
    private StringCallback userCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            // Only a wholly empty list shows the no-data view; a list holding the placeholder user
            // counts as non-empty.
            if (data.size() == 0 && llNoData != null) {
                llNoData.setVisibility(View.VISIBLE);
            }
            // A failed next-page load shows the error footer; the next scroll asks for the same page.
            if (recycler != null && RecyclerViewStateUtils.getFooterViewState(recycler) == LoadingFooter.State.Loading) {
                if (page > 0) {
                    page--;
                }
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.NetWorkError, null);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            String res = ApiUtils.checkIsSuccess(response);
            if (res != null && !"".equals(res)) {
                try {
                    JSONArray resJa = new JSONArray(res);
                    if (resJa.length() > 0) {
                        // Page 0 is a first load or a refresh, so old users are dropped before the
                        // new ones are added.
                        if (page == 0) {
                            data.clear();
                        }
                        for (int i = 0; i < resJa.length(); i++) {
                            UserBean user = new Gson().fromJson(resJa.getJSONObject(i).toString(), UserBean.class);
                            data.add(user);
                        }
                        // Opens the load-more gate now that at least one user is present.
                        isRefresh = true;
                        rid = data.get(0).getRid();
                        adapter.setData(data);
                        if (headerView == null) {
                        }
                        if (recycler != null) {
                            // Returns the footer from Loading to Normal so the next scroll can
                            // send a request.
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Normal, null);
                        }
                        if (llNoData != null) {
                            llNoData.setVisibility(View.GONE);
                        }
                    } else {
                        // An empty first page replaces the list with one placeholder user of id 0
                        // and shows the no-data view, leaving the footer as it was.
                        if (page == 0) {
                            data.clear();
                            UserBean user = new UserBean();
                            user.setId(0);
                            data.add(user);
                            adapter.setData(data);
                            if (headerView == null) {
                            }
                            if (recycler != null) {
                            }
                            if (llNoData != null) {
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty later page shows TheEnd; because the footer is no longer
                            // Loading, a further scroll still sends another request.
                            rid = data.get(0).getRid();
                            if (headerView == null) {
                            }
                            if (recycler != null) {
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.TheEnd, null);
                            }
                        }
                    }
                    // The grid is made visible after any parsed array, the placeholder case
                    // included.
                    if (recycler != null) {
                        recycler.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // An empty result from checkIsSuccess is handled like an empty array, except that
                // rid is not updated and the grid's visibility is not set.
                if (page == 0) {
                    data.clear();
                    UserBean user = new UserBean();
                    user.setId(0);
                    data.add(user);
                    adapter.setData(data);
                    if (headerView == null) {
                    }
                    if (recycler != null) {
                    }
                    if (llNoData != null) {
                        llNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (headerView == null) {
                    }
                    if (recycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
            }
        }
    };

    @Override
    public void initData() {
        // With no users yet the request sends an empty rid, otherwise the first user's rid; this
        // local rid shadows the field.
        if (data.size() == 0) {
            String rid = "";
            DipperLiveApi.getHotForAndroid(userCallback, rid, 10, page);
        } else {
            DipperLiveApi.getHotForAndroid(userCallback, data.get(0).getRid(), 10, page);
        }
    }

    /**
     * Inflates the banner header layout and finds its Banner; nothing here attaches the header to
     * the list.
     */
    private void setHeadView() {
        headerView = (RelativeLayout) mInflater.inflate(R.layout.view_hot_banner, null);
        mBanner = (Banner) headerView.findViewById(R.id.banner_hot);
    }
}

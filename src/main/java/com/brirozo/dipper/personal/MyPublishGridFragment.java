/*
 * Shows the logged-in user's own moments in a three-column grid, with pull-to-refresh and
 * load-more paging. initData and the scroll listener both call getSingleMomentList with a page
 * number, a moment id and the page size. The shared callback parses the JSON array into data,
 * which MomentRecordAdapter shows inside a header/footer wrapper. The fields page, isRefresh and
 * data are shared by these paths: page 0 replaces the list, higher pages append to it, and
 * isRefresh holds back load-more until a non-empty reply arrives. The footer state shows loading,
 * normal or end. Tapping a tile opens CommentActivity for that moment.
 */
package com.brirozo.dipper.personal;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseFragment;
import com.brirozo.dipper.concern.MomentRecordAdapter;
import com.brirozo.dipper.concern.comment.CommentActivity;
import com.brirozo.dipper.data.MomentBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.ShareUtils;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.widget.customrecycleview.EndlessRecyclerOnScrollListener;
import com.brirozo.dipper.widget.customrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.brirozo.dipper.widget.customrecycleview.LoadingFooter;
import com.brirozo.dipper.widget.customrecycleview.NoHeaderMarginDecoration;
import com.brirozo.dipper.widget.customrecycleview.RecyclerViewStateUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class MyPublishGridFragment extends BaseFragment  {
    private static final int GET_PUBLISH_STATE = 100;
    @BindView(R.id.ll_root)
    LinearLayout root;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    /**
     * Set to false on pull-to-refresh and to true when a reply carries items; load-more runs only
     * while it is true.
     */
    boolean isRefresh;
    /**
     * Pages are zero-based. A page of 18 fills six rows of the three-column grid.
     */
    private int page = 0;
    private int pageSize = 18;
    private EndlessRecyclerOnScrollListener mScrollListener;
    private String rid = "999999";
    private List<MomentBean> data = new ArrayList<>();
    PopupWindow sharePop;
    private MomentRecordAdapter adapter;
    /**
     * Written on each tap and read by share(), so sharing always acts on the last tapped moment.
     */
    private int mSelectPosition;
    private UserBean mUser;

    private MomentRecordAdapter.OnItemClickListener onItemClickListener = new MomentRecordAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position, MomentBean bean) {
            // The position is kept for share(); the moment's id and uid go to the comment screen
            // as extras.
            MyPublishGridFragment.this.mSelectPosition = position;
            Intent intent = new Intent(getActivity(), CommentActivity.class);
            intent.putExtra("moment_id", bean.getMoment_id());
            intent.putExtra("moment_uid", bean.getUid());
            startActivity(intent);
        }

    };
    private Fragment fragment;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_like_list;
    }

    @Override
    public void initView(View view) {
        tvAttention.setText("快去记录你的精彩瞬间吧");
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.base_text_blue),
                Color.RED, Color.GREEN, Color.YELLOW);
        // The spinner scales in, moving from offset 0 to a resting offset of 150 pixels from the
        // top.
        swipeRefresh.setProgressViewOffset(true, 0, 150);
        // Starts in the refreshing state because the first load is already in flight; the callback
        // turns the spinner off.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 0 makes the reply replace data. Clearing isRefresh stops the scroll
                // listener from loading more until that reply arrives.
                isRefresh = false;
                page = 0;
                initData();
            }
        });
        adapter = new MomentRecordAdapter(getActivity(), data, "mine");
        adapter.setOnItemClickListener(onItemClickListener);
        // The wrapper lets RecyclerViewStateUtils add and update a loading footer below the grid.
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recycler.setAdapter(headerAndFooterRecyclerViewAdapter);
        recycler.addItemDecoration(new NoHeaderMarginDecoration(getActivity(), 3, 3, false));
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                LogUtil.d("是否为footer"+adapter.isFooter(position));
                // The footer spans all three columns and each moment takes one, so the footer
                // always sits on its own row.
                return adapter.isFooter(position) ? manager.getSpanCount() : 1;
            }
        });

        recycler.setLayoutManager(manager);
        mScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                if (MyPublishGridFragment.this.isRefresh) {
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recycler);
                    // Returns early if a load is already showing, so repeated scroll events do not
                    // send duplicate requests.
                    if (state == LoadingFooter.State.Loading) {
                        return;
                    }
                    // The page moves on only once at least a full page is held. With 18 items page
                    // goes from 0 to 1. With 10 items it stays 0, so page 0 is asked for again and
                    // its reply replaces the list.
                    if (MyPublishGridFragment.this.data.size() >= MyPublishGridFragment.this.pageSize) {
                        MyPublishGridFragment.this.page++;
                    }
                    // With no items no request is sent, though the footer is still set to Loading
                    // just below.
                    if (MyPublishGridFragment.this.data.size() != 0) {
                        // Both user-id arguments are the logged-in user's id, and the first loaded
                        // moment's id is sent with every page.
                        DipperLiveApi.getSingleMomentList(mUser.getId() + "", mUser.getId() + ""
                                , page + "",data.get(0).getMoment_id(), pageSize + "",
                                mUser.getToken(), callback);
                    }
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), MyPublishGridFragment.this.recycler,
                            MyPublishGridFragment.this.pageSize, LoadingFooter.State.Loading, null);
                }
            }
        };

        MyPublishGridFragment.this.recycler.addOnScrollListener(MyPublishGridFragment.this.mScrollListener);
    }


    public void share(View v) {
        // The share text, avatar and moment id all come from the moment at mSelectPosition. The
        // tapped view's id goes to ShareUtils as the share target.
        ShareUtils.share(getActivity(), v.getId(), data.get(mSelectPosition).getNickname() +
                "正在北斗直播", "moment", data.get(mSelectPosition).getAvatar(), data.get(mSelectPosition).getMoment_id(), null);
        if (sharePop != null) {
            sharePop.dismiss();
        }
    }


    @Override
    public void initData() {
        // The first load has no moment yet, so an empty id is sent; this local rid hides the
        // field. Later loads, such as pull-to-refresh, send the first held moment's id.
        if (data.size() == 0) {
            String rid = "";
            DipperLiveApi.getSingleMomentList(mUser.getId() + "", mUser.getId() + ""
                    , page + "", rid, pageSize + "",
                    mUser.getToken(), callback);
        } else {
            DipperLiveApi.getSingleMomentList(mUser.getId() + "", mUser.getId() + ""
                    , page + "", data.get(0).getMoment_id(), pageSize + "",
                    mUser.getToken(), callback);
        }
    }


    /**
     * One callback serves first load, refresh and load-more; page decides whether a reply replaces
     * data or appends to it.
     */
    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            if (MyPublishGridFragment.this.swipeRefresh != null && MyPublishGridFragment.this.swipeRefresh.isRefreshing()) {
                MyPublishGridFragment.this.swipeRefresh.setRefreshing(false);
            }
            if (MyPublishGridFragment.this.recycler != null) {
                // The footer goes back to Normal so that a later scroll can try the load again.
                RecyclerViewStateUtils.setFooterViewState(getActivity(),
                        MyPublishGridFragment.this.recycler, MyPublishGridFragment.this.pageSize, LoadingFooter.State.Normal, null);
            }
            // When the first page fails, the empty view replaces the grid; the grid shows again
            // only after a reply parses.
            if (MyPublishGridFragment.this.page == 0 && MyPublishGridFragment.this.llNoData != null && MyPublishGridFragment.this.recycler != null) {
                llNoData.setVisibility(View.VISIBLE);
                MyPublishGridFragment.this.recycler.setVisibility(View.GONE);
            }
            // A failed later page is asked for again on the next load.
            if (page > 0) {
                page--;
            }
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.d("ConcerFragemnt", response);
            if (MyPublishGridFragment.this.swipeRefresh != null && MyPublishGridFragment.this.swipeRefresh.isRefreshing()) {
                MyPublishGridFragment.this.swipeRefresh.setRefreshing(false);
            }
            // An empty result after the success check is handled like an empty list.
            String res = ApiUtils.checkIsSuccess(response);
            if (StringUtils.isEmpty(res)) {

                // An empty first page clears the grid and shows the empty view. An empty later
                // page marks the footer TheEnd, which ends paging.
                if (MyPublishGridFragment.this.page == 0) {
                    MyPublishGridFragment.this.data.clear();
                    MyPublishGridFragment.this.adapter.setData(MyPublishGridFragment.this.data);
                    MyPublishGridFragment.this.adapter.notifyDataSetChanged();
                    if (MyPublishGridFragment.this.llNoData != null) {
                        MyPublishGridFragment.this.llNoData.setVisibility(View.VISIBLE);
                    }
                } else if (MyPublishGridFragment.this.recycler != null) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(),
                            MyPublishGridFragment.this.recycler, MyPublishGridFragment.this.pageSize, LoadingFooter.State.TheEnd, null);
                }
            } else {
                try {
                    JSONArray resJa = new JSONArray(res);
                    if (resJa.length() > 0) {
                        // Page 0 clears before appending, so a refresh replaces the grid. A later
                        // page appends: 18 held plus 18 received gives 36.
                        if (MyPublishGridFragment.this.page == 0) {
                            MyPublishGridFragment.this.data.clear();
                        }

                        for (int i = 0; i < resJa.length(); i++) {
                            MomentBean moment = new Gson().fromJson(resJa.getJSONObject(i).toString(), MomentBean.class);
                            MyPublishGridFragment.this.data.add(moment);
                        }
                        // Turns load-more on, now that the list holds at least one moment.
                        MyPublishGridFragment.this.isRefresh = true;
                        MyPublishGridFragment.this.rid = MyPublishGridFragment.this.data.get(0).getMoment_id();
                        MyPublishGridFragment.this.adapter.setData(MyPublishGridFragment.this.data);
                        MyPublishGridFragment.this.adapter.notifyDataSetChanged();
                        if (MyPublishGridFragment.this.llNoData != null) {
                            MyPublishGridFragment.this.llNoData.setVisibility(View.GONE);
                        }
                        if (MyPublishGridFragment.this.recycler != null) {
                            // The footer goes back to Normal so the next scroll to the bottom can
                            // load again.
                            RecyclerViewStateUtils.setFooterViewState(getActivity(),
                                    MyPublishGridFragment.this.recycler, MyPublishGridFragment.this.pageSize, LoadingFooter.State.Normal, null);
                        }

                    } else {
                        // An empty array is handled like an empty result: the empty view on the
                        // first page, TheEnd on later pages.
                        if (MyPublishGridFragment.this.page == 0) {
                            MyPublishGridFragment.this.data.clear();
                            MyPublishGridFragment.this.adapter.setData(MyPublishGridFragment.this.data);
                            MyPublishGridFragment.this.adapter.notifyDataSetChanged();
                            if (MyPublishGridFragment.this.llNoData != null) {
                                MyPublishGridFragment.this.llNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            MyPublishGridFragment.this.rid = MyPublishGridFragment.this.data.get(0).getMoment_id();
                            if (MyPublishGridFragment.this.recycler != null) {
                                RecyclerViewStateUtils.setFooterViewState(getActivity(),
                                        MyPublishGridFragment.this.recycler, MyPublishGridFragment.this.pageSize, LoadingFooter.State.TheEnd, null);
                            }
                        }

                    }
                    // Shown again after any parsed reply, which undoes the hiding done by onError
                    // on a failed first page.
                    if (MyPublishGridFragment.this.recycler != null) {
                        MyPublishGridFragment.this.recycler.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // A parse error is only logged; the spinner was already stopped above.
                    e.printStackTrace();
                }
            }

        }
    };
}

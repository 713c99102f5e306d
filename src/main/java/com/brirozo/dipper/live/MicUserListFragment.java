/*
 * An audience list page that loads the room's users through DipperLiveApi and shows them in a
 * RecyclerView behind a header/footer wrapper. It offers pull-to-refresh, an end-of-list loader
 * and an empty-state panel. initView reads the "chatServer" argument and the logged-in user, then
 * builds the adapter and listeners. initData sends the request, and one StringCallback handles
 * every answer. The fields page and isRefresh tie these together: a non-empty answer replaces data
 * and arms the scroll loader, while page decides whether an empty or failed answer shows the empty
 * panel or ends the footer. Tapping invite asks StartLiveActivity to start a mic link with that
 * user.
 */
package com.brirozo.dipper.live;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseFragment;
import com.brirozo.dipper.common.server.ChatServer;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.widget.customrecycleview.EndlessRecyclerOnScrollListener;
import com.brirozo.dipper.widget.customrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.brirozo.dipper.widget.customrecycleview.LoadingFooter;
import com.brirozo.dipper.widget.customrecycleview.RecyclerViewStateUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MicUserListFragment extends BaseFragment{

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;
    @BindView(R.id.tv_attention)
    TextView tvAttention;

    private static final int GET_PUBLISH_STATE = 100;
    /**
     * 0 means the first load. The callback shows the empty panel when it is 0 and sets the footer
     * to TheEnd when it is above 0.
     */
    private int page = 0;
    /**
     * Used both as the row count needed before page advances and as the size passed to every
     * footer-state call.
     */
    private int pageSize = 10;
    private int mUid;
    private UserBean mUser;
    private String rid = "999999";
    private MicUserListAdapter adapter;
    private List<UserBean> data = new ArrayList<>();
    private Fragment fragment;
    private ChatServer mChatServer;
    /**
     * Starts false. It turns true after the first non-empty answer and false again on
     * pull-to-refresh, so the scroll loader stays idle until rows exist.
     */
    boolean isRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot;
    }

    @Override
    public void initView(View view) {
        tvAttention.setText("还没有观众哦");
        // Requires the Bundle that MicUserListDialogFragemnt sets. Without one, getArguments() is
        // null and this throws.
        mChatServer = (ChatServer) getArguments().getSerializable("chatServer");
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        mUid = DipperLiveApplication.getInstance().getLoginUid();
        fragment = this;
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.base_text_blue), Color.RED, Color.GREEN, Color.YELLOW);
        // Scaling on, with the spinner travelling from 0 to 150 px from the top.
        swipeRefresh.setProgressViewOffset(true, 0, 150);
        // The spinner shows before the first answer. Both onError and onResponse turn it off.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Disarms the scroll loader during the reload. page 0 makes an empty or failed
                // answer show the empty panel instead of ending the footer.
                isRefresh = false;
                page = 0;
                initData();
            }
        });
        // The adapter and this fragment share the same data list object, so clearing and refilling
        // data in the callback changes what the adapter draws. setData then redraws it.
        adapter = new MicUserListAdapter(getContext(), data);
        adapter.setOnItemClickListener(onItemClickListener);
        // The RecyclerView holds the wrapper rather than the adapter. The footer-state calls below
        // work through the recycler.
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recycler.setAdapter(headerAndFooterRecyclerViewAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(manager);
        // 设置滚动时回调，到达底部滚出分页数据
        mScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                if (isRefresh) {
                    // Returns while a request is already showing the loading footer, so repeated
                    // scrolling does not send duplicates.
                    if (RecyclerViewStateUtils.getFooterViewState(recycler) == LoadingFooter.State.Loading) {
                        return;
                    }

                    // page advances only when the list already holds a full page of 10. With 7
                    // rows it stays 0.
                    if (data.size() >= pageSize) {
                        page++;
                    }
                    // The request carries no page number: the server answers the whole audience,
                    // which replaces the list.
                    DipperLiveApi.getRoomUserList(mUid, mUid, callback);

                    // The callback later resets this footer to Normal, or to TheEnd when a later
                    // page comes back empty.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize,
                            LoadingFooter.State.Loading, null);
                }
            }
        };
        recycler.addOnScrollListener(mScrollListener);
    }

    @Override
    public void initData() {
        // Both branches send the same request, with the logged-in uid as both arguments. The
        // answer arrives in callback.
        if (data.size() == 0) {
            DipperLiveApi.getRoomUserList(mUid, mUid, callback);
        }else {
            DipperLiveApi.getRoomUserList(mUid, mUid, callback);
        }

    }

    /**
     * 通过接口回调来实现RecyclerView的item点击事件
     */
    public MicUserListAdapter.OnItemClickListener onItemClickListener = new MicUserListAdapter.OnItemClickListener() {
        @Override
        public void showOtherHomePage(Context context, UserBean user) {
            // The adapter was built with getContext(), which is the host activity. That activity
            // must be a StartLiveActivity, or this cast throws ClassCastException.
            StartLiveActivity startLiveActivity = (StartLiveActivity)context;
            // Only one mic partner at a time. At 0 the invite goes out and the dialog closes; at 1
            // or more a toast refuses.
            if (startLiveActivity.getMicAudienceNum() < 1) {
                startLiveActivity.createLiveChat(user.getUid());
                startLiveActivity.dismissMicUserDialog();
            }else {
                DipperLiveApplication.showToast("不能邀请更多的人连麦");
            }
        }
    };

    private EndlessRecyclerOnScrollListener mScrollListener;

    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Answers arrive asynchronously, so each view field is null-checked before use here
            // and in onResponse.
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            if (recycler != null) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize,
                        LoadingFooter.State.Normal, null);
            }
            // A failure on the first load replaces the list with the empty panel. On later pages
            // the footer returns to Normal so the next scroll can retry.
            if (page == 0 && llNoData != null && recycler != null) {
                llNoData.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.d("LikeList", response);
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            // An empty res from ApiUtils.checkIsSuccess is treated as no data.
            String res = ApiUtils.checkIsSuccess(response);
            if (StringUtils.isEmpty(res)) {
                // On page 0 the rows are cleared and the empty panel is shown. On later pages the
                // rows stay and the footer shows TheEnd.
                if (page == 0) {
                    data.clear();
                    adapter.setData(data);
                    if (llNoData != null) {
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (recycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize,
                                LoadingFooter.State.TheEnd, null);
                    }
                }
            }else {
                try {
                    LogUtil.d("MicPro", res);
                    JSONObject resObj = new JSONObject(res);
                    // Expects an object whose "list" field holds the users. If the key is missing,
                    // a JSONException is thrown and handled below.
                    JSONArray resJa = new JSONArray(resObj.getString("list"));
                    if (resJa.length() > 0) {
                        // Each answer is the whole audience, so it replaces the rows already held.
                        data.clear();
                        for (int i = 0; i < resJa.length(); i++) {
                            // Each array element is turned back into text and parsed into a
                            // UserBean by a new Gson instance.
                            UserBean user = new Gson().fromJson(resJa.get(i).toString(), UserBean.class);
                            data.add(user);
                        }
                        // Arms the scroll loader for onLoadNextPage.
                        isRefresh = true;
                        rid = data.get(0).getMoment_id();
                        adapter.setData(data);
                        if (recycler != null) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize,
                                    LoadingFooter.State.Normal, null);
                        }
                        if (llNoData != null) {
                            llNoData.setVisibility(View.GONE);
                        }
                    }else {
                        // An empty array on page 0 shows the empty panel. On later pages the
                        // footer shows TheEnd.
                        if (page == 0) {
                            if (llNoData != null) {
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        }else {
                            // data cannot be empty here, because page rises above 0 only while
                            // data holds at least 10 rows, and data is emptied only when page is
                            // 0.
                            rid = data.get(0).getMoment_id();
                            if (recycler != null) {
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize,
                                        LoadingFooter.State.TheEnd, null);
                            }
                        }
                    }
                    if (recycler != null) {
                        // The list is shown again after any parsed answer, undoing the GONE that
                        // onError sets on page 0.
                        recycler.setVisibility(View.VISIBLE);
                    }
                }catch (JSONException e) {
                    // A malformed payload leaves data unchanged and resets the footer to Normal,
                    // so a later scroll can retry.
                    e.printStackTrace();
                    if (recycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize,
                                LoadingFooter.State.Normal, null);
                    }
                }
            }
        }
    };
}

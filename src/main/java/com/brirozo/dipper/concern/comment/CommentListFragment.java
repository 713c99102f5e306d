/*
 * Lists a moment's comments page by page, with pull-to-refresh and endless scrolling, and lets the
 * user post a new comment. initView reads the moment id and owner uid from the arguments and wires
 * the adapter and the scroll, touch and text listeners. initData requests the current page, and
 * the shared callback replaces the list on page 0 or appends to it on later pages. Posting sends
 * the URL-encoded text and keeps the raw text for restoring on failure; on success it stores the
 * returned comments in mNewAddComments and reloads page 0. Loading further pages starts only after
 * a non-empty response sets isRefresh.
 */
package com.brirozo.dipper.concern.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseFragment;
import com.brirozo.dipper.common.listener.RecyclerViewClickListener;
import com.brirozo.dipper.data.CommentBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.utils.UIHelper;
import com.brirozo.dipper.widget.customrecycleview.EndlessRecyclerOnScrollListener;
import com.brirozo.dipper.widget.customrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.brirozo.dipper.widget.customrecycleview.LoadingFooter;
import com.brirozo.dipper.widget.customrecycleview.RecyclerViewStateUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class CommentListFragment extends BaseFragment {

    @BindView(R.id.edit_send)
    EditText editMessage;
    @BindView(R.id.tv_send_comment)
    Button tvSendMess;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private CommentListAdapter adapter;
    private Fragment fragment;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_nodata)
    TextView noData;
    private EndlessRecyclerOnScrollListener mScrollListener;
    private UserBean mUser;
    /**
     * Zero-based page index sent with each request; callback reads it to choose between replacing
     * and appending, and onError steps it back.
     */
    private int page = 0;
    /**
     * Threshold for advancing page and the size passed to the footer helper, while the requests
     * themselves ask for "20" items.
     */
    private int pageSize = 10;
    private String mMoment_id;
    /**
     * Set to the first item's moment id after each non-empty load; initData declares its own local
     * rid instead of reading this field.
     */
    private String rid = "999999";
    private List<CommentBean> data = new ArrayList<>();
    /**
     * Filled only by successful posts and returned through getComment, separate from data, which
     * holds the displayed list.
     */
    private List<CommentBean> mNewAddComments = new ArrayList<>();
    private String mPendingComment;
    private String mMoment_uid;
    /**
     * Stays false until a page with items arrives and is reset by pull-to-refresh, so the scroll
     * listener loads nothing more while page 0 is pending.
     */
    boolean isRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_list;
    }

    @OnClick({R.id.tv_send_comment})
    @Override
    public void onClick(View v) {

        if (editMessage.getText().length() > 0) {
            LogUtil.d("CommentList", "评论的mMoment_uid:" + mMoment_uid + "mMomentId:" + mMoment_id);
            // The request goes out before the field is cleared, and mPendingComment keeps the raw
            // text so onError can put it back.
            DipperLiveApi.doComment("" + mUser.getId(), mUser.getToken(), mMoment_uid, mMoment_id, URLEncoder.encode(editMessage.getText().toString()), doCommentCallback);
            mPendingComment = editMessage.getText().toString();
            editMessage.setText("");

            // The button stays disabled until the text watcher sees new input.
            tvSendMess.setEnabled(false);
            tvSendMess.setBackground(getResources().getDrawable(R.drawable.btn_round_gray2));
            tvSendMess.setTextColor(getResources().getColor(R.color.white));
        }

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        Bundle bundle = getArguments();
        mMoment_id = bundle.getString("moment_id");
        // Used only when posting; loading the list needs just the moment id.
        mMoment_uid = bundle.getString("moment_uid");
        LogUtil.d("CommentList", "当前的mMomentid:" + mMoment_id + "mMoment_uid:" + mMoment_uid);
        fragment = this;
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.base_text_blue), 0xffff0000, 0xff00ff00, 0xffffff00);
        swipeRefresh.setProgressViewOffset(true, 0, 150);
        // The spinner shows at once for the first load, and callback turns it off on either a
        // response or an error.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Blocks paging until the reloaded first page arrives.
                isRefresh = false;
                page = 0;
                initData();
            }
        });
        adapter = new CommentListAdapter(getContext(), data);
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recycler.setAdapter(headerAndFooterRecyclerViewAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(manager);
        mScrollListener = new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);

                if (isRefresh) {
                    // Skips a second request while the footer still shows a load in progress.
                    if (RecyclerViewStateUtils.getFooterViewState(recycler) == LoadingFooter.State.Loading) {
                        return;
                    }
                    // The page advances only when at least pageSize items are already held: 12
                    // items on page 0 ask for page 1, while 7 items ask for page 0 again.
                    if (data.size() >= pageSize) {
                        page++;
                    }
                    // data is not empty here, because isRefresh is set only after items were added
                    // and the list is never left empty afterwards.
                    DipperLiveApi.getCommentList(mMoment_id, "" + page, "20", data.get(0).getMoment_id(), callback);
                    //滚到低部时加载
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Loading, null);


                }
            }

        };
        recycler.addOnScrollListener(mScrollListener);

        recycler.addOnItemTouchListener(new RecyclerViewClickListener(getActivity(), recycler, new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemMove(View view, int position) {
                // Any item move hides the soft keyboard, so scrolling the list dismisses input.
                UIHelper.hideSoftKeyboard(getActivity());
            }
        }));
        editMessage.addTextChangedListener(new TextWatcher() {
            private CharSequence editContent;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                editContent = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the send button and colors it only while the field holds text; clearing
                // the field after a send turns it gray again.
                if (editContent.length() > 0) {
                    tvSendMess.setEnabled(true);
                    tvSendMess.setBackground(getResources().getDrawable(R.drawable.btn_round_yellow_2));
                    tvSendMess.setTextColor(getResources().getColor(R.color.text_gray6));
                } else {
                    tvSendMess.setEnabled(false);
                    tvSendMess.setBackground(getResources().getDrawable(R.drawable.btn_round_gray2));
                    tvSendMess.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    @Override
    public void initData() {

        if (data.size() == 0) {
            // An empty rid goes with the request while nothing is loaded; afterwards the first
            // item's moment id is sent.
            String rid = "";
            DipperLiveApi.getCommentList(mMoment_id, page + "", "20", rid, callback);
        } else {
            DipperLiveApi.getCommentList(mMoment_id, page + "", "20", data.get(0).getMoment_id(), callback);
        }
    }

    private StringCallback doCommentCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DipperLiveApplication.showToastAppMsg(getActivity(), "评论失败，请重试");
            // The text is restored only while the field is still empty, so anything typed since
            // sending is kept.
            if (editMessage != null && editMessage.length() == 0 && mPendingComment != null) {
                editMessage.setText(mPendingComment);
                editMessage.setSelection(mPendingComment.length());
            }
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.d("doComment返回：", response);
            String res = ApiUtils.checkIsSuccess(response);
            // An empty result from checkIsSuccess shows no message and leaves the list and
            // mNewAddComments unchanged.
            if (!StringUtils.isEmpty(res)) {
                DipperLiveApplication.showToastAppMsg(getActivity(), "评论成功！");
                try {
                    JSONArray resJa = new JSONArray(res);
                    if (resJa.length() > 0) {
                        for (int i = 0; i < resJa.length(); i++) {
                            CommentBean moment = new Gson().fromJson(resJa.getJSONObject(i).toString(), CommentBean.class);
                            mNewAddComments.add(moment);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reloads from page 0 so the refreshed list includes the new comment.
                page = 0;
                initData();
            }

        }
    };
    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            resetLoadingFooter();
            // When the first page fails, the empty-state panel replaces the list.
            if (page == 0 && llNoData != null && recycler != null) {
                llNoData.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            }
            // A failed later page is asked for again on the next load.
            if (page > 0) {
                page--;
            }
        }

        @Override
        public void onResponse(String response, int id) {
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            resetLoadingFooter();
            LogUtil.d("CommentList返回：", response);
            String res = ApiUtils.checkIsSuccess(response);
            if (StringUtils.isEmpty(res)) {
                // With no result on page 0, the list becomes a single bean with id "0" and the
                // empty-state text shows; on later pages the footer switches to its end state.
                if (page == 0) {
                    data.clear();
                    CommentBean comment = new CommentBean();
                    comment.setId("0");
                    data.add(comment);
                    adapter.setData(data);
                    if (llNoData != null && noData != null) {
                        llNoData.setVisibility(View.VISIBLE);
                        noData.setText("还没有任何评论");
                    }
                } else {
                    if (recycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
            } else {
                try {
                    JSONArray resJa = new JSONArray(res);
                    if (resJa.length() > 0) {
                        // Page 0 replaces the list and later pages append: 20 items on page 0 and
                        // then 5 on page 1 leave 25 in data.
                        if (page == 0) {
                            data.clear();
                        }
                        for (int i = 0; i < resJa.length(); i++) {
                            CommentBean moment = new Gson().fromJson(resJa.getJSONObject(i).toString(), CommentBean.class);
                            data.add(moment);
                        }
                        // From now on the scroll listener may request further pages.
                        isRefresh = true;
                        rid = data.get(0).getMoment_id();
                        adapter.setData(data);
                        LogUtil.d("Commentlist:", data.size() + "");
                        if (llNoData != null) {
                            llNoData.setVisibility(View.GONE);
                        }
                    } else {
                        if (llNoData != null) {
                            llNoData.setVisibility(View.VISIBLE);
                        }
                        // An empty array on a later page means no more comments, so the footer
                        // switches to its end state.
                        if (page == 0) {
                            if (llNoData != null) {
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rid = data.get(0).getMoment_id();
                            if (recycler != null) {
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.TheEnd, null);
                            }
                        }
                    }
                    if (recycler != null) {
                        recycler.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public List<CommentBean> getComment() {
        return mNewAddComments;
    }

    private void resetLoadingFooter() {
        // Only a footer still in the Loading state goes back to Normal, so a footer already at its
        // end state is left as it is.
        if (recycler != null && RecyclerViewStateUtils.getFooterViewState(recycler) == LoadingFooter.State.Loading) {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Normal, null);
        }
    }
}

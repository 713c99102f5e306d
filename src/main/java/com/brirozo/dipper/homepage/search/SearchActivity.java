/*
 * Runs the search screen: every edit of the text field fetches fuzzy suggestions, and pressing
 * enter or picking a suggestion runs a user search whose results replace the guess-you-like panel.
 * A second list of recommended users loads page by page, with pull-to-refresh and endless
 * scrolling. Both lists have follow buttons; each follow reply is turned into a Handler message
 * that updates the row whose index was stored at click time. initView must run before initData and
 * initRecommendList, because it sets mUser and builds the adapters that their callbacks use.
 */
package com.brirozo.dipper.homepage.search;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity {


    @BindView(R.id.tv_cancel)
    TextView tvCancle;
    @BindView(R.id.recycler)
    RecyclerView mSearchRecycler;
    @BindView(R.id.edit_search)
    AutoCompleteTextView editSearch;
    /**
     * Shows the guess-you-like users inside rlGuessLike, while mSearchRecycler inside
     * mSearchSwipeRefresh shows search results; the two panels are swapped by visibility and never
     * share a list.
     */
    @BindView(R.id.recycler_guess)
    RecyclerView mRecycleView;
    @BindView(R.id.tv_guess)
    TextView mTvGuess;
    private SearchAdapter mSearchAdapter;
    private GuessLikeAdapter mAdapter;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSearchSwipeRefresh;
    /**
     * One no-data layout shared by the guess-you-like load and the search callback; either one may
     * show or hide it.
     */
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoSrearchData;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.ll_guess_like)
    LinearLayout rlGuessLike;

    /**
     * Searches always send the literal page "0", and page is only ever 0 in this class, so
     * callback treats every reply as a first page that replaces mSearchList.
     */
    private int page = 0;
    private int pageSize = 20;
    boolean isRefresh;

    private ReCommendRecycleViewAdapter mRecoAdapter;
    /**
     * Gates endless scrolling: it is false until a non-empty recommend page arrives, and
     * pull-to-refresh sets it back to false, so scrolling can't request more while page 0 is being
     * reloaded.
     */
    boolean mRecoRefresh;
    /**
     * Zero-based page sent to getRecommendUser; when it is 0, mRecoCallback replaces mRecoUserList
     * instead of appending.
     */
    private int mRecommendPage = 0;
    private int mRecommendPageSize = 20;

    @BindView(R.id.swipe_refresh_recommend)
    SwipeRefreshLayout mRecommendSwipeRefresh;
    @BindView(R.id.recycler_recommend)
    RecyclerView mRecommendRecycler;
    private EndlessRecyclerOnScrollListener mScrollListener;


    private String rid = "999999";

    private UserBean mUser;
    private List<UserBean> mRecoUserList = new ArrayList<>();
    private List<UserBean> mSearchList = new ArrayList<>();
    /**
     * Filled by initData by appending, and never cleared here.
     */
    private List<UserBean> mDataList = new ArrayList<>();
    /**
     * Shared with autoCompleteSearchAdapter; each fuzzy reply clears and refills this same list
     * before setData is called.
     */
    private List<String> mAutoSearch = new ArrayList<>();

    AutoCompleteSearchAdapter autoCompleteSearchAdapter;


    private static final int GET_PUBLISH_STATE = 100;
    public static final int HAS_ATTENTION = 1;
    public static final int NO_ATTENTION = 2;
    /**
     * These repeat the values of HAS_ATTENTION and NO_ATTENTION. No clash occurs because they are
     * only sent to mRecoAttentionHandler, which is separate from mAttentionHandler.
     */
    public static final int RECO_HAS_ATTENTION = 1;
    public static final int RECO_NO_ATTENTION = 2;

    /**
     * Position of the last follow click in the search list; mRecoSelectPosition holds the one for
     * the recommend list. The handlers read them when the follow reply arrives.
     */
    private int mSelectPosition;
    private int mRecoSelectPosition;

    @OnClick({R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Order matters: initView assigns mUser and creates mAdapter and mRecoAdapter, which initData
     * and the recommend callback read.
     */
    @Override
    protected void initOnCreating() {
        initView();
        initData();
        initRecommendList();
    }


    public void initView() {
        tvAttention.setText("什么都没有找到哦");
        // A threshold of 1 lets the suggestion dropdown open after a single typed character.
        editSearch.setThreshold(1);
        autoCompleteSearchAdapter = new AutoCompleteSearchAdapter(this, mAutoSearch);
        editSearch.setAdapter(autoCompleteSearchAdapter);
        // By the time this runs, AutoCompleteTextView has already put the chosen suggestion into
        // the field, so the search below uses it. That text change has also fired
        // afterTextChanged, which showed the guess panel, so this listener hides it again.
        editSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                rlGuessLike.setVisibility(View.GONE);
                mSearchSwipeRefresh.setVisibility(View.VISIBLE);
                // Sends the user id, the raw field text and page "0"; the results arrive in
                // callback.
                DipperLiveApi.search(mUser.getId() + "", String.valueOf(editSearch.getText().toString()), "0", callback);
            }
        });
        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Reacting only to ACTION_DOWN stops one enter press from searching twice, once on
                // down and once on up. Returning false still lets the field handle the key itself.
                if ((keyCode == KeyEvent.KEYCODE_ENTER)
                        && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {

                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    rlGuessLike.setVisibility(View.GONE);
                    mSearchSwipeRefresh.setVisibility(View.VISIBLE);
                    DipperLiveApi.search(mUser.getId() + "", String.valueOf(editSearch.getText().toString()), "0", callback);

                }
                return false;
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int start = editSearch.getSelectionStart();
                int end = editSearch.getSelectionEnd();
                // Start equals end whenever the cursor has no selected range, which is the normal
                // case while typing. Editing the query therefore brings the guess panel back and
                // hides the earlier results until the user submits again.
                if (end - start == 0) {
                    rlGuessLike.setVisibility(View.VISIBLE);
                    mSearchSwipeRefresh.setVisibility(View.GONE);
                }
                // Runs on every edit with the trimmed text, which may be empty. Errors are
                // ignored, so the previous suggestions stay.
                DipperLiveApi.getSearchFuzzy(editSearch.getText().toString()
                        .trim(), new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        String res = ApiUtils.checkIsSuccess(response);
                        if (!StringUtils.isEmpty(res)) {
                            // The list is cleared only after a non-empty reply, so an empty reply
                            // keeps the old suggestions. Each array element is stored through
                            // toString, so an element that is not a string becomes its JSON text.
                            mAutoSearch.clear();
                            try {

                                JSONArray jsonArray = new JSONArray(res);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    mAutoSearch.add(jsonArray.get(i).toString());
                                }
                                autoCompleteSearchAdapter.setData(mAutoSearch);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
        // The listeners above read mUser only when an event fires, so setting it here is early
        // enough for them and for initData, which reads it next.
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        mSearchSwipeRefresh.setVisibility(View.GONE);
        // One span in horizontal orientation gives a single row that scrolls sideways.
        mRecycleView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        mAdapter = new GuessLikeAdapter(this, mDataList);
        mRecycleView.setAdapter(mAdapter);

        mSearchAdapter = new SearchAdapter(this, mSearchList);
        mSearchRecycler.setAdapter(mSearchAdapter);
        mSearchAdapter.setOnItemClickListener(onItemClickListener);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mSearchRecycler.setLayoutManager(manager);
        mSearchSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling on the results reruns the current query. When the text is empty no
                // request goes out and no callback would stop the spinner, so it is stopped here.
                isRefresh = false;
                if (!StringUtils.isEmpty(editSearch.getText().toString()))
                    DipperLiveApi.search(mUser.getId() + "", String.valueOf(editSearch.getText().toString()), "0", callback);
                else {
                    mSearchSwipeRefresh.setRefreshing(false);
                }
            }
        });

        //推荐主播+关注主播
        mRecommendSwipeRefresh.setRefreshing(true);
        mRecommendSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page to 0 makes mRecoCallback replace the list, and clearing
                // mRecoRefresh blocks scroll paging until that reply lands.
                mRecoRefresh = false;
                mRecommendPage = 0;
                initRecommendList();
            }
        });
        mRecoAdapter = new ReCommendRecycleViewAdapter(this, mRecoUserList);
        mRecoAdapter.setOnItemClickListener(mOnRecoItemClickListener);
        // Wrapping the adapter lets RecyclerViewStateUtils attach the loading footer to
        // mRecommendRecycler; data updates and item clicks still go through mRecoAdapter.
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mRecoAdapter);
        mRecommendRecycler.setAdapter(headerAndFooterRecyclerViewAdapter);
        LinearLayoutManager managerRco = new LinearLayoutManager(this);
        mRecommendRecycler.setLayoutManager(managerRco);

        mScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // Paging starts only after one non-empty page has loaded, and the footer check
                // drops scroll events while a page is already loading.
                if (mRecoRefresh) {
                    if (RecyclerViewStateUtils.getFooterViewState(mRecommendRecycler) == LoadingFooter.State.Loading) {
                        return;
                    }
                    // This compares the total list size, not the size of the last page. If the
                    // first page brought 20 users, 20 >= 20 and page 1 is requested. If it brought
                    // 12, the page stays 0 and page 0 is fetched again, which mRecoCallback treats
                    // as a reload. With 40 users loaded, the next scroll asks for page 2.
                    if (mRecoUserList.size() >= mRecommendPageSize) {
                        mRecommendPage++;
                    }
                    DipperLiveApi.getRecommendUser("" + (DipperLiveApplication.getInstance().getLoginUid()), "" + mRecommendPage, "" + mRecommendPageSize, mRecoCallback);
                    // The footer shows Loading while the next page is in flight, and mRecoCallback
                    // replaces it with Normal, or with TheEnd when no more users come back.
                    RecyclerViewStateUtils.setFooterViewState(SearchActivity.this, mRecommendRecycler, pageSize, LoadingFooter.State.Loading, null);

                }
            }

        };
        mRecommendRecycler.addOnScrollListener(mScrollListener);
    }

    public void initData() {
        // Any failure is ignored; the panel then keeps its layout defaults.
        DipperLiveApi.getGuessYouLike(mUser.getId() + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                String res = ApiUtils.checkIsSuccess(response);
                LogUtil.d("ConcerFragemnt", res);
                // An empty success payload shows the no-data layout and leaves the guess title as
                // it was.
                if (StringUtils.isEmpty(res)) {
                    llNoSrearchData.setVisibility(View.VISIBLE);
                } else {
                    try {
                        JSONArray resJa = new JSONArray(res);
                        if (resJa.length() > 0) {
                            mTvGuess.setVisibility(View.VISIBLE);
                            if (llNoSrearchData != null) {
                                llNoSrearchData.setVisibility(View.GONE);
                            }


                            // Each element is parsed on its own with Gson from the text of its
                            // JSONObject and appended to mDataList.
                            for (int i = 0; i < resJa.length(); i++) {
                                UserBean moment = new Gson().
                                        fromJson(resJa.getJSONObject(i).toString(), UserBean.class);
                                mDataList.add(moment);
                            }
                            mAdapter.setData(mDataList);

                        } else {
                            mTvGuess.setVisibility(View.GONE);
                            llNoSrearchData.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Asks for mRecommendPage, which is 0 on the first call and after every pull-to-refresh; the
     * reply goes to mRecoCallback.
     */
    public void initRecommendList() {
        DipperLiveApi.getRecommendUser("" + (DipperLiveApplication.getInstance().getLoginUid()), "" + mRecommendPage, "" + mRecommendPageSize, mRecoCallback);
    }

    /**
     * Created as a field while the activity is constructed, so it is bound to that thread's Looper
     * and the list change and redraw run there. It reads mSelectPosition when the message is
     * handled, so it updates whichever row was clicked last.
     */
    Handler mAttentionHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HAS_ATTENTION:
                    // Only the follow flag of that one row changes, so notifyItemChanged redraws
                    // one item instead of the whole list.
                    mSearchList.get(mSelectPosition).setIsattention("1");
                    mSearchAdapter.setData(mSearchList);
                    mSearchAdapter.notifyItemChanged(mSelectPosition);
                    break;
                case NO_ATTENTION:
                    mSearchList.get(mSelectPosition).setIsattention("0");
                    mSearchAdapter.setData(mSearchList);
                    mSearchAdapter.notifyItemChanged(mSelectPosition);
                    break;
                default:
                    break;
            }
        }
    };

    public ReCommendRecycleViewAdapter.OnItemClickListener mOnRecoItemClickListener = new ReCommendRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onAttentionClick(View v, int position) {
            // The index is stored before the request so mRecoAttentionHandler knows which row to
            // update. The uid must parse as an int; otherwise Integer.parseInt throws before
            // anything is sent.
            mRecoSelectPosition = position;
            DipperLiveApi.followAnchor(mUser.getId(), mUser.getToken(), Integer.parseInt(mRecoUserList.get(position).getUid()), recoAttentionCallback);
        }

        @Override
        public void showOtherHomePage(Context context, String uid) {
            UIHelper.showOtherHomePage(context, uid);
        }
    };

    private StringCallback recoAttentionCallback = new StringCallback() {

        @Override
        public void onError(Call call, Exception e, int id) {
            // Only transport failures show this toast; an empty or failed payload in onResponse
            // changes nothing.
            DipperLiveApplication.showToast("关注失败，请检测网络");
        }

        @Override
        public void onResponse(String response, int id) {
            String res = ApiUtils.checkIsSuccess(response);
            LogUtil.d("Search", "是否已关注" + res);
            if (!StringUtils.isEmpty(res)) {

                if ("0".equals(res)) {//0 代表未关注 1 代表已关注
                    mRecoAttentionHandler.sendEmptyMessage(RECO_NO_ATTENTION);
                } else if ("1".equals(res)) {//0 代表未关注 1 代表已关注
                    mRecoAttentionHandler.sendEmptyMessage(RECO_HAS_ATTENTION);
                }
            }
        }
    };

    /**
     * Works like mAttentionHandler but on mRecoUserList and mRecoAdapter, using
     * mRecoSelectPosition as the row.
     */
    Handler mRecoAttentionHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RECO_HAS_ATTENTION:
                    mRecoUserList.get(mRecoSelectPosition).setIsattention("1");
                    mRecoAdapter.setData(mRecoUserList);
                    mRecoAdapter.notifyItemChanged(mRecoSelectPosition);
                    break;
                case RECO_NO_ATTENTION:
                    mRecoUserList.get(mRecoSelectPosition).setIsattention("0");
                    mRecoAdapter.setData(mRecoUserList);
                    mRecoAdapter.notifyItemChanged(mRecoSelectPosition);
                    break;
                default:
                    break;
            }
        }
    };

    private StringCallback mRecoCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Stops the pull spinner and resets the footer from Loading to Normal, so a later
            // scroll can send another request.
            if (mRecommendSwipeRefresh != null && mRecommendSwipeRefresh.isRefreshing()) {
                mRecommendSwipeRefresh.setRefreshing(false);
            }
            RecyclerViewStateUtils.setFooterViewState(SearchActivity.this,
                    mRecommendRecycler, pageSize, LoadingFooter.State.Normal, null);

        }

        @Override
        public void onResponse(String response, int id) {
            if (mRecommendSwipeRefresh != null && mRecommendSwipeRefresh.isRefreshing()) {
                mRecommendSwipeRefresh.setRefreshing(false);
            }
            String res = ApiUtils.checkIsSuccess(response);
            // With an empty payload, a page-0 request empties the list, and at any page the footer
            // shows TheEnd.
            if (StringUtils.isEmpty(res)) {
                if (mRecommendPage == 0) {
                    mRecoUserList.clear();
                    mRecoAdapter.notifyDataSetChanged();
                }
                RecyclerViewStateUtils.setFooterViewState(SearchActivity.this,
                        mRecommendRecycler, pageSize, LoadingFooter.State.TheEnd, null);
            } else {
                try {
                    JSONArray resJa = new JSONArray(res);
                    if (resJa.length() > 0) {
                        // Page 0 replaces and later pages append. For example, a refresh that
                        // returns 20 users when 40 are shown leaves exactly those 20.
                        if (mRecommendPage == 0) {
                            mRecoUserList.clear();
                        }
                        for (int i = 0; i < resJa.length(); i++) {
                            UserBean user = new Gson().
                                    fromJson(resJa.getJSONObject(i).toString(), UserBean.class);
                            mRecoUserList.add(user);
                        }
                        // The first non-empty page is what enables endless scrolling in
                        // mScrollListener.
                        mRecoRefresh = true;
                        mRecoAdapter.setData(mRecoUserList);
                        mRecoAdapter.notifyDataSetChanged();
                        RecyclerViewStateUtils.setFooterViewState(SearchActivity.this,
                                mRecommendRecycler, pageSize, LoadingFooter.State.Normal, null);


                    } else if (mRecommendPage == 0) {
                        mRecoUserList.clear();
                        mRecoAdapter.notifyDataSetChanged();
                    } else if (mRecycleView != null) {
                        RecyclerViewStateUtils.setFooterViewState(SearchActivity.this,
                                mRecommendRecycler, pageSize, LoadingFooter.State.TheEnd, null);
                    }

                } catch (JSONException e) {
                    // A parse failure keeps the current rows and resets the footer to Normal.
                    e.printStackTrace();
                    RecyclerViewStateUtils.setFooterViewState(SearchActivity.this,
                            mRecommendRecycler, pageSize, LoadingFooter.State.Normal, null);
                }
            }

        }
    };

    public SearchAdapter.OnItemClickListener onItemClickListener = new SearchAdapter.OnItemClickListener() {

        @Override
        public void onAttentionClick(View v, int position) {
            // Same as the recommend list: the row index is stored for mAttentionHandler, and the
            // uid must be numeric for Integer.parseInt.
            mSelectPosition = position;
            DipperLiveApi.followAnchor(mUser.getId(), mUser.getToken(), Integer.parseInt(mSearchList.get(position).getUid()), attentionCallback);

        }

        @Override
        public void showOtherHomePage(Context context, String uid) {
            UIHelper.showOtherHomePage(context, uid);
        }
    };

    private StringCallback attentionCallback = new StringCallback() {

        @Override
        public void onError(Call call, Exception e, int id) {
            DipperLiveApplication.showToast("关注失败，请检测网络");
        }

        @Override
        public void onResponse(String response, int id) {
            // An empty or failed payload sends no message, so the row keeps its current follow
            // state.
            String res = ApiUtils.checkIsSuccess(response);
            LogUtil.d("Search", "是否已关注" + res);
            if (!StringUtils.isEmpty(res)) {


                // Any non-empty reply other than "0" counts as followed here, while
                // recoAttentionCallback ignores everything except "0" and "1".
                if ("0".equals(res)) {//0 代表未关注 1 代表已关注
                    mAttentionHandler.sendEmptyMessage(NO_ATTENTION);
                } else {
                    mAttentionHandler.sendEmptyMessage(HAS_ATTENTION);
                }
            }

        }
    };

    /**
     * Shared by enter, suggestion clicks and pull-to-refresh on the results; each of them sends
     * page "0".
     */
    private StringCallback callback = new StringCallback() {

        @Override
        public void onError(Call call, Exception e, int id) {
            if (mSearchSwipeRefresh != null && mSearchSwipeRefresh.isRefreshing()) {
                mSearchSwipeRefresh.setRefreshing(false);
            }
            // Because page is 0 here, a failed request wipes the results and shows the no-data
            // layout; the results panel itself stays visible.
            if (page == 0) {
                mSearchList.clear();
                mSearchAdapter.notifyDataSetChanged();
                llNoSrearchData.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.d("ConcerFragemnt", response);
            if (mSearchSwipeRefresh != null && mSearchSwipeRefresh.isRefreshing()) {
                mSearchSwipeRefresh.setRefreshing(false);
            }
            String res = ApiUtils.checkIsSuccess(response);
            // An empty success payload is handled like an error: the results are cleared and
            // no-data is shown.
            if (StringUtils.isEmpty(res)) {
                if (page == 0) {
                    mSearchList.clear();
                    mSearchAdapter.notifyDataSetChanged();
                    llNoSrearchData.setVisibility(View.VISIBLE);
                }
            } else {
                LogUtil.d("Search", res);
                try {
                    JSONArray resJa = new JSONArray(res);
                    if (resJa.length() > 0) {
                        // The old results are cleared and the adapter notified before the new rows
                        // are added, and the list is then shown with the no-data layout hidden.
                        if (page == 0) {
                            mSearchList.clear();
                            mSearchAdapter.notifyDataSetChanged();
                        }
                        for (int i = 0; i < resJa.length(); i++) {
                            UserBean moment = new Gson().
                                    fromJson(resJa.getJSONObject(i).toString(), UserBean.class);
                            mSearchList.add(moment);
                        }
                        isRefresh = true;
                        mSearchAdapter.setData(mSearchList);
                        mSearchAdapter.notifyDataSetChanged();
                        llNoSrearchData.setVisibility(View.GONE);
                        mSearchSwipeRefresh.setVisibility(View.VISIBLE);
                    } else if (page == 0) {
                        mSearchList.clear();
                        mSearchAdapter.notifyDataSetChanged();
                        llNoSrearchData.setVisibility(View.VISIBLE);
                        mSearchSwipeRefresh.setVisibility(View.GONE);
                    } else {
                        if (mRecycleView != null) {
                            mSearchSwipeRefresh.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (JSONException e) {
                    // A malformed reply leaves the list and the visibility of every panel as they
                    // were.
                    e.printStackTrace();
                }
            }
        }
    };
}

/*
 * Shows the logged-in user's watch history in a swipe-menu list with pull-to-refresh.
 * initOnCreating sets up the views, the swipe delete menu and the adapter, then calls initData,
 * whose callback refills the shared data list, redraws the adapter and shows or hides the
 * empty-state view. Tapping delete in a row's swipe menu sends a delete request and removes the
 * row locally without waiting for the reply. Tapping a row's follow button stores its index in
 * mSelectPosition and sends a follow request; attentionCallback then posts a message to
 * mAttentionHandler, which rewrites that row's follow flag.
 */
package com.brirozo.dipper.personal;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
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
import com.brirozo.dipper.widget.ListViewDecoration;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 观看直播历史
 */
public class WatchLiveHistoryActivity extends BaseActivity {

    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.recycler)
    SwipeMenuRecyclerView mRecycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_no_data)
    RelativeLayout mLinearNodata;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    private boolean mIsRefresh;
    private UserBean mUser;
    private WacthListRecycleViewAdapter mAdapter;
    /**
     * It is read only later, by mAttentionHandler, so it indexes data as the list stands when the
     * follow reply arrives, not when the button was tapped.
     */
    private int mSelectPosition;//点击的关注按钮的位置
    /**
     * 已关注
     */
    public static final int HAS_ATTENTION = 1;
    /**
     * 未关注
     */
    public static final int NO_ATTENTION = 2;
    /**
     * The one list shared by the adapter, both request callbacks and the handler; onResponse
     * clears and refills it in place rather than replacing it.
     */
    private List<UserBean> data = new ArrayList<>();
    /**
     * Built on the thread that creates the activity, so the follow flag is changed there;
     * NO_ATTENTION writes "0" and HAS_ATTENTION writes "1" into the selected row, then the whole
     * list is redrawn.
     */
    Handler mAttentionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NO_ATTENTION:
                    //更新关注按钮状态
                    data.get(mSelectPosition).setIsattention("0");
                    mAdapter.setData(data);
                    mAdapter.notifyDataSetChanged();
                    break;
                case HAS_ATTENTION:
                    data.get(mSelectPosition).setIsattention("1");
                    mAdapter.setData(data);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watch_list;
    }

    @Override
    protected void initOnCreating() {
        tvAttention.setText("你还没有观看过直播哦，快去发现精彩");
        rlBack.setVisibility(View.VISIBLE);
        tvPageTitle.setText("观看历史");
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        //初始化下拉刷新的默认颜色
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.base_text_blue), Color.RED, Color.GREEN, Color.YELLOW);
        //初始化下拉刷新进度圈的偏移量
        mRefreshLayout.setProgressViewOffset(true, 0, 150);
        //开始刷新，设置当前为刷新状态
        mRefreshLayout.setRefreshing(true);
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down reloads the whole list through the same callback as the first load.
                mIsRefresh = false;
                initData();

            }
        });
        //为列表添加左右滑动事件
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        mRecycler.addItemDecoration(new ListViewDecoration());
        mRecycler.setSwipeMenuCreator(swipeMenuCreator);
        mRecycler.setSwipeMenuItemClickListener(menuItemClickListener);
        // The adapter is given the shared list while it is still empty; rows appear only after the
        // load callback calls notifyDataSetChanged.
        mAdapter = new WacthListRecycleViewAdapter(WatchLiveHistoryActivity.this, data);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mRecycler.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(manager);

        // This first load runs after the adapter is attached, so the callback always has an
        // adapter to update.
        initData();
    }

    public void initData() {
        // The user id is sent as a string, and the reply goes to callback below.
        DipperLiveApi.getViewHistory(mUser.getId()+"",callback);
    }
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator(){

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // 1.MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2.指定具体的高，比如80;
            // 3.WRAP_CONTENT，自身高度，不推荐;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // Only the right-side menu gets an item, so the delete entry is the single item at
            // menuPosition 0.
            int width = 228;
            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            {
                SwipeMenuItem deleteItem = new SwipeMenuItem(WatchLiveHistoryActivity.this)
                        .setBackgroundDrawable(R.drawable.selector_red)
                        .setText("删除") // 文字。
                        .setTextColor(Color.WHITE) // 文字颜色。
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        }
    };
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            //发送请求删除
            DipperLiveApi.deleteWatchHistory(DipperLiveApplication.getInstance().getLoginUid()+"",data.get(adapterPosition).getUid(),new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    DipperLiveApplication.showToastAppMsg(WatchLiveHistoryActivity.this, "删除失败，请检查网络");
                }

                @Override
                public void onResponse(String response, int id) {
                    String res = ApiUtils.checkIsSuccess(response);
                    if (!StringUtils.isEmpty(res)) {
                        DipperLiveApplication.showToastAppMsg(WatchLiveHistoryActivity.this, "删除成功");

                    }

                }
            });
            // The row is removed at once, whatever the server later answers, so a failed delete
            // still disappears from the screen until the next reload.
            if (menuPosition == 0) {
                data.remove(adapterPosition);
                mAdapter.notifyItemRemoved(adapterPosition);
            }

        }
    };

    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Each view is null-checked because clearing the bindings sets these fields to null,
            // and a reply can arrive after that.
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
                mRefreshLayout.setRefreshing(false);
            if (mLinearNodata != null)
                mLinearNodata.setVisibility(View.VISIBLE);
            LogUtil.d("WatchLiveHistory",e.toString());
        }

        @Override
        public void onResponse(String response, int id) {
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
                mRefreshLayout.setRefreshing(false);
            LogUtil.d("WatchLve",response);
            // A non-empty result is treated as the payload, a JSON array of user objects; an empty
            // result means failure.
            String res = ApiUtils.checkIsSuccess(response);
            if (!StringUtils.isEmpty(res)) {
                // The old rows are cleared before parsing. If res is not a valid JSON array, the
                // JSONException leaves data empty, so the empty-state view is shown.
                data.clear();
                try {
                    JSONArray resJa;
                    resJa = new JSONArray(res);
                    for (int i = 0; i < resJa.length(); i++) {
                        // Each array element is turned back into text and mapped onto a UserBean
                        // by Gson.
                        Gson gson = new Gson();
                        LogUtil.d("WatchLive",resJa.get(i).toString());
                        UserBean userBean = gson.fromJson(resJa.get(i).toString(), UserBean.class);
                        data.add(userBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.d("WatchLive","数据有多少个" + String.valueOf(data.size()));
                mIsRefresh = true;
                mAdapter.setData(data);
                mAdapter.notifyDataSetChanged();
                // With zero parsed rows the empty-state view is shown, otherwise hidden.
                if (data.size() > 0) {
                    if (mLinearNodata != null)
                        mLinearNodata.setVisibility(View.GONE);
                } else {
                    if (mLinearNodata != null)
                        mLinearNodata.setVisibility(View.VISIBLE);
                }
            } else{
                // On a failed result the old rows are not cleared here; only the empty-state view
                // is made visible over them.
                if (mLinearNodata != null)
                    mLinearNodata.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * 事件监听
     */
    public WacthListRecycleViewAdapter.OnItemClickListener onItemClickListener = new WacthListRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onAttentionClick(View view, int position) {
            // The position is stored first because attentionCallback receives no position of its
            // own.
            mSelectPosition = position;
            LogUtil.d("Watch","点击的Uid:"+data.get(position).getUid()+"--"+position);
            // The row's uid must be numeric; Integer.parseInt throws NumberFormatException
            // otherwise, and no request is sent.
            DipperLiveApi.followAnchor(mUser.getId(), mUser.getToken(), Integer.parseInt(data.get(position).getUid()), attentionCallback);
        }

        @Override
        public void showOtherHomePage(Context context, String uid) {
            UIHelper.showOtherHomePage(context, uid);
        }
    };
    /**
     * 关注的请求回调函数
     */
    private StringCallback attentionCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DipperLiveApplication.showToast("关注失败，请检测网络");
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.d("WatchLiveHistory",response);
            String res = ApiUtils.checkIsSuccess(response);
            LogUtil.d("WatchLive","是否已关注"+res);
            // An empty result changes nothing. A result of "0" marks the row as not followed, and
            // any other non-empty value marks it as followed.
            if (!StringUtils.isEmpty(res)) {
                mIsRefresh = true;
                if ("0".equals(res)) {
                    // The change is posted to mAttentionHandler instead of touching data here, so
                    // the row update and redraw run on the handler's thread.
                    mAttentionHandler.sendEmptyMessage(NO_ATTENTION);
                } else {
                    mAttentionHandler.sendEmptyMessage(HAS_ATTENTION);
                }
            }

        }
    };

    /**
     * The back area closes the screen; the click is routed here by the view binding class.
     */
    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}

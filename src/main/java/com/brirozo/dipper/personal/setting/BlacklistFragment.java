/*
 * Shows the logged-in user's blacklist in a list where swiping a row left reveals one action that
 * takes that user off the list. initData fires the blacklist request and attaches an adapter that
 * shares mUserList. The callback field rebuilds that list from the JSON array in the response and
 * redraws it. A tap on the swipe action sends the removal request, and the callback from
 * setBlacklistCallback deletes the matching row only after the server answers "0". Pull-to-refresh
 * only hides its spinner after two seconds and does not reload anything.
 */
package com.brirozo.dipper.personal.setting;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseFragment;
import com.brirozo.dipper.common.listener.OnItemClickListener;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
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
 * 黑名单列表界面，侧滑移出黑名单
 */
public class BlacklistFragment extends BaseFragment {

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;


    UserBean userBean;
    SlideListViewAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter and refilled in place, so changes here are
     * what the adapter shows once notified.
     */
    private List<UserBean> mUserList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_slide_base;
    }


    @Override
    public void initView(View view) {
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));// 布局管理器。
        mSwipeMenuRecyclerView.setHasFixedSize(true);// 如果Item够简单，高度是确定的，那么将其设置为true可以提高性能。
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());// 设置Item默认动画，加也行，不加也行。
        mSwipeMenuRecyclerView.addItemDecoration(new ListViewDecoration());// 添加分割线。

        // 添加滚动监听。
        mSwipeMenuRecyclerView.addOnScrollListener(mOnScrollListener);

        // 设置菜单创建器。
        mSwipeMenuRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item点击监听。
        mSwipeMenuRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
    }

    @Override
    public void initData() {
        userBean = DipperLiveApplication.getInstance().getLoginUser();
        // The request goes out before the adapter is created. The response callback calls
        // mAdapter, so the adapter must be set up right after sending.
        DipperLiveApi.getBlacklist(""+userBean.getId(),callback);

        mAdapter = new SlideListViewAdapter(getContext(),mUserList);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mSwipeMenuRecyclerView.setAdapter(mAdapter);
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner is cleared after 2000 ms. The null check covers the bound view being
            // gone by the time the delayed task runs.
            mSwipeMenuRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 2000);
        }
    };

    /**
     * 滚动监听Listener。
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(1) is false once the list cannot move further down. This fires
            // on every scroll event at the bottom, so the toast can repeat.
            if (!recyclerView.canScrollVertically(1)) {
                Toast.makeText(getActivity(), "滑到最底部了，去加载更多吧！", Toast.LENGTH_SHORT).show();
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = 228;

            // MATCH_PARENT 自适应高度，保持和Item一样高;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                        .setBackgroundDrawable(R.drawable.selector_red)
                        .setText("移出黑名单") // 文字。
                        .setTextColor(Color.WHITE) // 文字颜色。
                        .setWidth(width) // 宽度。
                        .setHeight(height); // 高。
                // Only this one item is added to the right menu, so a tap on it arrives with
                // menuPosition 0.
                swipeRightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧菜单。
            }
        }
    };

    /**
     * RecyclerView的Item的Click监听。
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Toast.makeText(getContext(), "我是第" + position + "条。", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 菜单点击监听。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        /**
         * Item的菜单被点击的时候调用。
         * @param closeable       closeable. 用来关闭菜单。
         * @param adapterPosition adapterPosition. 这个菜单所在的item在Adapter中的Position。
         * @param menuPosition    menuPosition. 这个菜单的position。比如你为某个Item创建了2个MenuItem，那么这个position可能是是0、1，
         *                        @param direction direction. 如果是左侧菜单，值是：SwipeRecyclerView#LEFT_DIRECTION，如果是右侧菜单，值是：SwipeRecyclerView#RIGHT_DIRECTION.
         */
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            closeable.smoothCloseMenu();
            // 网络请求，点击后移除黑名单
            // 请求成功后从列表中移除该项
            DipperLiveApi.setBlacklist(""+userBean.getId(), mUserList.get(adapterPosition).getUid(),
                    setBlacklistCallback(menuPosition == 0 ? mUserList.get(adapterPosition) : null));
        }
    };

    /**
     * The callback keeps the UserBean rather than its position and looks it up again with indexOf
     * when the response arrives. If the bean is null or no longer in the list, pos is -1 and no
     * row is removed, although the success toast still shows.
     */
    private StringCallback setBlacklistCallback(final UserBean removed) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DipperLiveApplication.showToast("移出失败，请检测网络");
            }

            @Override
            public void onResponse(String response, int id) {
                String res = ApiUtils.checkIsSuccess(response);
                if (!StringUtils.isEmpty(res)) {
                    // Here "0" marks success, unlike the bind calls in this package, which expect
                    // "1".
                    if ("0".equals(res)){
                        int pos = mUserList.indexOf(removed);
                        if (pos >= 0) {
                            mUserList.remove(pos);
                            mAdapter.notifyItemRemoved(pos);
                        }
                        DipperLiveApplication.showToast("移出成功");
                    }
                    else {
                        DipperLiveApplication.showToast("移出失败，请检测网络");
                    }
                }
            }
        };
    }

    //得到黑名单列表
    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DipperLiveApplication.showToast("获取黑名单失败，请检测网络");
        }

        @Override
        public void onResponse(String response, int id) {
            // A null or empty result leaves the list as it was.
            String res = ApiUtils.checkIsSuccess(response);
            if (!StringUtils.isEmpty(res)) {
                // The list is cleared before parsing so a repeated load does not duplicate rows.
                // If a JSONException occurs, the entries parsed before the bad element stay in the
                // list.
                mUserList.clear();
                try {
                    JSONArray resJa = new JSONArray(res);
                    for (int i = 0; i < resJa.length(); i++) {
                        // Each array element is turned back into a JSON string and mapped onto a
                        // UserBean.
                        Gson gson = new Gson();
                        UserBean userBean = gson.fromJson(resJa
                                .getJSONObject(i).toString(), UserBean.class);
                        mUserList.add(userBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.d("Blacklist","数据有多少个"+mUserList.size());
                // The list passed here is the same instance the adapter already holds, followed by
                // a full redraw.
                mAdapter.setData(mUserList);
                mAdapter.notifyDataSetChanged();
            }
        }};



}

/*
 * Shows the logged-in user's admin list in a swipeable RecyclerView and lets each row be removed
 * with a right-side swipe button. initView sets up the list view, its listeners and the swipe
 * menu. initData reads the login user, fires the asynchronous getAdminList request and attaches
 * SlideListViewAdapter over mUserList. The fetch callback refills mUserList from a JSON array. The
 * removal callback deletes the matching row once the server answers "0". Both callbacks edit the
 * same list the adapter displays, so each change is followed by a notify call.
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

public class AdminListFragment extends BaseFragment{
    /**
     * The one list shared by the adapter and both callbacks: the fetch callback clears and refills
     * it, and the removal callback removes from it, so edits only appear after a notify call.
     */
    private List<UserBean> mUserList = new ArrayList<>();
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    SlideListViewAdapter mAdapter;
    /**
     * Logged-in user, set in initData; its id is sent as the owner id in both the list request and
     * the removal request.
     */
    UserBean userBean;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_slide_base;
    }

    @Override
    public void initView(View view) {
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells the RecyclerView that adapter changes never resize the view itself, so inserts and
        // removals don't force a full re-layout of the list.
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeMenuRecyclerView.addItemDecoration(new ListViewDecoration());
        mSwipeMenuRecyclerView.addOnScrollListener(mOnScrollListener);
        // Without the creator no row gets the removal button; the click listener maps taps on that
        // button back to adapter positions.
        mSwipeMenuRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mSwipeMenuRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);

    }

    @Override
    public void initData() {
        userBean = DipperLiveApplication.getInstance().getLoginUser();
        // The request is asynchronous and the adapter is built on the next lines; the callback
        // reaches mAdapter only when the response arrives.
        DipperLiveApi.getAdminList(userBean.getId() + "", callback);
        // The adapter gets the same mUserList instance, so in-place edits by the callbacks are
        // what it draws.
        mAdapter = new SlideListViewAdapter(getContext(), mUserList);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mSwipeMenuRecyclerView.setAdapter(mAdapter );
    }
    /**
     * 刷新监听。
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // A pull-to-refresh reloads nothing; it only stops the spinner after 2000 ms, and the
            // null check covers the bound view being gone when the delayed task runs.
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
     * 滑到底部时的提示。
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(1) is false once the list cannot move further down, so the toast
            // and full redraw repeat on every scroll event that ends at the bottom, including
            // short lists that never scroll.
            if (!recyclerView.canScrollVertically(1)) {
                // 手指不能向上滑动了
                Toast.makeText(getActivity(), "滑到最底部了，去加载更多吧！", Toast.LENGTH_SHORT).show();
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = 228;
            // MATCH_PARENT makes the button as tall as the row it belongs to.
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setText("移出场控")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            // Only the right menu gets an item, so swiping left shows nothing and the single
            // button always has menuPosition 0.
            swipeRightMenu.addMenuItem(deleteItem);

        }
    };

    /**
     * RecyclerView的Item的Click。
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Only reports the tapped position in a toast; tapping a row has no other effect.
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
         * @param menuPosition    menuPosition. 这个菜单的position。比如你为某个Item创建了2个MenuItem，那么这个position可能是是 0、1，
         * @param direction       如果是左侧菜单，值是：SwipeMenuRecyclerView.LEFT_DIRECTION，如果是右侧菜单，值是：SwipeMenuRecyclerView.RIGHT_DIRECTION．
         */
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The callback captures the clicked UserBean object rather than its position, so the
            // row is looked up again when the response arrives, even if the list changed in
            // between.
            closeable.smoothCloseMenu();// 关闭被点击的菜单。

            // 移出场控按钮 (menuPosition 0) 被点击：请求成功后从列表中移除该项。
            DipperLiveApi.setAdmin(userBean.getId() + "", mUserList.get(adapterPosition).getUid(),
                    setAdminCallback(menuPosition == 0 ? mUserList.get(adapterPosition) : null));
        }
    };
    /**
     * Builds a fresh callback per click bound to the user to drop; a null argument matches no row,
     * since the list holds only parsed beans, so just the success toast would show.
     */
    private StringCallback setAdminCallback(final UserBean removed) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DipperLiveApplication.showToast("移出失败，请检测网络");
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty result gives no feedback at all; "0" removes the row, and any other
                // non-empty value shows the failure toast.
                String res = ApiUtils.checkIsSuccess(response);
                if(!StringUtils.isEmpty(res)){
                    if("0".equals(res)){
                        // If a refresh replaced the list while the request was pending, the bean
                        // may no longer be found; pos is then -1 and only the toast shows.
                        int pos = mUserList.indexOf(removed);
                        if (pos >= 0) {
                            mUserList.remove(pos);
                            // Animates just the removed row instead of redrawing the whole list.
                            mAdapter.notifyItemRemoved(pos);
                        }
                        DipperLiveApplication.showToast("移出成功!");
                    }else{
                        DipperLiveApplication.showToast("移出失败，请检测网络");
                    }
                }
            }
        };
    }
    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DipperLiveApplication.showToast("获取场控失败，请检测网络");
        }

        @Override
        public void onResponse(String response, int id) {
            String res = ApiUtils.checkIsSuccess(response);
            if(!StringUtils.isEmpty(res)){
                // Clearing happens only for a non-empty result, so a failed or empty response
                // keeps the rows already shown.
                mUserList.clear();

                try {
                    // Each array element is turned back into text and parsed by Gson into a
                    // UserBean. A JSONException ends the loop but keeps the rows parsed so far;
                    // for example, with a bad third element of three, two rows remain.
                    JSONArray resJa = new JSONArray(res);
                    for (int i = 0; i < resJa.length(); i++) {
                        Gson gson = new Gson();
                        UserBean userBean = gson.fromJson(resJa.getJSONObject(i).toString(), UserBean.class);
                        mUserList.add(userBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.d("Blacklist", "数据有多少个" + mUserList.size());
                // Hands the adapter the same list again, then forces a full redraw because the
                // whole content changed.
                mAdapter.setData(mUserList);
                mAdapter.notifyDataSetChanged();

            }
        }
    };
}

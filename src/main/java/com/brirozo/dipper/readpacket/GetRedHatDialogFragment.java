/*
 * Dialog that shows a red packet's sender and message, with a paged list of the users who claimed
 * it. onCreateView reads the RedHatBean and the isget flag from the arguments, fills the header
 * and requests page 0 from DipperLiveApi.getRedhatList. The shared callback parses each reply,
 * shows the current user's own amount and the claim totals, and appends the entries to mDatas, the
 * same list the adapter draws. Scrolling to the end asks for another page only after a full page
 * has arrived; the page counter and the footer state keep those requests in step. onResume
 * stretches the window over the screen below the status bar.
 */
package com.brirozo.dipper.readpacket;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.GetRedHatBean;
import com.brirozo.dipper.data.RedHatBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.utils.TDevice;
import com.brirozo.dipper.widget.customrecycleview.EndlessRecyclerOnScrollListener;
import com.brirozo.dipper.widget.customrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.brirozo.dipper.widget.customrecycleview.LoadingFooter;
import com.brirozo.dipper.widget.customrecycleview.RecyclerViewStateUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

/**
 * 主播收到红包或幸运星后领取红包列表弹窗
 */

public class GetRedHatDialogFragment extends DialogFragment {

    @BindView(R.id.img_avatar)
    ImageView avatar;
    @BindView(R.id.tv_user_name)
    TextView name;
    @BindView(R.id.tv_msg)
    TextView message;
    @BindView(R.id.ll_money)
    LinearLayout linearLayout;
    @BindView(R.id.tv_get_cash_num)
    TextView money;
    @BindView(R.id.tv_info)
    TextView info;
    @BindView(R.id.tv_get_ok)
    TextView tvOk;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    int screenWidth;
    Unbinder unbinder;
    Window window;
    boolean isGet;
    RedHatBean redHatBean;

    RedHatListAdapter adapter;
    private GetRedHatBean mSelfRedHat;
    /**
     * Given to the adapter as the same instance, so entries added here appear once setData is
     * called.
     */
    private ArrayList<GetRedHatBean> mDatas;
    private EndlessRecyclerOnScrollListener mScrollListener;
    private UserBean mUser;
    /**
     * Zero-based page index. The scroll listener raises it before each next-page request, and the
     * error callback lowers it again so the same page is asked for on the next scroll.
     */
    private int page = 0;
    /**
     * Entries per request; mDatas must also hold at least this many before another page is
     * requested.
     */
    private int pageSize = 10;
    private String rid = "999999";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the window size is set later, in onResume.
        View view = inflater.inflate(R.layout.dialog_get_red_packet, null);
        unbinder = ButterKnife.bind(this, view);
        // The logged-in user's uid and token go with every list request.
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        mDatas = new ArrayList<>();
        adapter = new RedHatListAdapter(getActivity(), mDatas);
        // Wrapped so that RecyclerViewStateUtils can show a loading footer or an end footer below
        // the entries.
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recycler.setAdapter(headerAndFooterRecyclerViewAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        recycler.setLayoutManager(manager);


        mScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // While a request is in flight the footer stays in Loading, so this return stops a
                // second request for the same page.
                if (RecyclerViewStateUtils.getFooterViewState(recycler) == LoadingFooter.State.Loading) {
                    return;
                }

                // Fewer than a full page means everything has been loaded. With 7 entries after
                // page 0 nothing more is requested; with 10, page 1 is requested. Later pages pass
                // the rid of the first loaded entry, while the first request passes an empty
                // string.
                if (mDatas.size() >= pageSize) {
                    page++;
                    DipperLiveApi.getRedhatList(mUser.getUid(), mUser.getToken(), redHatBean.getGiftToken(), page, pageSize, mDatas.get(0).getRid(), callback);

                    // Set straight after the request so the guard above holds until the callback
                    // resets the footer.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Loading, null);

                }
            }

            @Override
            public void onScrollState(int newState) {
                super.onScrollState(newState);
            }
        };
        recycler.addOnScrollListener(mScrollListener);
        // The arguments must hold a RedHatBean under user. The listener above reads redHatBean
        // only when it fires, which is after this line has run.
        redHatBean = (RedHatBean) getArguments().getSerializable("user");
        isGet = getArguments().getBoolean("isget");
        // Without isget, the amount row and the confirm button are hidden, leaving only the header
        // and the list.
        if (!isGet) {
            linearLayout.setVisibility(View.GONE);
            tvOk.setVisibility(View.GONE);
        }
        Glide.with(this).load(redHatBean.getAvator())
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(getActivity()))
                .into(avatar);
        name.setText(redHatBean.getFromUserName());
        message.setText(redHatBean.getMsg());

        DipperLiveApi.getRedhatList(mUser.getUid(), mUser.getToken(), redHatBean.getGiftToken(), page, pageSize, "", callback);

        // Must come before the dialog gets its content view, which DialogFragment sets after
        // onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    /**
     * Shared by the first request and the next-page requests. On error the list stays as it was,
     * and a failed next page is stepped back so it can be requested again.
     */
    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Resetting the footer to Normal lets the guard in onLoadNextPage pass, so the next
            // scroll retries the page. The null check covers a reply that arrives after the views
            // were unbound.
            if (page > 0) {
                page--;
                if (recycler != null) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Normal, null);
                }
            }
        }

        @Override
        public void onResponse(String response, int id) {
            // ButterKnife's unbind in onDestroy nulls the bound views, so a reply that arrives
            // after the dialog is gone is dropped here.
            if (money == null) {
                return;
            }
            // Only a non-empty result from ApiUtils.checkIsSuccess is parsed; any other reply
            // changes nothing.
            String res = ApiUtils.checkIsSuccess(response);
            if (!StringUtils.isEmpty(res)) {
                // Page 0 replaces the list instead of appending to it.
                if (page == 0) {
                    mDatas.clear();
                }
                // The reply is read as a loose map: self holds the current user's own amount and
                // the claim totals, and list holds one map per claimer.
                Map<String, Object> map = new Gson().fromJson(res, new TypeToken<Map<String, Object>>() {
                }.getType());
                mSelfRedHat = new GetRedHatBean();
                Map<String, String> selfBean = (Map<String, String>) map.get("self");
                mSelfRedHat.setAdd_time(selfBean.get("add_time"));
                mSelfRedHat.setAvatar(selfBean.get("avatar"));
                mSelfRedHat.setRedhat(selfBean.get("redhat") + "");
                mSelfRedHat.setUser_nicename(selfBean.get("user_nicename"));
                String cntAll = selfBean.get("cnt_all");
                String redhat_All = selfBean.get("redhat_all");
                String redhat_done = selfBean.get("redhat_done");
                String cnt_done = selfBean.get("cnt_done");
                money.setText(mSelfRedHat.getRedhat());
                Object listObj = map.get("list");
                ArrayList list = (ArrayList) listObj;
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        GetRedHatBean getRedHatBean = new GetRedHatBean();
                        Map<String, String> mapBean = (Map<String, String>) list.get(i);
                        getRedHatBean.setAdd_time(mapBean.get("add_time"));
                        getRedHatBean.setAvatar(mapBean.get("avatar"));
                        getRedHatBean.setRedhat(mapBean.get("redhat") + "");
                        getRedHatBean.setUser_nicename(mapBean.get("user_nicename"));
                        getRedHatBean.setRid(mapBean.get("rid"));
                        mDatas.add(getRedHatBean);
                    }
                    // With cnt_done 3, cnt_all 10, redhat_done 5 and redhat_all 20, this reads
                    // 已领取3/10个,共5/20元.
                    info.setText("已领取" + cnt_done + "/" + cntAll + "个," + "共" + redhat_done + "/" + redhat_All + "元");

                    adapter.setData(mDatas);
                    if (recycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Normal, null);
                    }
                } else if (page == 0) {
                    mDatas.clear();
                } else {
                    rid = mDatas.get(0).getRid();
                    if (recycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }

            }

        }
    };


    @Override
    public void onResume() {
        super.onResume();
        window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        float screenHeight = TDevice.getScreenHeight() - TDevice.getStatusBarHeight();

        // Colour 0 is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Full width, and the screen height minus the status bar: 1920 minus 72 gives 1848 pixels.
        // The gravity below pins the window to the top.
        window.setLayout(screenWidth, (int) screenHeight);
        WindowManager.LayoutParams windowLp = window.getAttributes();
        windowLp.gravity = Gravity.TOP;
        window.setAttributes(windowLp);
        LogUtil.d("11", "宽度：" + window.getAttributes().width + "高度：" + window.getAttributes().height);

    }

    @Override
    public void onDestroy() {
        // Nulls the bound views, and the callback checks for that before it touches them.
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.tv_back)
    public void back() {
        dismiss();
    }
}

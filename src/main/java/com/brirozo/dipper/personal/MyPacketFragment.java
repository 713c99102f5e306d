/*
 * Shows the logged-in user's coin balance and a list of recharge options loaded from the server,
 * and starts an AliPay payment when an option is tapped. initView binds the adapter to mDatas and
 * shows the balance passed in the "coin" argument. initData asks for the charge list, and
 * infoCallback refills mDatas in place. Each onResume fetches the user info again to refresh the
 * balance. showWaitDialog and closeWaitDialog share one ProgressDialog, which onPause closes.
 */
package com.brirozo.dipper.personal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.alipay.AliPay;
import com.brirozo.dipper.common.base.BaseFragment;
import com.brirozo.dipper.data.ChargeBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.personal.earning.RechargeRecordActivity;
import com.brirozo.dipper.utils.DialogHelp;
import com.brirozo.dipper.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class MyPacketFragment extends BaseFragment {


    @BindView(R.id.img_back)
    ImageView rlBack;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_total_money)
    TextView mTvCoin;
    /**
     * Built on the first show, reused by later shows, and set to null on dismiss so the next show
     * builds a new one.
     */
    private ProgressDialog _waitDialog;

    /**
     * Only ever set to true, in initView, so dialog calls made before initView do nothing.
     */
    private boolean _isVisible;
    /**
     * The same list instance is handed to the adapter and refilled in place, and item clicks index
     * into it, so its order must match the adapter's rows.
     */
    ArrayList<ChargeBean> mDatas;
    MyPacketAdapter mAdapter;
    AliPay mAlipayUtils;
    private UserBean mUser;
    private String mCoin;


    @Override
    @OnClick({R.id.img_back, R.id.tv_recharge})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Hosted inside a parent fragment, that parent is cast to DialogFragment and
                // dismissed; hosted directly, the activity is finished instead.
                if (getParentFragment() != null) {
                    DialogFragment dialogFragment = (DialogFragment) getParentFragment();
                    dialogFragment.dismiss();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.tv_recharge:
                // Opens the recharge record screen; payment itself starts from an item click, not
                // from this button.
                startActivity(new Intent(getActivity(), RechargeRecordActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_packet;
    }

    @Override
    public void initView(View mView) {
        mAlipayUtils = new AliPay(this);
        _isVisible = true;
        // Requires arguments carrying a "coin" string, set by the caller before the view is built.
        mCoin = getArguments().getString("coin");
        mTvCoin.setText(mCoin);
        mDatas = new ArrayList<>();
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        mAdapter = new MyPacketAdapter(getContext(), mDatas);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        recycler.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(manager);


    }

    @Override
    public void initData() {
        // The reply is handled by infoCallback, which fills mDatas.
        DipperLiveApi.getChargeList("android", infoCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new request is made on every resume, so the balance is current after returning from
        // the record screen or from a payment.
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // A null result means the call failed, and the shown balance is left unchanged.
                response = ApiUtils.checkIsSuccess(response);
                if (response != null) {
                    UserBean bean = new Gson().fromJson(response, UserBean.class);

                    // The reply can arrive after the activity is finishing or the views are
                    // unbound, so the view is checked before it is written.
                    if (MyPacketFragment.this.getActivity() == null
                            || MyPacketFragment.this.getActivity().isFinishing() || MyPacketFragment.this.mTvCoin == null) {
                        //防止fragment已经没有了引用
                        return;
                    }
                    mTvCoin.setText(bean.getCoin());
                }
            }
        };
        DipperLiveApi.getUserInfo(DipperLiveApplication.getInstance().getLoginUid(), callback);

    }


    /**
     * Errors are ignored, so the list keeps whatever it last showed.
     */
    private StringCallback infoCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            String res = ApiUtils.checkIsSuccess(response);
            if (!StringUtils.isEmpty(res)) {
                // Cleared before parsing so that repeated loads replace the list rather than
                // duplicate it.
                mDatas.clear();
                try {
                    JSONArray jsonArray = new JSONArray(res);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is turned back into a JSON string and parsed by
                            // Gson into a ChargeBean.
                            ChargeBean chargeBean = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ChargeBean.class);
                            mDatas.add(chargeBean);
                        }
                        mAdapter.setData(mDatas);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private MyPacketAdapter.OnItemClickListener mOnItemClickListener = new
            MyPacketAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position comes straight from the adapter and indexes mDatas, which is
                    // why the two must share one list.
                    ChargeBean chargeBean = mDatas.get(position);
                    mAlipayUtils.initPay(chargeBean.getMoney(), chargeBean.getIdentifier());//调接口，付钱去吧
                }
            };

    @Override
    public ProgressDialog showWaitDialog(String message) {
        ProgressDialog info = null;
        if (_isVisible) {
            if (_waitDialog == null) {
                _waitDialog = DialogHelp.getWaitDialog(getActivity(), message);
            }
            if (_waitDialog != null) {
                _waitDialog.setMessage(message);
                _waitDialog.show();
            }

            info = _waitDialog;
        }
        return info;
    }

    public void closeWaitDialog() {
        // Exceptions from dismiss are only logged; in that case _waitDialog stays set.
        if (_isVisible && _waitDialog != null) {
            try {
                _waitDialog.dismiss();
                _waitDialog = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closing here keeps a wait dialog from outliving the visible fragment.
        closeWaitDialog();

    }
}

/*
 * Shows the user's balance that can be exchanged and a list of exchange options, and exchanges an
 * option when its row is tapped. initOnCreating sends two requests. infoCallback fills mDatas with
 * the option list, and callback parses the balance into mBalanceBean and then shows it through
 * handler. A tapped row sends that option's votes to the exchange call, and a "1" result asks for
 * the balance again with the same callback so the shown figure is updated.
 */
package com.brirozo.dipper.personal.earning;

import android.os.Handler;
import android.os.Message;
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
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.BalanceBean;
import com.brirozo.dipper.data.ConverBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.DialogHelp;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class GetCoinActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.img_back)
    ImageView rlBack;
    @BindView(R.id.tv_my_income)
    TextView mTvCoin;
    /**
     * The adapter and the click listener share this list, and row positions index straight into
     * it.
     */
    ArrayList<ConverBean> mDatas = new ArrayList<>();
    GetCoinAdapter mAdapter;
    private UserBean mUser;
    private BalanceBean mBalanceBean;

    @OnClick({R.id.img_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_coin;
    }

    @Override
    protected void initOnCreating() {
        // The logged-in user is dereferenced right away below, and its id and token go into every
        // request this screen makes.
        this.mUser = DipperLiveApplication.getInstance().getLoginUser();
        mAdapter = new GetCoinAdapter(this, mDatas);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        recycler.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);

        DipperLiveApi.getExchangeLsit(infoCallback);
        DipperLiveApi.getWithdraw("" + mUser.getId(), mUser.getToken(), callback);
    }

    /**
     * It is created as a field, so it binds to the looper of the thread that creates the activity.
     * callback sets mBalanceBean before it sends the message, and the message content is never
     * read.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.d("MyIncome:", mBalanceBean.getCanwithdraw());
            DecimalFormat df = new DecimalFormat("0");//格式化小数
            RoundingMode mode = RoundingMode.CEILING;
            // The pattern "0" with HALF_UP shows the balance as a whole number: "12.5" becomes
            // "13" and "12.4" becomes "12".
            df.setRoundingMode(RoundingMode.HALF_UP);
            mTvCoin.setText(df.format(Double.parseDouble(mBalanceBean.getCanwithdraw())));
        }
    };
    private StringCallback infoCallback = new StringCallback() {

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            String res = ApiUtils.checkIsSuccess(response);
            if (!StringUtils.isEmpty(res)) {
                // Old options are dropped before parsing, so a repeated response replaces the list
                // rather than adding to it.
                mDatas.clear();
                try {
                    JSONArray jsonArray = new JSONArray(res);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is converted separately. A JSONException ends the
                            // loop and leaves the options parsed so far in mDatas.
                            ConverBean chargeBean = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ConverBean.class);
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

    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            String res = ApiUtils.checkIsSuccess(response);
            if (!StringUtils.isEmpty(res)) {
                Gson gson = new Gson();
                BalanceBean balanceBean = gson.fromJson(res, BalanceBean.class);
                mBalanceBean = balanceBean;
                handler.sendEmptyMessage(0);
            }

        }
    };

    private GetCoinAdapter.OnItemClickListener mOnItemClickListener = new GetCoinAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // position indexes mDatas, the same list the adapter draws, so the tapped row and this
            // bean match.
            final ConverBean chargeBean = mDatas.get(position);
            DipperLiveApi.conversionCoin(mUser.getUid(), mUser.getToken(), chargeBean.getVotes(), new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    DialogHelp.getMessageDialog(GetCoinActivity.this, "兑换失败！");
                }

                @Override
                public void onResponse(String response, int id) {
                    String s = ApiUtils.checkIsSuccess(response);
                    if (!StringUtils.isEmpty(s)) {
                        // Only the exact result "1" counts as success; any other non-empty result
                        // shows the failure dialog.
                        if ("1".equals(s)) {
                            DialogHelp.getMessageDialog(GetCoinActivity.this, "兑换成功！");
                            // Reusing callback runs the balance parse and the handler update
                            // again.
                            DipperLiveApi.getWithdraw("" + mUser.getId(), mUser.getToken(), callback);
                        } else {
                            DialogHelp.getMessageDialog(GetCoinActivity.this, "兑换失败！");
                        }

                    }

                }
            });
        }
    };
}

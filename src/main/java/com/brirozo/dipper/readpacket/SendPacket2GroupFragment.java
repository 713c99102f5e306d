/*
 * Lets the logged-in user send a total amount split into a count to the user from the arguments,
 * as the second tab of the parent dialog. initData loads the target user, the ChatServer and the
 * sender. initView mirrors the typed total into a label and wires up the send button. A click
 * checks the count and the total, then calls DipperLiveApi.sendRedHat. When the response passes
 * checkIsSuccess, the callback relays the total, the count and the returned gifttoken through the
 * ChatServer and dismisses the parent dialog.
 */
package com.brirozo.dipper.readpacket;

import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseFragment;
import com.brirozo.dipper.common.interf.NoDoubleClickListener;
import com.brirozo.dipper.common.server.ChatServer;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class SendPacket2GroupFragment extends BaseFragment {
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.edit_red_total)
    EditText mEditTotal;
    @BindView(R.id.edit_red_num)
    EditText mEditNum;
    @BindView(R.id.btn_send_red)
    Button btnSend;

    ChatServer mChatServer;
    UserBean mAudience;
    UserBean mAnchor;

    /**
     * Raw total and count text from the latest click; the callback reads these fields rather than
     * anything in the request.
     */
    String redhat;
    String redNum;

    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int i) {
            // A failed call is logged and reported with a toast; the dialog stays open so the user
            // can try again.
            LogUtil.d(e + "");
            DipperLiveApplication.showToastAppMsg(getActivity(), "红包发送失败，请重试");
        }

        @Override
        public void onResponse(String msg, int i) {
            // An empty result from checkIsSuccess skips everything below, leaving the dialog open
            // and showing no toast.
            msg = ApiUtils.checkIsSuccess(msg);
            if (!StringUtils.isEmpty(msg)) {
                Gson gson = new Gson();
                Map<String, String> messageMap = gson.fromJson(msg, new TypeToken<Map<String, String>>() {
                }.getType());
                // The message argument is empty here; only gifttoken is taken from the response
                // map.
                mChatServer.sendRadHat2Group(mAudience, mAnchor, "", redhat, redNum, messageMap.get("gifttoken"));

                DipperLiveApplication.showToastAppMsg(getActivity(), "红包已发出");
                // The cast holds only while this tab is hosted in the parent DialogFragment's
                // child pager.
                DialogFragment parentFragment = (DialogFragment) getParentFragment();
                parentFragment.dismiss();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_to_group;
    }

    @Override
    public void initView(View view) {
        mEditTotal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvTotalMoney.setText(s.toString());
            }
        });

        btnSend.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                redhat = mEditTotal.getText().toString();
                redNum = mEditNum.getText().toString();
                // Checks run in this order: count empty, count below 1, total empty, total below
                // 100, total above 5000. A NumberFormatException from either parse lands in the
                // catch, so "abc" in either field gets the same toast. Count "3" with total "200"
                // passes; count "0" stops at the second check.
                if (StringUtils.isEmpty(redNum)) {

                    DipperLiveApplication.showToast("您未填写红包个数");
                } else {
                    try {
                    if (Integer.parseInt(redNum) < 1) {
                        DipperLiveApplication.showToast("红包个数不能小于1");
                    } else if (StringUtils.isEmpty(redhat)) {
                        DipperLiveApplication.showToast("您的总金额为空");

                    } else if (Integer.parseInt(redhat) < 100) {
                        DipperLiveApplication.showToast("最低金额不能小于100");

                    } else if (Integer.parseInt(redhat) > 5000) {
                        DipperLiveApplication.showToast("最高金额不能大于5000");

                    } else {
                        // Unlike the anchor tab, the token comes from the application instead of
                        // the login user. The fixed argument is "1", the count text goes where the
                        // anchor tab passes "1", and the message is empty.
                        DipperLiveApi.sendRedHat(mAudience.getUid(),
                                DipperLiveApplication.getInstance().getToken(),
                                mAnchor.getUid(),
                                "1",
                                redhat,
                                redNum,
                                "",
                                callback);
                    }
                    } catch (NumberFormatException e) {
                        DipperLiveApplication.showToast("请输入有效的数字");
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // No avatar or name is shown on this tab, so these values are only used for the request
        // and the chat relay.
        mAnchor = (UserBean) getArguments().getSerializable("user");
        mChatServer = (ChatServer) getArguments().getSerializable("chatServer");
        mAudience = DipperLiveApplication.getInstance().getLoginUser();
    }

}

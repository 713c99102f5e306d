/*
 * Lets the logged-in user send an amount and a message to the user passed in the arguments, from
 * one tab of the parent dialog. initData reads the target user and the ChatServer from the
 * arguments and takes the sender from the application. initView mirrors the typed amount into a
 * label and wires up the send button. A click validates the amount and calls
 * DipperLiveApi.sendRedHat. On a successful response, the shared callback relays the returned
 * gifttoken through the ChatServer and dismisses the parent dialog.
 */
package com.brirozo.dipper.readpacket;

import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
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
import com.brirozo.dipper.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

public class SendPacket2AnchorFragment extends BaseFragment {

    @BindView(R.id.edit_red_total)
    EditText mEditTotal;
    @BindView(R.id.edit_message)
    EditText mEditMessage;
    @BindView(R.id.img_avatar)
    ImageView mIamgeAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.btn_send_red)
    Button btnSend;

    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;


    /**
     * Raw amount text and message from the latest click; the callback reads these fields, not the
     * request, so it relays whatever the last click stored.
     */
    String redhat;
    String redhatmsg;
    ChatServer mChatServer;
    UserBean mAudience;
    UserBean mAnchor;
    /**
     * Shared response handler for sendRedHat; it runs when the HTTP call completes, after the
     * click handler has already returned.
     */
    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int i) {
            DipperLiveApplication.showToast("红包发送失败，请稍后重试");
        }

        @Override
        public void onResponse(String msg, int i) {
            // When checkIsSuccess yields an empty string, everything below is skipped: no chat
            // relay, no toast, and the dialog stays open.
            msg = ApiUtils.checkIsSuccess(msg);
            if (!StringUtils.isEmpty(msg)) {
                Gson gson = new Gson();
                // The payload is read as a flat string-to-string map, and only its gifttoken entry
                // is used. It is passed last to the chat relay, along with the stored message and
                // amount.
                Map<String, String> messageMap = gson.fromJson(msg, new TypeToken<Map<String, String>>() {
                }.getType());
                mChatServer.sendRadHat2Anchor(mAudience, mAnchor, redhatmsg, redhat, messageMap.get("gifttoken"));
                DipperLiveApplication.showToastAppMsg(getActivity(), "红包已发出");

                // This tab lives in the child pager of a DialogFragment, so the cast holds only
                // while it is hosted there; dismissing the parent closes both tabs.
                DialogFragment parentFragment = (DialogFragment) getParentFragment();
                parentFragment.dismiss();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_to_anchor;
    }

    @Override
    public void initView(View view) {
        // Copies the amount text, unvalidated, into the total label on every edit.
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
                redhatmsg = mEditMessage.getText().toString();
                // Checks run in this order: empty, not an integer, below 100, above 5000; each
                // failure shows a toast and stops. For example, "50" fails the minimum, "5000"
                // passes and "12.5" fails parsing.
                if (StringUtils.isEmpty(redhat)) {
                    DipperLiveApplication.showToast("您的总金额为空");
                } else {
                    int amount;
                    try {
                        amount = Integer.parseInt(redhat);
                    } catch (NumberFormatException e) {
                        DipperLiveApplication.showToast("请输入正确的金额");
                        return;
                    }
                    if (amount < 100) {
                        DipperLiveApplication.showToast("最低金额不能小于100");

                    } else if (amount > 5000) {
                        DipperLiveApplication.showToast("最高金额不能大于5000");


                    } else {

                        // The raw text is sent, not the parsed int, so "0100" passes the range
                        // check and goes out exactly as typed. The sender's token comes from the
                        // login user, and the fixed "0" and "1" are passed as they stand.
                        DipperLiveApi.sendRedHat(mAudience.getUid(), mAudience.getToken(), mAnchor.getUid(), "0", redhat, "1", redhatmsg, callback);
                    }

                }
            }
        });
    }

    @Override
    public void initData() {
        // Both values come from the Bundle built by the parent dialog; mAnchor is dereferenced
        // right below, so the "user" key is required.
        mAnchor = (UserBean) getArguments().getSerializable("user");
        mChatServer = (ChatServer) getArguments().getSerializable("chatServer");
        mAudience = DipperLiveApplication.getInstance().getLoginUser();
        // Loads the target user's avatar, cropped to a circle.
        Glide.with(this).
                load(mAnchor.getAvatar())
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(getActivity()))
                .into(mIamgeAvatar);
        mTvUserName.setText(mAnchor.getUser_nicename());
    }

}

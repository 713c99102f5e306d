/*
 * Edits the user's signature. While the user types, a counter view shows how many of 32 characters
 * remain. The save text URL-encodes the signature and sends it as signature through
 * DipperLiveApi.modifyUserData. A reply with code 0 shows a toast and closes the page at once,
 * with no handler delay.
 */
package com.brirozo.dipper.personal.editinfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.ReturnSuccessBean;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;

import okhttp3.Call;

public class ModifySignActivity extends BaseActivity {
    @BindView(R.id.edit_input)
    EditText edit_input;
    /**
     * Holds the remaining-character count; in this page it has no click handler.
     */
    @BindView(R.id.iv_editInfo_clean)
    TextView iv_editInfo_clean;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_isLive)
    TextView tv_ignore;

    @BindView(R.id.tv_page_title)
    TextView tv_page_title;

    @Override
    protected void initOnCreating() {
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_sign;
    }

    public void initView() {
        rl_back.setVisibility(View.VISIBLE);
        tv_ignore.setVisibility(View.VISIBLE);
        tv_ignore.setText("保存");
        tv_page_title.setText("个性签名");
        edit_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // show how many of the 32 characters are left
                int length = edit_input.getText().toString().length();
                // Counts the UTF-16 chars of the whole box: with "hello" typed it shows 27.
                iv_editInfo_clean.setText(String.valueOf(32 - length));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void initData() {

    }

    @OnClick({R.id.rl_back,R.id.tv_isLive})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_isLive:
                // URLEncoder.encode turns a space into "+" and non-ASCII text into %XX escapes, so
                // the request carries the encoded form, not the typed text.
                String sign = URLEncoder.encode(edit_input.getText().toString());
                // One callback serves both requests below, so both end the same way.
                StringCallback callBack = new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DipperLiveApplication.showToastAppMsg(ModifySignActivity.this, "保存失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ReturnSuccessBean returnBean = new Gson().fromJson(response, ReturnSuccessBean.class);
                        // Any other code leaves the page open with no message.
                        if (returnBean.getData().getCode() == 0) {
                            DipperLiveApplication.showToastAppMsg(ModifySignActivity.this, "保存成功");
                            // finish runs directly in the callback, unlike the nickname and sex
                            // pages, which wait on a handler.
                            finish();
                        }
                    }
                };
                // The empty check runs on the encoded string. When StringUtils reports it empty, a
                // toast is shown and a request still goes out through the overload that carries no
                // field and value, and its reply can close the page too.
                if (!StringUtils.isEmpty(sign)) {
                    DipperLiveApi.modifyUserData(DipperLiveApplication.getInstance().getLoginUid(), DipperLiveApplication.getInstance().getToken(),
                            callBack, "signature", sign);
                } else {
                    DipperLiveApplication.showToastAppMsg(this, "本次没有修改签名哦");
                    DipperLiveApi.modifyUserData(DipperLiveApplication.getInstance().getLoginUid(), DipperLiveApplication.getInstance().getToken(),
                            callBack);
                }
                break;
        }
    }

}

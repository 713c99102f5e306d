/*
 * Edits the logged-in user's nickname. The save button checks the text in this order: blank after
 * trimming, longer than 12 chars, then any emoji match in hasEmoji. Each failure shows a toast,
 * and only text that passes all three checks is sent as user_nicename through
 * DipperLiveApi.modifyUserData. On a reply with code 0, the cached login user gets the new name
 * and the handler closes the page one second later.
 */
package com.brirozo.dipper.personal.editinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.ReturnSuccessBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.LogUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class EditNickNameActivity extends BaseActivity {
    @BindView(R.id.edit_input) EditText edit_input;
    @BindView(R.id.iv_editInfo_clean) ImageView mInfoClean;
    @BindView(R.id.rl_back) RelativeLayout rl_back;
    @BindView(R.id.tv_isLive) TextView tv_ignore;

    @BindView(R.id.tv_page_title) TextView tv_page_title;

    /**
     * Any message closes the page; saveInfo posts one with a one-second delay so the success toast
     * is seen first.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initOnCreating() {
        initView();
        initData();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    public void initView() {
        // The bound tv_isLive view serves here as the save button.
        tv_ignore.setVisibility(View.VISIBLE);
        rl_back.setVisibility(View.VISIBLE);
        tv_ignore.setText("保存");
        tv_page_title.setText("修改昵称");
    }

    public void initData() {

    }

    @OnClick({R.id.iv_editInfo_clean, R.id.tv_isLive,R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_editInfo_clean:
                // Only clears the box; nothing is sent.
                edit_input.setText("");
                break;
            case R.id.tv_isLive:
                LogUtil.d("EditNickName", edit_input.getText().toString());
                // Because of the trim, a name of only spaces counts as blank.
                if ("".equals(edit_input.getText().toString().trim())) {
                    DipperLiveApplication.showToastAppMsg(EditNickNameActivity.this, "昵称不能为空！");
                } else if (edit_input.getText().length() > 12) {
                    showToast2("昵称长度超过限制");
                } else if (hasEmoji(edit_input.getText().toString())) {
                    showToast2("暂时不支持emoji昵称");
                } else {
                    // The page stays open until the reply; a successful save closes it.
                    saveInfo();
                }
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void saveInfo() {
        StringCallback callBackNick = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DipperLiveApplication.showToastAppMsg(EditNickNameActivity.this, "保存失败");
            }

            @Override
            public void onResponse(String response, int id) {
                ReturnSuccessBean returnBean = new Gson().fromJson(response, ReturnSuccessBean.class);
                // A reply whose code is not 0 leaves the page open with no toast.
                if (returnBean.getData().getCode() == 0) {
                    DipperLiveApplication.showToastAppMsg(EditNickNameActivity.this, "保存成功");
                    // Rewrites the cached user from the box as it reads when the reply arrives,
                    // then passes it to updateUserInfo.
                    UserBean userBean = DipperLiveApplication.getInstance().getLoginUser();
                    userBean.setUser_nicename(edit_input.getText().toString());
                    DipperLiveApplication.getInstance().updateUserInfo(userBean);
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        };
        // The log shows the URL-encoded text, while the request carries the raw text read on the
        // next line.
        LogUtil.d("EditNickName",URLEncoder.encode(edit_input.getText().toString()));
        String nickName = edit_input.getText().toString();
        DipperLiveApi.modifyUserData(DipperLiveApplication.getInstance().getLoginUid(), DipperLiveApplication.getInstance().getToken(), callBackNick, "user_nicename",nickName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit;
    }


    /**
     * 判断表情
     */
    public boolean hasEmoji(String str) {
        // Java reads each surrogate pair in the class as one code point. The first two ranges
        // cover U+1F000 to U+1F7FF, the third covers U+1F900 to U+1F9FF, and the fourth is the
        // basic-plane block U+2600 to U+27FF.
        // find() is true on the first match anywhere.
        Pattern pattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udd00-\ud83e\uddff]|[\u2600-\u27ff]"); // 匹配emoji表情的正则表达式
        Matcher matcher = pattern.matcher(str); // 符合条件的emoji字符
        return matcher.find(); // 返回true或者false，true表示字符串中存在emoji表情符号，否则不存在
    }

}

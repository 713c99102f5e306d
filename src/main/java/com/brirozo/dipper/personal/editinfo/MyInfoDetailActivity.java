package com.brirozo.dipper.personal.editinfo;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.utils.UIHelper;
import com.brirozo.dipper.widget.ChoosePhotoPopupwindow;
import com.brirozo.dipper.widget.ShowEmojiTextView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Calendar;

import okhttp3.Call;

/**
 * 个人资料: the logged-in user's avatar, nickname, signature and sex; each row opens its editor.
 */
public class MyInfoDetailActivity extends BaseActivity {

    private static final int PICK_PHOTO = 1;

    RelativeLayout mRlUserHead;
    RelativeLayout mRlUserNick;
    RelativeLayout mRlUserSign;
    ShowEmojiTextView mUserNick;
    TextView mUserSign;
    ImageView mUserHead;
    ImageView iv_user_sex;
    TextView tv_user_sex;
    TextView tv_page_title;
    RelativeLayout rl_back;
    TextView tv_user_age_constellation;

    private UserBean mUser;
    private ChoosePhotoPopupwindow menuWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info_detail;
    }

    @Override
    protected void initOnCreating() {
        rl_back.setVisibility(View.VISIBLE);
        tv_page_title.setText("个人资料");
        mUser = (UserBean) getIntent().getSerializableExtra("user");
        showUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The editors save on the server, so the rows are read back from it.
        loadUser();
    }

    private void loadUser() {
        DipperLiveApi.getMyUserInfo(DipperLiveApplication.getInstance().getLoginUid(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                String res = ApiUtils.checkIsSuccess(response, MyInfoDetailActivity.this);
                if (res != null) {
                    UserBean user = new Gson().fromJson(res, UserBean.class);
                    user.setToken(DipperLiveApplication.getInstance().getToken());
                    DipperLiveApplication.getInstance().updateUserInfo(user);
                    mUser = user;
                    showUser();
                }
            }
        });
    }

    private void showUser() {
        // A reply can arrive after the screen is destroyed, when Glide refuses to load into it.
        if (mUser == null || isDestroyed()) {
            return;
        }
        Glide.with(this).load(mUser.getAvatar()).into(mUserHead);
        mUserNick.setText(mUser.getUser_nicename());
        mUserSign.setText(StringUtils.urlDecode(mUser.getSignature()));
        boolean male = StringUtils.isOddNum(mUser.getSex());
        iv_user_sex.setImageResource(male ? R.drawable.male_wo : R.drawable.female_wo);
        tv_user_sex.setText(male ? "男" : "女");
        tv_user_age_constellation.setText(StringUtils.isEmpty(mUser.getBirthday()) ? "" : age(mUser.getBirthday()) + "岁");
    }

    /** Whole years from a birthday "yyyy-MM-dd" to today. */
    private static int age(String birthday) {
        String[] ymd = birthday.split("-");
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - Integer.parseInt(ymd[0]);
        int month = today.get(Calendar.MONTH) + 1;
        if (month < Integer.parseInt(ymd[1])
                || month == Integer.parseInt(ymd[1]) && today.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(ymd[2])) {
            age--;
        }
        return age;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_userHead:
            case R.id.av_userHead:
                menuWindow = new ChoosePhotoPopupwindow(this, itemsOnClick);
                menuWindow.showAtLocation((View) findViewById(R.id.rl_userHead), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_userNick:
                UIHelper.showModifyNickname(this);
                break;
            case R.id.rl_userSign:
                UIHelper.showModifySign(this, mUser.getSignature());
                break;
            case R.id.rl_user_sex:
                Intent intent = new Intent(this, ChooseSexInfoActivity.class);
                intent.putExtra("sex", mUser.getSex());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            if (v.getId() == R.id.btn_pick_photo) {
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_PHOTO);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            uploadAvatar(data.getData());
        }
    }

    /** Uploads the picked image, then saves the returned address as the avatar. */
    private void uploadAvatar(Uri uri) {
        uploadPicture(uri, new OnPictureUploaded() {
            @Override
            public void onUploaded(String url) {
                DipperLiveApi.modifyUserData(DipperLiveApplication.getInstance().getLoginUid(),
                        DipperLiveApplication.getInstance().getToken(), avatarSaved, "avatar", url);
            }
        });
    }

    private final StringCallback avatarSaved = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            if (ApiUtils.checkIsSuccess(response, MyInfoDetailActivity.this) != null) {
                DipperLiveApplication.showToastAppMsg(MyInfoDetailActivity.this, "保存成功");
                loadUser();
            }
        }
    };
}

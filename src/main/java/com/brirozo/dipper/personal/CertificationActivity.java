/*
 * Collects a real-name verification form and sends it to the server once a photo of the ID card
 * has been picked and uploaded. initOnCreating finds the views and routes their clicks to onClick,
 * which closes the screen, opens the image picker or calls submit. The picked image returns
 * through onActivityResult and is uploaded, and the returned url lands in mCardUrl and is shown in
 * the card image. submit then checks the text fields and posts everything with the login uid and
 * token, closing the screen on success.
 */
package com.brirozo.dipper.personal;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 实名认证: name, ID number, phone and a photo of the ID card go to the server for review.
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code linking the picker started in onClick to onActivityResult; a result carrying
     * any other code is ignored there.
     */
    private static final int PICK_ID_CARD = 1;

    RelativeLayout rlBack;
    TextView tvPageTitle;
    EditText editCardName;
    EditText editCardNum;
    EditText editPhone;
    ImageView imgIdCard;

    /** The uploaded ID card photo's address; the form is refused while it is empty. */
    private String mCardUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    protected void initOnCreating() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        tvPageTitle = (TextView) findViewById(R.id.tv_page_title);
        editCardName = (EditText) findViewById(R.id.edit_card_name);
        editCardNum = (EditText) findViewById(R.id.edit_card_num);
        editPhone = (EditText) findViewById(R.id.edit_card_phone);
        imgIdCard = (ImageView) findViewById(R.id.img_add_id_card);
        rlBack.setVisibility(View.VISIBLE);
        tvPageTitle.setText("实名认证");
        rlBack.setOnClickListener(this);
        imgIdCard.setOnClickListener(this);
        findViewById(R.id.btn_submit_certification).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_add_id_card:
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_ID_CARD);
                break;
            case R.id.btn_submit_certification:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String name = editCardName.getText().toString().trim();
        String num = editCardNum.getText().toString().trim();
        String phone = editPhone.getText().toString().trim();
        // Each value is trimmed first, so input of only spaces counts as empty: a name of three
        // spaces becomes "" and the form is refused with a toast.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(num) || StringUtils.isEmpty(phone) || StringUtils.isEmpty(mCardUrl)) {
            DipperLiveApplication.showToastAppMsg(this, "请填写完整的认证信息");
            return;
        }
        DipperLiveApi.sendCertification(DipperLiveApplication.getInstance().getLoginUid() + "",
                DipperLiveApplication.getInstance().getToken(), name, num, mCardUrl, "", "", "", phone, "", "", "",
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DipperLiveApplication.showToastAppMsg(CertificationActivity.this, "网络错误，请检测网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only a non-null result from checkIsSuccess counts as success; otherwise
                        // the screen stays open with the entered values so the user can submit
                        // again.
                        if (ApiUtils.checkIsSuccess(response, CertificationActivity.this) != null) {
                            DipperLiveApplication.showToastAppMsg(CertificationActivity.this, "提交成功，请等待审核");
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when the result belongs to another request, the picker was cancelled
        // (resultCode not RESULT_OK) or no Intent came back, since data.getData() below needs a
        // non-null Intent.
        if (requestCode != PICK_ID_CARD || resultCode != RESULT_OK || data == null) {
            return;
        }
        uploadPicture(data.getData(), new OnPictureUploaded() {
            @Override
            public void onUploaded(String url) {
                // Setting the url is what lets submit pass its check; until an upload finishes,
                // the form is refused even with every text field filled.
                mCardUrl = url;
                DipperLiveApplication.showToastAppMsg(CertificationActivity.this, "上传成功");
                Glide.with(CertificationActivity.this).load(mCardUrl).into(imgIdCard);
            }
        });
    }
}

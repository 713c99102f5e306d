/*
 * Feedback screen: the user types a message, can attach one image that is uploaded at once, and
 * then sends the text together with the URL the server returned. Tapping the image checks storage
 * permission and opens a chooser. onActivityResult receives the pick and calls uploadNewPhoto,
 * which stores the returned URL in mImageUrl, and showPic, which draws a thumbnail. The send
 * button needs non-empty text and passes mImageUrl as it stands, which is still null if no upload
 * succeeded. After a successful upload the wait dialog is hidden by handler message 1 two seconds
 * later.
 */
package com.brirozo.dipper.personal.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.ImageUtils;
import com.brirozo.dipper.utils.InputMethodUtils;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.MiPictureHelper;
import com.brirozo.dipper.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AdviceActivity extends BaseActivity {
    private static final int REQUEST_CODE = 0; // 请求码
    /**
     * Used both as the permission request code and as the chooser's request code, so
     * onActivityResult matches picked images by this value.
     */
    private static final int MY_PERMISSIONS_IMAGE_PICK = 2;
    @BindView(R.id.edit_advice)
    EditText mEditAdvice;
    @BindView(R.id.img_add_id_card)
    ImageView mImge;
    @BindView(R.id.btn_send_advice)
    Button mBtnSend;
    /**
     * URL read from the upload response; it stays null until an upload succeeds and is sent with
     * the feedback as it is.
     */
    private String mImageUrl;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_page_title)
    TextView mTvPageTitle;

    Intent intent;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_advice;
    }

    @OnClick({R.id.img_add_id_card, R.id.btn_send_advice, R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_add_id_card:
                InputMethodUtils.closeSoftKeyboard(this);
                startImagePick();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_send_advice:
                // Trimming makes whitespace-only input count as empty, so it is rejected before
                // any request.
                String content = mEditAdvice.getText().toString().trim();
                if(StringUtils.isEmpty(content)){
                    DipperLiveApplication.showToastAppMsg(this,"您输入的意见不能为空");
                    break;
                }
                // Sends the login uid as a string, the token, an empty string, the trimmed text
                // and mImageUrl.
                DipperLiveApi.sendAdvice(DipperLiveApplication.getInstance().getLoginUid()+"",
                        DipperLiveApplication.getInstance().getToken(), "",content,mImageUrl,
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DipperLiveApplication.showToastAppMsg(AdviceActivity.this, "发送失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                String res = ApiUtils.checkIsSuccess(response);
                                // Only result "0" confirms and closes the screen; an empty result
                                // or any other code leaves the screen open without a message.
                                if(!StringUtils.isEmpty(res)){
                                    if("0".equals(res)){
                                        DipperLiveApplication.showToastAppMsg(AdviceActivity.this, "反馈成功");
                                        finish();
                                    }
                                }
                            }
                        });
                break;
        }
    }

    @Override
    protected void initOnCreating() {
        rlBack.setVisibility(View.VISIBLE);
        mTvPageTitle.setText("意见反馈");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks run independently: result code 1 for REQUEST_CODE closes the screen, and
        // RESULT_OK picks are handled below.
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            finish();
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MY_PERMISSIONS_IMAGE_PICK:// 从图库选择了图片
                    // MiPictureHelper turns the chosen Uri into a file path, once for the upload
                    // and once for the preview.
                    uploadNewPhoto(MiPictureHelper.getPath(this, data.getData()));
                    showPic(MiPictureHelper.getPath(this, data.getData()));
                    break;
            }
        }
    }

    private void showPic(String theLarge) {
        LogUtil.d("Certification", theLarge);
        // The preview is cut to exactly 200 by 130 pixels.
        Bitmap bitmap = getImageThumbnail(theLarge, 200, 130);
        if (bitmap != null) {
            mImge.setImageBitmap(bitmap);
        }
    }

    /**
     * Decodes in two passes. The first, with inJustDecodeBounds set, reads only the size; the
     * second decodes at reduced size; then the image is cropped to the target. For example, a
     * 4000x3000 file with a 200x130 target gives 20 and 23, so be = 20. BitmapFactory rounds 20
     * down to the power of two 16, decoding 250x187, which extractThumbnail crops to 200x130.
     */
    private Bitmap getImageThumbnail(String imagePath, int width, int height) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        int h = options.outHeight;
        int w = options.outWidth;
        int beWidth = w / width;
        int beHeight = h / height;
        int be = 1;
        // Taking the smaller ratio keeps the decoded image at least as large as the target in both
        // directions, so the crop never has to enlarge it.
        if (beWidth < beHeight) {
            be = beWidth;
        } else {
            be = beHeight;
        }
        // Integer division yields 0 when the image is smaller than the target, e.g. 100 / 200; the
        // sample size then falls back to 1, meaning full size.
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        // OPTIONS_RECYCLE_INPUT frees the intermediate decoded bitmap once the cropped copy
        // exists.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    private void uploadNewPhoto(String theLarge) {
        // Every branch below either hides this dialog or schedules its hiding through the handler.
        showWaitDialog("正在上传照片...");
        if (!StringUtils.isEmpty(theLarge)) {
            try {
                // The file is encoded by ImageUtils and sent as a data URI with a PNG prefix; an
                // exception from encoding is caught by the outer catch.
                String base64 = "data:image/png;base64," + ImageUtils.bitmapToString(theLarge);
                DipperLiveApi.updatePortrait(base64, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DipperLiveApplication.showToastAppMsg(AdviceActivity.this, "上传失败");
                        hideWaitDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d("上传idcard返回：", response);
                        // A null result only hides the dialog, with no message from this method.
                        String res = ApiUtils.checkUrlSuccess(response, AdviceActivity.this);
                        LogUtil.d("上传idcard返回：", res);
                        if (res != null) {
                            try {
                                JSONObject resJo = new JSONObject(res);
                                // The response object must contain "url"; if the key is missing,
                                // getString throws and the failure branch runs.
                                String url = resJo.getString("url");
                                mImageUrl = url;
                                DipperLiveApplication.showToastAppMsg(AdviceActivity.this, "上传成功");
                                // The dialog is shown again and then closed by message 1 after
                                // 2000 ms.
                                showWaitDialog();
                                handler.sendEmptyMessageDelayed(1, 2000);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                DipperLiveApplication.showToastAppMsg(AdviceActivity.this, "上传失败");
                                hideWaitDialog();
                            }
                        } else {
                            hideWaitDialog();
                        }
                    }
                });
            } catch (Exception e) {
                DipperLiveApplication.showToast("图像不存在，上传失败");
                hideWaitDialog();
            }
        } else {
            DipperLiveApplication.showToastAppMsg(this, "图像不存在，上传失败");
            hideWaitDialog();
        }
    }
    //开启图库
    private void startImagePick() {
        // From M on, storage permission is needed at runtime; if it is not yet granted, this tap
        // only requests it and no chooser opens. KitKat up to M picks with ACTION_PICK directly,
        // and older versions use ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {// 没有拿到权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_IMAGE_PICK);
            } else {
                startPhotoM();
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startPhotoM();

        } else {
            startPhotoKitkat();
        }
    }


    private void startPhotoM() {
        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"),
                MY_PERMISSIONS_IMAGE_PICK);
    }
    private void startPhotoKitkat() {
        intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"),
                MY_PERMISSIONS_IMAGE_PICK);
    }
    /**
     * Created on the main thread with the activity, so messages run on the UI thread; only what ==
     * 1 is handled, and it hides the wait dialog.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    hideWaitDialog();
                    break;
            }
        }
    };
}

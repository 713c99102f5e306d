/*
 * Lets the user pick one picture from the camera or the gallery, uploads it at once as a Base64
 * data URI, and then publishes a moment with the typed text and the image URL the server returned.
 * Tapping the image opens a ChoosePhotoPopupwindow whose items start either the camera, which
 * writes to the path kept in theLarge, or a picker, each after a storage permission check on API
 * 23 and up. onActivityResult sends both kinds of result through uploadNewPhoto and showPic, and
 * the upload callback stores the returned URL in mImageUrl. Publishing is refused until mImageUrl
 * holds a value, and a successful publish hands result code 102 back to the caller. A counter
 * beside the text box shows its current length.
 */
package com.brirozo.dipper.personal;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.ImageUtils;
import com.brirozo.dipper.utils.InputMethodUtils;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.MiPictureHelper;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.utils.live.CheckPermission;
import com.brirozo.dipper.utils.live.PermissionActivity;
import com.brirozo.dipper.widget.ChoosePhotoPopupwindow;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishImgInfoActivity extends BaseActivity {
    /**
     * Serves two purposes: it is the request code for the camera activity and for the storage
     * permission request made before taking a photo. onActivityResult matches on it to upload the
     * captured file.
     */
    public static final int MY_PERMISSIONS_TAKE_PHOTO = 1;

    private Uri cropUri;
    private Uri origUri;    //拍照的uri
    /**
     * Absolute path the camera is told to write to. startTakePhoto sets it just before launching
     * the camera, and the camera branch of onActivityResult reads it back.
     */
    private String theLarge;

    private CheckPermission mCheckPermission; // 权限检测器
    private boolean mIsPermissionGanted = true;
    /**
     * Checked by CheckPermission when the screen starts, and passed on to PermissionActivity when
     * that check asks for it.
     */
    static final String[] PERMISSION = new String[]{   // 权限
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @BindView(R.id.img_add_id_card)
    ImageView mImageView;
    private String mImageUrl;//图片上传成功后的返回路径
    /**
     * A new popup is created on each tap of the image, and itemsOnClick dismisses it before acting
     * on the chosen item.
     */
    ChoosePhotoPopupwindow menuWindow;
    @BindView(R.id.edit_state_content)
    EditText mEditText;

    @BindView(R.id.tv_current_num)
    TextView currentNum;

    public UserBean mUser; //用户类
    Intent intent;

    /**
     * A successful response to the publish request returns result code 102 to the caller and
     * closes the screen. Errors and failed replies show a failure message, and the screen stays open.
     */
    private StringCallback callBack = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DipperLiveApplication.showToastAppMsg(PublishImgInfoActivity.this, "发布失败");
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.d("Publish返回", response);
            // An empty value from ApiUtils.checkIsSuccess counts as a failed publish and keeps the
            // screen open.
            if (StringUtils.isEmpty(ApiUtils.checkIsSuccess(response))) {
                DipperLiveApplication.showToastAppMsg(PublishImgInfoActivity.this, "发布失败");
                return;
            }
            DipperLiveApplication.showToastAppMsg(PublishImgInfoActivity.this, "发布成功");
            setResult(102);
            finish();
        }

    };

    @OnClick({R.id.img_back, R.id.tv_publish, R.id.img_add_id_card})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_back:
                finish();
                break;

            case R.id.img_add_id_card:
                InputMethodUtils.closeSoftKeyboard(this);
                showPopChooseHead();
                break;

            case R.id.tv_publish:
                // Publishing needs a finished upload. mImageUrl is set only by a successful
                // uploadNewPhoto response, so tapping here earlier, or after a failed upload has
                // cleared it, only shows a toast.
                if (!StringUtils.isEmpty(mImageUrl)) {
                    // The user id is sent as a string, the four empty strings fill the unused
                    // arguments of doMomentPic, and callBack handles the reply.
                    DipperLiveApi.doMomentPic(mUser.getId() + "", mUser.getToken(), mEditText.getText()
                            .toString(), "", "", "", "", mImageUrl, callBack);
                } else {
                    DipperLiveApplication.showToastAppMsg(this, "图片不能为空！");
                }
                break;

            default:
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_img;
    }

    @Override
    protected void initOnCreating() {
        initPermission();
        // The logged-in user supplies the id and token that the publish request sends.
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field instead of using the count arguments, so the counter shows
                // the total length after a paste or a multi-character delete. For example, pasting
                // 12 characters into an empty box shows 12.
                int length = mEditText.getText().toString().length();
                currentNum.setText(String.valueOf(length));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * On API 23 and up this asks CheckPermission about PERMISSION. When permissionSet returns
     * true, PermissionActivity is opened with REQUEST_CODE and its result arrives in
     * onActivityResult. Below API 23 no check is made.
     */
    private void initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 权限检测
            mCheckPermission = new CheckPermission(this);
            if (mCheckPermission.permissionSet(PERMISSION)) {
                startPermissionActivity();
            } else {
                mIsPermissionGanted = true;
            }
        }
    }

    private static final int MY_PERMISSIONS_IMAGE_PICK=2;
    /**
     * Request code 0 marks the PermissionActivity result and keeps it apart from the 1 and 2 used
     * by the camera and the picker.
     */
    private static final int REQUEST_CODE = 0; // 请求码

    private void startPermissionActivity() {
        PermissionActivity.startActivityForResult(this, REQUEST_CODE, PERMISSION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 1 that arrives under REQUEST_CODE closes the screen, so a camera
        // or picker result that is also 1 does not close it.
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            // 权限不足，关闭页面
            finish();
        } else {
            mIsPermissionGanted = true;
        }
        // Only RESULT_OK results are handled, so a cancelled camera or picker leaves the shown
        // picture and mImageUrl unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case MY_PERMISSIONS_TAKE_PHOTO:
                    // theLarge is empty only when startTakePhoto has not set it on this instance.
                    // In that case the user is told to choose from the gallery instead.
                    if (!StringUtils.isEmpty(theLarge)) {
                        uploadNewPhoto(theLarge);
                        showPic(theLarge);
                    } else {
                        DipperLiveApplication.showToastAppMsg(this, "发生未知错误，请从相册中选择照片上传");
                    }


                    break;

                case MY_PERMISSIONS_IMAGE_PICK:

                    //选择相册图片，返回的路径需要从URL转换
                    uploadNewPhoto(MiPictureHelper.getPath(this, data.getData()));
                    // getPath runs a second time for the preview. Both calls turn the same content
                    // URI into a file path.
                    showPic(MiPictureHelper.getPath(this, data.getData()));
                    break;
            }
        }
    }

    /**
     * Shows a 200 by 130 thumbnail of the file. If getImageThumbnail returns null, the previous
     * image stays on screen.
     */
    private void showPic(String theLarge) {

        LogUtil.d("Certification", theLarge);
        // 压缩、显示
        Bitmap bmp = getImageThumbnail(theLarge, 200, 130);
        if (bmp != null)
            mImageView.setImageBitmap(bmp);
    }


    //加载图片缓存并压缩，避免OOM

    /**
     * 根据指定的图像路径和大小来获取缩略图
     * 此方法有两点好处：
     * 1. 使用较小的内存空间，第一次获取的bitmap实际上为null，只是为了读取宽度和高度，
     * 第二次读取的bitmap是根据比例压缩过的图像，第三次读取的bitmap是所要的缩略图。
     * 2. 缩略图对于原图像来讲没有拉伸，这里使用了工具ThumbnailUtils，使
     * 用这个工具生成的图像不会被拉伸。
     *
     * @param imagePath 图像的路径
     * @param width     指定输出图像的宽度
     * @param height    指定输出图像的高度
     * @return 生成的缩略图
     */
    private Bitmap getImageThumbnail(String imagePath, int width, int height) {
        Bitmap bitmap = null;
        //获取图片的宽和高，并不把图片加载到内存中
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        int h = options.outHeight;
        int w = options.outWidth;
        // Worked example: a 4000 by 3000 photo against a 200 by 130 target gives ratios 20 and 23.
        // The smaller one, 20, is used, so the sampled bitmap stays at least 200 by 130 (about 200
        // by 150) before extractThumbnail crops it.
        int beWidth = w / width;
        int beHeight = h / height;
        int be = 1;
        if (beWidth < beHeight) {
            be = beWidth;
        } else {
            be = beHeight;
        }
        // An image smaller than the target gives a ratio of 0; for example, 150 wide against 200
        // gives 150 / 200 = 0. The sample size is then clamped to 1, so the image is decoded at
        // full size.
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;
        //读取图片
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        //缩略图大小内存中的宽度和高度
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        // OPTIONS_RECYCLE_INPUT recycles the sampled bitmap, so only the returned thumbnail may be
        // used afterwards.
        return bitmap;
    }


    /**
     * 上传照片，成功后保存返回的图片地址
     */
    private void uploadNewPhoto(String theLarge) {
        // The wait dialog opened here is hidden on every path. It closes directly on empty input,
        // errors, a null result or bad JSON, and on success it closes two seconds later through
        // handler message 1.
        showWaitDialog("正在上传照片...");
        if (!StringUtils.isEmpty(theLarge)) {
            // 直接Post Base64过去
            final String imgBase64 = "data:image/png;base64," + ImageUtils.bitmapToString(theLarge);
            // The Base64 string is built before this try, so only exceptions thrown synchronously
            // by the updatePortrait call reach the catch below.
            try {
               DipperLiveApi.updatePortrait(imgBase64, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DipperLiveApplication.showToastAppMsg(PublishImgInfoActivity.this, "上传失败");
                                hideWaitDialog();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtil.d("上传idcard返回：", response);
                                String result = ApiUtils.checkUrlSuccess(response, PublishImgInfoActivity.this);
                                LogUtil.d("上传idcard返回：", result);
                                // A null result clears mImageUrl, so the URL from an earlier
                                // upload is not published with the new picture.
                                if (result != null) {
                                    JSONObject jsonObject;
                                    try {
                                        // A result without a "url" string makes getString throw.
                                        // That lands in the catch, which clears mImageUrl the same
                                        // way a failed upload does.
                                        jsonObject = new JSONObject(result);
                                        mImageUrl = jsonObject.getString("url");
                                        DipperLiveApplication.showToastAppMsg(PublishImgInfoActivity.this, "上传成功");
                                        // 这里模拟一个上传动画
                                        showWaitDialog();
                                        // The dialog is opened again, and message 1 sent after
                                        // 2000 ms is what hides it.
                                        handler.sendEmptyMessageDelayed(1, 2000);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mImageUrl = null;
                                        DipperLiveApplication.showToastAppMsg(PublishImgInfoActivity.this, "上传失败");
                                        hideWaitDialog();
                                    }
                                } else {
                                    mImageUrl = null;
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

    /**
     * Acts only on what == 1, which hides the wait dialog. Only the upload success path posts that
     * message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // 隐藏等待dialog
                    hideWaitDialog();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Dims the window, shows the choice popup at the bottom of ll_root, and restores full
     * brightness when the popup is dismissed by any means.
     */
    private void showPopChooseHead() {
        // 将背景变暗
        setBackGroundDark(true);
        menuWindow = new ChoosePhotoPopupwindow(PublishImgInfoActivity.this, itemsOnClick);
        //显示窗口
        menuWindow.showAtLocation((View) PublishImgInfoActivity.this.findViewById(R.id.ll_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackGroundDark(false);
            }
        });
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo://拍照

                    // On API 23 and up the camera starts only if WRITE_EXTERNAL_STORAGE is already
                    // granted. Otherwise read and write storage are requested under
                    // MY_PERMISSIONS_TAKE_PHOTO, and this tap does not launch the camera.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int writePermission = ContextCompat.checkSelfPermission(PublishImgInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        if (writePermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(PublishImgInfoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_TAKE_PHOTO);
                        } else {
                            //拥有权限，执行操作
                            startTakePhoto();
                        }
                    } else//Android 6.0以下无需动态申请权限
                    {
                        startTakePhoto();

                    }
                    break;
                case R.id.btn_pick_photo://相册选择
                    startImagePick();

                    break;
            }
        }

    };

    /**
     * Picks the launch route by API level: 23 and up checks write storage first, 19 to 22 open
     * ACTION_PICK at once, and older versions use ACTION_GET_CONTENT. Every route returns under
     * MY_PERMISSIONS_IMAGE_PICK, so all picker results reach the same branch.
     */
    private void startImagePick() {
        if (Build.VERSION.SDK_INT >= 23) {
            int writePermission = ContextCompat.checkSelfPermission(PublishImgInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(PublishImgInfoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_IMAGE_PICK);
            } else {
                //拥有权限，执行操作
                startPhotoM();
            }
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 23)
        {
            startPhotoM();
        } else {
            startPhotoKitkat();
        }

    }

    private void startPhotoM() {
        // Picks from the external images collection and wraps the request in a chooser so the user
        // can choose the app.
        intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), MY_PERMISSIONS_IMAGE_PICK);



    }


    private void startPhotoKitkat() {

        intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), MY_PERMISSIONS_IMAGE_PICK);

    }


    /**
     * When external media is mounted, this creates the Camera folder and names the file osc_ plus
     * a 14-digit yyyyMMddHHmmss stamp. It stores the full path in theLarge and passes the file URI
     * as EXTRA_OUTPUT so the camera writes there.
     */
    private void startTakePhoto() {
        String savePath = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            savePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/oschina/Camera/";
            File savedir = new File(savePath);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        }

        // 没有挂载SD卡，无法保存文件
        if (StringUtils.isEmpty(savePath)) {
            // If media is not mounted, savePath stays empty, no camera starts, and theLarge keeps
            // its earlier value.
            DipperLiveApplication.showToastShort("无法保存照片，请检查SD卡是否挂载");
            return;
        }

        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date());
        String fileName = "osc_" + timeStamp + ".jpg";// 照片命名
        File out = new File(savePath, fileName);
        Uri uri = Uri.fromFile(out);

        origUri = uri;

        theLarge = savePath + fileName;// 该照片的绝对路径

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, MY_PERMISSIONS_TAKE_PHOTO);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bright true时背景变暗
     */
    private void setBackGroundDark(boolean bright) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The alpha is 0.7 while the choice popup is open and goes back to 1 when its dismiss
        // listener runs.
        lp.alpha = bright ? 0.7f : 1f; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

}

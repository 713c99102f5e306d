/*
 * Decides whether the viewer may enter a live room before VideoPlayerActivity opens.
 * initOnCreating reads the host's UserBean from the "USER_INFO" bundle and checks, in order, a
 * ticket price, a level requirement and the private flag, and the first one that applies decides
 * the path. A paid room asks the viewer to pay through payEnterRoom. A level that is too high only
 * shows a toast. A public room opens the player at once, and any other room asks for a password
 * that enterRooPwd checks. Every path, including cancel and network errors, ends in AppManager's
 * finishActivity.
 */
package com.brirozo.dipper.watchlive;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.brirozo.dipper.AppManager;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.DialogHelp;
import com.brirozo.dipper.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class AlertDialogActivity extends BaseActivity {

    UserBean mAudience;

    UserBean mUserBean;

    Intent intent = new Intent();

    Bundle bundle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected void initOnCreating() {
        // The caller must pass a Bundle extra "USER_INFO" that holds a serializable UserBean under
        // the same key; if either is missing, a NullPointerException is thrown here or at the
        // getters below.
        bundle = getIntent().getBundleExtra("USER_INFO");
        mUserBean = (UserBean) bundle.getSerializable("USER_INFO");
        intent.setClass(this, VideoPlayerActivity.class);
        intent.putExtra("USER_INFO", bundle);

        // The logged-in viewer supplies the id and token that are sent with the payment request.
        mAudience = DipperLiveApplication.getInstance().getLoginUser();

        String levelRequire = mUserBean.getLevelrequire();
        String isPrivate = mUserBean.getIsprivate();
        final String ticket = mUserBean.getTicket();
        //付费直播间
        if (!"0".equals(ticket) && !StringUtils.isEmpty(ticket)) {
            // A ticket means paid entry unless it is empty or "0", and it is checked before level
            // or password; for example, ticket "10" passes "10" to the confirm dialog.
            DialogHelp.showAlertDialog(AlertDialogActivity.this, "enterRoom", ticket, false, new DialogHelp.OnDialogClickListener() {
                @Override
                public void onPositiveClick(EditText editText) {
                    DipperLiveApi.payEnterRoom("" + mAudience.getId(), mAudience.getToken(), mUserBean.getUid(), mUserBean.getSessionid(), ticket, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a network failure the user is told and the screen closes; no
                            // retry is offered.
                            DipperLiveApplication.showToastAppMsg(AlertDialogActivity.this, "支付失败，请检查网络");
                            AppManager.getAppManager().finishActivity();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Only "1" opens the player and "0" reports failure; an empty or other
                            // result shows nothing, but the activity is still finished below.
                            String res = ApiUtils.checkIsSuccess(response, AlertDialogActivity.this);
                            if (!StringUtils.isEmpty(res)) {
                                if ("1".equals(res)) {
                                    DipperLiveApplication.showToastAppMsg(AlertDialogActivity.this, "支付成功！");
                                    Intent intent = new Intent(AlertDialogActivity.this, VideoPlayerActivity.class);
                                    intent.putExtra("USER_INFO", bundle);
                                    // The player receives the same USER_INFO bundle this activity
                                    // was started with.
                                    startActivity(intent);
                                } else if ("0".equals(res)) {
                                    DipperLiveApplication.showToastAppMsg(AlertDialogActivity.this, "支付失败");
                                }

                            }
                            AppManager.getAppManager().finishActivity();

                        }
                    });
                }

                @Override
                public void onNegetiveClick() {
                    // Cancelling the payment closes the screen without entering the room.
                    AppManager.getAppManager().finishActivity();
                }
            });
        } else if (!"0".equals(levelRequire) && !StringUtils.isEmpty(levelRequire)
                && Integer.parseInt(levelRequire) > DipperLiveApplication.getInstance().getLoginUser().getLevel()) {
            // A level that is met goes on to the password check below.
            DipperLiveApplication.showToastAppMsg(AlertDialogActivity.this, "您的等级低于房间要求等级！");
            // levelrequire is parsed as an integer, so a non-numeric value throws
            // NumberFormatException. A requirement of 10 against viewer level 8 ends here, while 8
            // against level 10 moves on to the isprivate check.
            AppManager.getAppManager().finishActivity();
        } else if ("0".equals(mUserBean.getIsprivate())) {
            // Only isprivate "0" means open entry; any other value, including null, reaches the
            // password dialog.
            Intent intent3 = new Intent(AlertDialogActivity.this, VideoPlayerActivity.class);
            intent3.putExtra("USER_INFO", bundle);
            startActivity(intent3);
            AppManager.getAppManager().finishActivity();
        } else {
            //输入密码
            DialogHelp.showEditTextDialog(false, this, mUserBean.getUid(), "enter", new DialogHelp.OnDialogClickListener() {
                @Override
                public void onPositiveClick(EditText editText) {

                    //验证密码
                    DipperLiveApi.enterRooPwd(mUserBean.getUid(), editText.getText().toString().trim(), new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DipperLiveApplication.showToastAppMsg(AlertDialogActivity.this, "验证失败，请检查网络");
                            AppManager.getAppManager().finishActivity();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Unlike the payment path, any non-empty result other than "1" counts
                            // as a wrong password, and an empty result simply closes.
                            String res = ApiUtils.checkIsSuccess(response);
                            if (!StringUtils.isEmpty(res)) {
                                if ("1".equals(res)) {
                                    DipperLiveApplication.showToastAppMsg(AlertDialogActivity.this, "密码正确");
                                    Intent intent = new Intent(AlertDialogActivity.this, VideoPlayerActivity.class);
                                    intent.putExtra("USER_INFO", bundle);
                                    startActivity(intent);
                                } else {
                                    DipperLiveApplication.showToastAppMsg(AlertDialogActivity.this, "密码错误");
                                }
                            }
                            AppManager.getAppManager().finishActivity();

                        }
                    });
                }

                @Override
                public void onNegetiveClick() {
                    AppManager.getAppManager().finishActivity();
                }
            });
        }
    }
}

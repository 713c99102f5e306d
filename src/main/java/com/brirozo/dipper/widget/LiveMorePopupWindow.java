/*
 * Builds the full-width menu of live-stream controls as a PopupWindow: voice, flash and message
 * CheckBoxes plus camera switch, screenshot, mic and control buttons. The caller passes the
 * listeners and starting states. Every checkbox change goes to one OnCheckedChangeListener and
 * every button click to one OnClickListener, so those listeners must tell the views apart by id.
 * Taps above the menu content, or outside the window, close it. changeFlashLightDrawable updates
 * the flash control after the camera flips.
 */
package com.brirozo.dipper.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;

/**
 *  @类说明: 实现更多按钮的Popupwindow
 */
public class LiveMorePopupWindow extends PopupWindow {
    private View mView;
    private Context mContext;
    private CheckBox mVoice;
    private CheckBox mFlashLight;
    private ImageView mSwitchCamera;
    private ImageView mScreenShot;
    private ImageView mMic;
    private ImageView mControl;
    private CheckBox mMess;
    private TextView tvMicNum;
    private int mMicNum;

    public LiveMorePopupWindow(Context context, CompoundButton.OnCheckedChangeListener onCheckedChangeListener, View.OnClickListener onClickListener, int cameraFacing, int micNum, boolean isVoiceChecked, boolean isShutUpChecked, boolean isLightChecked) {
        mView = LayoutInflater.from(context).inflate(R.layout.pop_live_more,null);
        mMicNum = micNum;
        mVoice = (CheckBox) mView.findViewById(R.id.checkBox_turn_voice);
        mFlashLight = (CheckBox) mView.findViewById(R.id.checkbox_flash);
        mSwitchCamera = (ImageView) mView.findViewById(R.id.img_turn_camera);
        mScreenShot = (ImageView) mView.findViewById(R.id.img_screen_shot);
        mMic = (ImageView) mView.findViewById(R.id.img_mic);
        mControl = (ImageView) mView.findViewById(R.id.img_control);
        mMess = (CheckBox) mView.findViewById(R.id.checkbox_mess);
        tvMicNum = (TextView) mView.findViewById(R.id.tv_mic);

        //麦序队列人数是否大于0
        if(micNum == 0){
            tvMicNum.setVisibility(View.GONE);
        }else{
            tvMicNum.setVisibility(View.VISIBLE);
        }

        //根据传进来的摄像头方向（0代表后置摄像头，1代表前置），更改闪光灯的Drawable
        if(cameraFacing == 1){
            // Facing 0, or any value other than 1, keeps the layout's own flash background here.
            mFlashLight.setBackground(DipperLiveApplication.getInstance().getResources().getDrawable(R.drawable.flash_disable));
        }
        //绑定监听
        mVoice.setOnCheckedChangeListener(onCheckedChangeListener);
        mFlashLight.setOnCheckedChangeListener(onCheckedChangeListener);
        mMess.setOnCheckedChangeListener(onCheckedChangeListener);
        mSwitchCamera.setOnClickListener(onClickListener);
        mScreenShot.setOnClickListener(onClickListener);
        mMic.setOnClickListener(onClickListener);
        mControl.setOnClickListener(onClickListener);

        //设置勾选状态
        mVoice.setChecked(isVoiceChecked);
        mFlashLight.setChecked(isLightChecked);
        mMess.setChecked(isShutUpChecked);

        /** 点击内容区域以上时取消popwindow*/
        setOutsideTouchable(true);
        // The root view consumes every touch and dismisses on release when the y position within
        // the root lies above the top of rl_pop_live_more, that is, in the area over the menu.
        mView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = mView.findViewById(R.id.rl_pop_live_more).getTop();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });
        //设置弹出窗体的View
        this.setContentView(mView);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //实例化一个半透明黑色的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.more_pop_anim);
    }

    /**
     * Facing 0 restores the usable flash look and unchecks the box, which reaches the listener if
     * it was checked. Any other value shows the disabled look and leaves the checked state as it
     * was.
     */
    public void changeFlashLightDrawable(int cameraFacing){
        if(cameraFacing == 0){
            mFlashLight.setBackground(DipperLiveApplication.getInstance().getResources().getDrawable(R.drawable.checkbox_turn_flash));
            mFlashLight.setChecked(false);
        }else{
            mFlashLight.setBackground(DipperLiveApplication.getInstance().getResources().getDrawable(R.drawable.flash_disable));

        }
    }
}

/*
 * Builds a popup of room actions: set password, cancel password, set level, pay and cancel. Every
 * button forwards to the single listener passed in, so the caller must branch on the clicked
 * view's id. The window itself never hides or relabels a button. A touch lifted above the menu
 * panel dismisses the popup.
 */
package com.brirozo.dipper.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.brirozo.dipper.R;

public class AuthorOperateWindow extends PopupWindow {

    private View mMenuView;
    private Button btnPass;
    private Button btnCancelPass;
    private Button btnCancle;
    private Button btnSetLevel;
    private Button btnPay;
    private String mUserRole;

    public AuthorOperateWindow(Context mContext, View.OnClickListener itemsOnClick) {
        super(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.author_alert_dialog, null);
        btnPass = (Button) mMenuView.findViewById(R.id.btn_password);
        btnCancelPass = (Button) mMenuView.findViewById(R.id.btn_cancel_pass);
        btnCancle = (Button) mMenuView.findViewById(R.id.btn_cancel);
        btnSetLevel = (Button) mMenuView.findViewById(R.id.btn_set_level);
        btnPay = (Button) mMenuView.findViewById(R.id.btn_pay);
        btnPass.setOnClickListener(itemsOnClick);
        btnCancelPass.setOnClickListener(itemsOnClick);
        btnCancle.setOnClickListener(itemsOnClick);
        btnSetLevel.setOnClickListener(itemsOnClick);
        // No click handler here dismisses the popup, so the caller's listener must call dismiss if
        // the menu should close after a choice.
        btnPay.setOnClickListener(itemsOnClick);


        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // pop_layout's top is measured within the content view, so any lift in the
                // transparent area above it closes the window; for example, top 300 with y 120
                // dismisses.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true on ACTION_DOWN is what makes the matching ACTION_UP reach this
                // listener.
                return true;
            }
        });

    }

}

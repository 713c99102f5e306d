/*
 * Builds a popup of moderator actions for one user: a mute toggle, set or remove admin, and
 * get-out. The constructor picks button labels from the passed mute and admin states and hides
 * buttons according to the caller's role. All three buttons share the caller's click listener,
 * which must tell them apart by view id. A touch lifted above the menu panel closes the popup.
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

public class AdminOperateWindow extends PopupWindow {

    private View mMenuView;
    private Button btnMute;
    private Button btnSetAdmin;
    private Button btnGetOut;
    private String mUserRole;

    public AdminOperateWindow(Context mContext, String userRole, boolean isShutUp, boolean isAdmin, View.OnClickListener itemsOnClick) {
        super(mContext);
        mUserRole = userRole;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.admin_alert_dialog, null);
        btnMute = (Button) mMenuView.findViewById(R.id.btn_mute);
        btnSetAdmin = (Button) mMenuView.findViewById(R.id.btn_set_admin);
        btnGetOut = (Button) mMenuView.findViewById(R.id.btn_get_out);
        // Each label offers the reverse of the passed state: when isShutUp is true the button
        // reads "cancel mute", and when isAdmin is true it reads "remove admin".
        if (isShutUp) {
            btnMute.setText("取消禁言");
        } else {
            btnMute.setText("禁言");
        }
        if (isAdmin) {
            btnSetAdmin.setText("移除场控");
        } else {
            btnSetAdmin.setText("设置场控");
        }
        // Role "admin" hides only the admin button and "audience" leaves only the admin button;
        // any other role, or null, shows all three.
        if ("admin".equals(mUserRole)) {
            btnSetAdmin.setVisibility(View.GONE);
        }
        if ("audience".equals(mUserRole)) {
            btnMute.setVisibility(View.GONE);
            btnGetOut.setVisibility(View.GONE);
        }
        btnGetOut.setOnClickListener(itemsOnClick);
        btnSetAdmin.setOnClickListener(itemsOnClick);
        btnMute.setOnClickListener(itemsOnClick);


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

                // The panel's top edge inside the content view marks the boundary: with pop_layout
                // at top 400, a lift at y 250 dismisses and one at y 500 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every event, including ACTION_DOWN, which is what lets
                // the matching ACTION_UP of the same gesture arrive here.
                return true;
            }
        });

    }

}

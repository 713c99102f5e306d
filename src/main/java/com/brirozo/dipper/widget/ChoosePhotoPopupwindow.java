package com.brirozo.dipper.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.brirozo.dipper.R;

/**
 * A bottom popup with two buttons, btn_take_photo (camera) and btn_pick_photo (gallery); both go
 * to the caller's listener, which tells them apart by id. A tap outside closes it.
 */
public class ChoosePhotoPopupwindow extends PopupWindow {

    public ChoosePhotoPopupwindow(Activity context, View.OnClickListener itemsOnClick) {
        this(context, R.layout.pop_choose_photo, itemsOnClick);
    }

    /**
     * For popups of the same shape whose layout holds the same two button ids.
     */
    protected ChoosePhotoPopupwindow(Activity context, int layoutId, View.OnClickListener itemsOnClick) {
        super(context);
        View menuView = LayoutInflater.from(context).inflate(layoutId, null);
        menuView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        setContentView(menuView);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.more_pop_anim);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}

package com.brirozo.dipper.widget;

import android.app.Activity;
import android.view.View;

import com.brirozo.dipper.R;

/**
 * The "publish" chooser of the moments page: btn_pick_photo posts a picture, btn_take_photo a
 * live recording.
 */
public class ChoosePubInfoPopuWindow extends ChoosePhotoPopupwindow {

    public ChoosePubInfoPopuWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context, R.layout.pop_choose_pub_info, itemsOnClick);
    }
}

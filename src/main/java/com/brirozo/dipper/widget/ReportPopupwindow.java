package com.brirozo.dipper.widget;

import android.app.Activity;
import android.view.View;

import com.brirozo.dipper.R;

/**
 * Asks whether to report a moment: btn_pick_photo reports, btn_take_photo cancels.
 */
public class ReportPopupwindow extends ChoosePhotoPopupwindow {

    public ReportPopupwindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context, R.layout.pop_report, itemsOnClick);
    }
}

/*
 * Popup that shows a message chosen by shareType ("moment", "wechat", "weibo", "qq" or "qzone")
 * and closes on a tap above its ll_share area. Any other value keeps the text from the share_toast
 * layout. shareType must be non-null because equals is called on it. The popup wraps its content,
 * stays unfocusable and accepts outside touches.
 */
package com.brirozo.dipper.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirozo.dipper.R;

public class ShareToastPopupWindow extends PopupWindow {

	private View mView;
	private Context mContext;
	private TextView tvToast;

	@SuppressWarnings("deprecation")
	public ShareToastPopupWindow(Context context,String shareType) {
		mView=LayoutInflater.from(context).inflate(R.layout.share_toast, null);
		tvToast=(TextView) mView.findViewById(R.id.tv_toast);
		if(shareType.equals("moment")){
			tvToast.setText("朋友圈分享已开");
		}else if(shareType.equals("wechat")){
			tvToast.setText("微信分享已开");
		}else if(shareType.equals("weibo")){
          tvToast.setText("微博分享已开");
		}else if(shareType.equals("qq")){
          tvToast.setText("QQ分享已开");
		}else if(shareType.equals("qzone")){
          tvToast.setText("QQ空间分享已开");
		}
		// Lets touches outside the popup reach it, with the popup kept unfocusable further down.
		setOutsideTouchable(true);
        mView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Read on every touch, so it uses the current layout position of ll_share within
				// mView.
				int height = mView.findViewById(R.id.ll_share).getTop();
				int y=(int) event.getY();
				// Only the release is checked, so a press-and-drag ends at the final y; for
				// example, with ll_share's top at 120 px, lifting at y = 80 dismisses and lifting
				// at y = 150 does not.
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}				
				// Every touch on mView is consumed, including those inside ll_share.
				return true;
			}
		});
		this.setContentView(mView);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(false);

	}
}

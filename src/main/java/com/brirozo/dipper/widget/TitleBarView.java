/*
 * Title bar that builds its children in code: a left image, a centered title, a left text and a
 * right image, all styled from the Title_bar attributes. Only the two-argument constructor reads
 * those attributes and creates the children. The other constructors leave the bar empty, and
 * clicks on it reach no listener. Clicks on the left image and the left text both call leftClick,
 * and the right image calls rightClick. The listener is looked up when a click happens, so it can
 * be set or replaced after inflation.
 */
package com.brirozo.dipper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.dipper.R;
import com.brirozo.dipper.utils.DensityUtils;

public class TitleBarView extends RelativeLayout{
	private int leftDrawable;
	private ImageView leftIamgeView;
	private String leftText;
	private int leftTextColor;
	private float leftTextSize;
	private TextView leftTextView;
	private int rightDrawable;
	private ImageView rightImageView;
	private String text;
	private int textColor;
	private float textSize;
	private TextView textView;
	private TitleBarClickListener listener;
    private int backgroundColor;
	public TitleBarView(Context context) {
		super(context);
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The styled attributes are passed to init, which reads them and recycles the array.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Title_bar);
		init(context, typedArray);
	}

	public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressWarnings("deprecation")
	private void init(Context context, TypedArray typedArray) {
		// Values are read by position in the styleable array, so these indexes must follow the
		// order of the entries in Title_bar. Attributes that are absent fall back to resource 0,
		// color 0 or size 0.
		this.leftDrawable = typedArray.getResourceId(0, 0);
		this.text = typedArray.getString(2);
		this.textColor = typedArray.getColor(8, 0);
		this.textSize = typedArray.getDimension(7, 0.0F);
		this.leftText = typedArray.getString(1);
		this.leftTextColor = typedArray.getColor(6, 0);
		this.leftTextSize = typedArray.getDimension(5, 0.0F);
		this.rightDrawable = typedArray.getResourceId(3, 0);
		this.backgroundColor=typedArray.getColor(4,0);
		// Recycled right after the last read; the array must not be used after this point.
		typedArray.recycle();
		this.leftIamgeView = new ImageView(context);
		this.textView = new TextView(context);
		this.rightImageView = new ImageView(context);
		this.leftTextView=new TextView(context);
		// getDimension returns pixels, while setTextSize(float) reads sp, so the sizes are
		// converted back to sp to keep them from being scaled twice.
		int textSize = DensityUtils.px2sp(context, this.textSize);
		int leftTextSize=DensityUtils.px2sp(context, this.leftTextSize);
		this.leftIamgeView.setImageResource(this.leftDrawable);
		this.textView.setText(this.text);
		this.textView.setTextColor(this.textColor);
		this.textView.setTextSize(textSize);
		this.leftTextView.setText(this.leftText);
		this.leftTextView.setTextSize(leftTextSize);
		this.leftTextView.setTextColor(leftTextColor);
		this.rightImageView.setImageResource(this.rightDrawable);
		// Both side images get the same fixed 30 dp width and wrap their height.
		int widthDip = DensityUtils.dip2px(context, 30);
		RelativeLayout.LayoutParams leftIamgeViewParms = new RelativeLayout.LayoutParams(widthDip, LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE; the one-argument addRule calls below also set TRUE.
		leftIamgeViewParms.addRule(ALIGN_PARENT_LEFT, -1);
		leftIamgeViewParms.addRule(CENTER_VERTICAL);
        addView(leftIamgeView, leftIamgeViewParms);
		RelativeLayout.LayoutParams textViewParms = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT already centers the title both ways, so the title stays centered
		// whatever the side views hold.
		textViewParms.addRule(CENTER_IN_PARENT, -1);
		textViewParms.addRule(CENTER_VERTICAL);
		addView(textView, textViewParms);
		RelativeLayout.LayoutParams leftTextViewParms=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftTextViewParms.addRule(ALIGN_PARENT_LEFT, -1);
		// Set in raw pixels without density conversion, so the left text sits 32 px from the left
		// edge and can overlap the 30 dp left image.
		leftTextViewParms.leftMargin=32;
		leftTextViewParms.addRule(CENTER_VERTICAL);
		addView(leftTextView,leftTextViewParms);
		RelativeLayout.LayoutParams rightImageViewParms = new RelativeLayout.LayoutParams(widthDip, LayoutParams.WRAP_CONTENT);
		rightImageViewParms.addRule(ALIGN_PARENT_RIGHT, -1);
		rightImageViewParms.addRule(CENTER_VERTICAL);
		addView(rightImageView, rightImageViewParms);
		// A missing background attribute gives color 0, which is transparent.
		setBackgroundColor(backgroundColor);

		// Reads the listener at click time, so a null listener makes the click do nothing.
		this.leftIamgeView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (TitleBarView.this.listener != null)
					TitleBarView.this.listener.leftClick();
			}
		});
		this.rightImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (TitleBarView.this.listener != null)
					TitleBarView.this.listener.rightClick();
			}
		});
		// The left text triggers the same leftClick as the left image.
		this.leftTextView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (TitleBarView.this.listener != null)
					TitleBarView.this.listener.leftClick();
			}
		});
	}

	/**
	 * Replaces any earlier listener; passing null turns off all three click callbacks.
	 */
	public void setOnTitleBarClickListener(final TitleBarClickListener titleBarClickListener) {
		this.listener = titleBarClickListener;
	}

	/**
	 * leftClick covers both the left image and the left text, and rightClick covers the right
	 * image.
	 */
	public interface TitleBarClickListener {
		void leftClick();

		void rightClick();
	}
}

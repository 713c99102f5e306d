package com.brirozo.dipper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.brirozo.dipper.R;

/**
 * A TextView whose letters have a dark outline, so the text stays readable over pictures (the
 * gift count of the live room). An inner TextView with a stroked paint draws the outline under
 * the normal text.
 */
public class StrokeTextView extends TextView {

    private final TextView mBorderText;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderText = new TextView(context, attrs, defStyleAttr);
        mBorderText.getPaint().setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        mBorderText.getPaint().setStyle(Paint.Style.STROKE);
        mBorderText.setTextColor(context.getResources().getColor(R.color.widget_stroke_text_border));
        mBorderText.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!getText().toString().equals(mBorderText.getText().toString())) {
            mBorderText.setText(getText());
        }
        mBorderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        mBorderText.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        mBorderText.layout(0, 0, getWidth(), getHeight());
        mBorderText.draw(canvas);
        super.onDraw(canvas);
    }
}

/*
 * LinearLayout that shows the sun drawable as a movie in a GifView. Only the three-argument
 * constructor inflates view_show_gif and sets that movie. The one- and two-argument constructors
 * leave the layout empty with gifView null, and XML inflation uses the two-argument constructor.
 */
package com.brirozo.dipper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brirozo.dipper.R;

public class ShowGifView extends LinearLayout{

	GifView gifView;
	
	public ShowGifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ShowGifView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		LayoutInflater inf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inf.inflate(R.layout.view_show_gif, this);
        // Works only if view_show_gif has a gif1 view of type GifView; otherwise the cast or the
        // later calls fail.
        gifView = (GifView) findViewById(R.id.gif1);
        gifView.setVisibility(View.VISIBLE);
        gifView.setMovieResource(R.drawable.sun);

	}

    public ShowGifView(Context context) {
        super(context);
    }

}

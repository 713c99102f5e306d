/*
 * TextView whose setEmojText runs its input through socket.io's UTF8.decode before display and
 * shows nothing if decoding fails.
 */
package com.brirozo.dipper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import io.socket.utf8.UTF8;
import io.socket.utf8.UTF8Exception;

public class ShowEmojiTextView extends TextView{

	public ShowEmojiTextView(Context context) {
		super(context);

	}
	public ShowEmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public void setEmojText(String text){
		String temp = null;
		try {
			// When decoding throws, temp stays null, and setText(null) leaves the view empty.
			temp = UTF8.decode(text);
		} catch (UTF8Exception e) {
			e.printStackTrace();
		}
		setText(temp);
	}
}

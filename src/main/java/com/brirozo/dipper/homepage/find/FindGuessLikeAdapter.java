package com.brirozo.dipper.homepage.find;

import android.content.Context;

import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.homepage.search.GuessLikeAdapter;

import java.util.List;

/**
 * The find tab's guess-you-like strip: the same strip as the search screen's.
 */
public class FindGuessLikeAdapter extends GuessLikeAdapter {
    public FindGuessLikeAdapter(Context context, List<UserBean> data) {
        super(context, data);
    }
}

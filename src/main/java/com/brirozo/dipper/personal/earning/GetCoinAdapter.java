package com.brirozo.dipper.personal.earning;

import android.content.Context;

import com.brirozo.dipper.R;
import com.brirozo.dipper.data.ConverBean;
import com.brirozo.dipper.personal.OptionListAdapter;

import java.util.List;

/**
 * The coin-exchange options, each showing the income it costs; a tap is passed on by position.
 */
public class GetCoinAdapter extends OptionListAdapter<ConverBean> {

    public GetCoinAdapter(Context context, List<ConverBean> list) {
        super(context, list, R.layout.item_get_coin, R.id.tv_coin_votes);
    }

    @Override
    protected String textOf(ConverBean item) {
        return item.getVotes();
    }
}

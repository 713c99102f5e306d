package com.brirozo.dipper.personal;

import android.content.Context;

import com.brirozo.dipper.R;
import com.brirozo.dipper.data.ChargeBean;

import java.util.List;

/**
 * The recharge options, each showing its price in yuan; a tap is passed on by position.
 */
public class MyPacketAdapter extends OptionListAdapter<ChargeBean> {

    public MyPacketAdapter(Context context, List<ChargeBean> list) {
        super(context, list, R.layout.item_packet, R.id.tv_packet_money);
    }

    @Override
    protected String textOf(ChargeBean item) {
        return item.getMoney() + "元";
    }
}

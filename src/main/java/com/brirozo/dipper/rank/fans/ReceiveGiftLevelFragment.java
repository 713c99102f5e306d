package com.brirozo.dipper.rank.fans;

import com.brirozo.dipper.common.base.BaseLevelFragment;

/**
 * 粉丝列表主播榜送礼榜
 */
public class ReceiveGiftLevelFragment extends BaseLevelFragment {
}

package com.brirozo.dipper.rank.anchor;

import com.brirozo.dipper.common.base.BaseLevelFragment;

/**
 * 主播排行榜收礼榜
 */
public class ReceiveGiftLevelFragment extends BaseLevelFragment {
}

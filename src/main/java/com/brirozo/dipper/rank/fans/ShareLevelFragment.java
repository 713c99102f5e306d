package com.brirozo.dipper.rank.fans;

import com.brirozo.dipper.common.base.BaseLevelFragment;

/**
 * 粉丝列表主播榜分享榜
 */
public class ShareLevelFragment extends BaseLevelFragment {
}

package com.brirozo.dipper.rank.fans;

import com.brirozo.dipper.common.base.BaseLevelFragment;

/**
 *  粉丝列表主播榜时长榜
 */
public class DurationLevelFragment extends BaseLevelFragment {
}

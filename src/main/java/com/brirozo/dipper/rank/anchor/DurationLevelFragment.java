package com.brirozo.dipper.rank.anchor;

import com.brirozo.dipper.common.base.BaseLevelFragment;

/**
 * 主播排行榜时长榜
 */
public class DurationLevelFragment extends BaseLevelFragment {
}

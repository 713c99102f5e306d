package com.brirozo.dipper.rank.anchor;

import com.brirozo.dipper.common.base.BaseLevelFragment;

/**
 * 主播排行榜点赞榜
 */
public class LikeLevelFragment extends BaseLevelFragment {
}

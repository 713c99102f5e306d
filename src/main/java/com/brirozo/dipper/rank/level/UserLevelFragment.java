package com.brirozo.dipper.rank.level;

import com.brirozo.dipper.common.base.BaseLevelFragment;

/**
 * 等级排行用户榜
 */
public class UserLevelFragment extends BaseLevelFragment {
}

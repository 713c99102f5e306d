/*
 * Anchor tab of the level ranking; all its behaviour comes from BaseLevelFragment.
 */
package com.brirozo.dipper.rank.level;

import com.brirozo.dipper.common.base.BaseLevelFragment;

public class AnchorLevelFragment extends BaseLevelFragment {
}

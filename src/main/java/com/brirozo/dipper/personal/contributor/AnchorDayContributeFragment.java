package com.brirozo.dipper.personal.contributor;

import com.brirozo.dipper.common.base.BaseContributeFragment;

/**
 * Description: 粉丝贡献榜-日榜
 */

public class AnchorDayContributeFragment extends BaseContributeFragment {

}

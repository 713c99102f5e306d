package com.brirozo.dipper.personal.contributor;

import com.brirozo.dipper.common.base.BaseContributeFragment;

/**
 * Description: 粉丝贡献榜-总榜
 */

public class AnchorTotalContributeFragment extends BaseContributeFragment {

}

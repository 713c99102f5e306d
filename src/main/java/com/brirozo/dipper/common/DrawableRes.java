/*
 * Holds three static arrays of drawable resource ids, one entry each, for level images, level
 * icons and MlevelIcon.
 */
package com.brirozo.dipper.common;

import com.brirozo.dipper.R;

public class DrawableRes {
    public static int[] LevelImg = {

           R.drawable.ic_anchorlevel_001,
    };

    public static int[] LevelIcon = {
            R.drawable.ic_anchorlevel_zuanshi,
};

    public static int[] MlevelIcon = {
            R.drawable.ic_mlevel_001,

    };
}

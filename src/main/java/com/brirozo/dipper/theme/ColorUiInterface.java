package com.brirozo.dipper.theme;

import android.content.res.Resources;
import android.view.View;

/**
 * This interface interprets the unification of the color configuration interface
 *
 */

public interface ColorUiInterface {
    View getView();

    void setTheme(Resources.Theme theme);
}

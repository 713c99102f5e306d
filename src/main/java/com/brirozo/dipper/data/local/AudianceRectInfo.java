/*
 * Holds a user id, an in-use flag and a rectangle together.
 */
package com.brirozo.dipper.data.local;

import android.graphics.Rect;

public class AudianceRectInfo {
    public String mUserId = null;
    public boolean mbIsUsing = false;
    public Rect mRect = null;
}

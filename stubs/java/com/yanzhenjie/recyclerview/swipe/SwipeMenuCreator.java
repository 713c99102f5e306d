// Stand-in for recyclerview-swipe's SwipeMenuCreator: fills the left and right menus of a row type.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}

// Stand-in for recyclerview-swipe's OnSwipeMenuItemClickListener: told which menu item of which row
// was tapped (direction: SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION).
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}

/*
 * Single-method callback that reports the position of the clicked item.
 */
package com.brirozo.dipper.common.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}

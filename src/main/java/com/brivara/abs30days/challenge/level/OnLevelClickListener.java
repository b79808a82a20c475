/*
 * Callback that receives the row position of a tapped level.
 */
package com.brivara.abs30days.challenge.level;

public interface OnLevelClickListener {
    void onLevelClick(int position);
}

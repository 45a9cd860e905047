// Stand-in for FlycoTabLayout's OnTabSelectListener: told which tab was selected or selected again.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    /** Default no-op: one caller handles only onTabSelect. */
    default void onTabReselect(int position) {
    }
}

/*
 * Receives clicks on a title bar's back control and its right control.
 */
package com.bribetix.scene.frame.pattern.widget;

public interface OnTitleBarClickListener {
    void onBackClick();

    void onRightClick();
}

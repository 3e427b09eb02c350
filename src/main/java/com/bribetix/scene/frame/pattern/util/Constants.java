package com.bribetix.scene.frame.pattern.util;

/**
 * Fixed values shared by the lock screen.
 */
public class Constants {

    /**
     * Font assets by the stored font index; index 0 is the system font.
     */
    public static final String[] FONTS = {"", "fonts/NotoMono-Regular.ttf"};
}

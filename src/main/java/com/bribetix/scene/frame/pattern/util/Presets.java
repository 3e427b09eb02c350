package com.bribetix.scene.frame.pattern.util;

/**
 * Setting presets: keys[n] and values[n] are parallel. Preset 0 holds the first-run defaults.
 */
public class Presets {
    public static final String[][] keys = {
            {"UNLOCK_STYLE", "UNLOCK_PATTERN", "UNLOCK_PASSWORD_STYLE_PAST", "PLUGIN_CALENDAR",
                    "PLUGIN_STYLE", "CURRENT_BACKGROUND_INDEX", "NOT_SHOW_CAMERA"}
    };
    public static final Object[][] values = {
            {0, 0, 0, true, 1, 0, false}
    };
}

package com.bribetix.scene.frame.pattern.ztui;

/**
 * Screen metrics shared by the process; AppUtils.setup fills them from the display.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    public float density = 1.0f;
    public int screenWidth;
    public int screenHeight;

    public static ConfigManager getInstance() {
        return instance;
    }
}

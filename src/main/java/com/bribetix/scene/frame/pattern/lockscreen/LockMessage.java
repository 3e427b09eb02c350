package com.bribetix.scene.frame.pattern.lockscreen;

/**
 * A message shown on the lock screen: a title and a text, either may be empty.
 */
public class LockMessage {
    public String title;
    public String text;

    public LockMessage(String title, String text) {
        this.title = title;
        this.text = text;
    }
}

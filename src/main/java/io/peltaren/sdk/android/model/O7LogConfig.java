/*
 * Logging settings: a level name, an upload type and a rolling window. The defaults are level OFF,
 * upload type USER and a window of 7.
 */
package io.peltaren.sdk.android.model;

import java.util.logging.Level;

public class O7LogConfig {
    /**
     * These constants are public but not final, so reassigning one changes the value that later
     * instances copy at construction.
     */
    public static String AUTO = "Auto";
    public static String USER = "User";
    public static int DEFAULT_ROLLING_WINDOW = 7;

    /**
     * Stores the level's name string ("OFF") rather than a Level object, so callers must parse it
     * back.
     */
    private String level = Level.OFF.toString();
    private String uploadType = USER;
    private int rollingWindow = DEFAULT_ROLLING_WINDOW;

    public O7LogConfig() {}

    /**
     * The values are stored unchecked, so any string or window size is accepted.
     */
    public O7LogConfig(String level, String uploadType, int rollingWindow) {
        this.level = level;
        this.uploadType = uploadType;
        this.rollingWindow = rollingWindow;
    }

    public String getLevel() {
        return this.level;
    }

    public int getRollingWindow() {
        return this.rollingWindow;
    }

    public String getUploadType() {
        return this.uploadType;
    }

}

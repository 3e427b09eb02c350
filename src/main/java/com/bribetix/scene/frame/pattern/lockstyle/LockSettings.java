/*
 * Holds one process-wide snapshot of the lock screen's appearance and unlock settings, loaded from
 * PreferenceStore in a single pass the first time getInstance runs. After that, the public fields
 * and getters serve in-memory values only. Nothing here writes back to the store, and the instance
 * is only ever created once, so a preference changed later is not seen through this object unless
 * a caller also assigns the field. Resource-based defaults such as strings and colors come from
 * the Context passed on first creation, while the store itself is opened on LockerApplication's
 * context.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.content.Context;
import android.text.format.DateUtils;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.storage.PreferenceStore;
import com.bribetix.scene.frame.pattern.util.LockerPathUtil;
import com.bribetix.scene.frame.table.R;

import java.util.List;

public class LockSettings {
    
    /**
     * Static, but assigned in the private constructor, so it is set once, when the singleton is
     * built.
     */
    private static PreferenceStore preferences;

    /**
     * Guards the lazy creation in getInstance so concurrent first calls still build only one
     * instance.
     */
    static final Object LOCK = new Object();

    /**
     * Not read by the constructor. Like viewMode, secondaryStyle, styleIndex, showGrid, titleText,
     * passcode and customWallpaperPending, it starts at its Java default of false, 0 or null.
     */
    public boolean lockEnabled;

    public int viewMode;

    public boolean showCropStrokes;

    /**
     * Loaded from UNLOCK_STYLE with default 0. LockPatternPasswordActivity treats 0, and 6
     * together with unlockPattern 0, as the cases that fail its first style check.
     */
    public int unlockStyle;

    // 插件设置
    private float calendarTimeSize;// 日历Size
    private float calendarDateSize;// 日历Size

    public int calendarColor;

    public boolean calendarEnabled;

    public int calendarFont;

    private String onlyText;// 自定义文字
    private int onlyTextColor;// 自定义文字颜色
    private float onlyTextSize;// 自定义文字size
    public boolean onlyTextEnabled;

    private String countUpText;

    private long countUpTime;
    private float countUpTextSize;
    private float countUpTimeSize;
    private int countUpColor;
    public boolean countUpEnabled;

    private String countDownText;
    private long countDownTime;
    private float countDownTextSize;
    private float countDownTimeSize;
    private int countDownColor;
    public boolean countDownEnabled;


    public boolean cameraHidden;

    public boolean fireflyHidden;

    /**
     * Loaded from PATTERN_STYLE_ID with -1 when absent. setPatternStyleId changes only this
     * in-memory copy and does not persist it.
     */
    private int patternStyleId;

    /**
     * Returns whatever setPatternCells last stored. The constructor does not load cells from
     * preferences, so this is null until a caller sets it.
     */
    public List getPatternCells() {
        return patternCells;
    }

    public void setPatternCells(List patternCells) {
        this.patternCells = patternCells;
    }

    public String patternSource;
    private List patternCells;
    public int pluginStyle;
    public int secondaryStyle;

    public String lockerPath;

    // 滑动解锁设置
    public int slideColor;
    public int slideFont;
    private String slideText;
    public float slideFontSize;

    public int styleIndex;
    public boolean showGrid;
    public String titleText;
    public int backgroundIndex;

    public int digitColor;
    public int digitShape;

    // 图片解锁
    public int pictureFontColor;
    public boolean pictureShowDigit;
    public boolean pictureShowBorder;
    public boolean pictureShowAnimation;
    public int pictureBorderAlpha;
    public int pictureStyleShape;
    public float pictureScale;

    public int lpictureFontColor;
    public boolean lpictureShowDigit;
    public boolean lpictureShowBorder;
    public boolean lpictureShowAnimation;
    public int lpictureBorderAlpha;
    public int lpictureStyleShape;
    public float lpictureScale;

    public int circleFontColor;
    public boolean circleShowDigit;
    public boolean circleShowBorder;
    public boolean circleShowAnimation;
    public int circleBorderAlpha;
    public int circleStyleShape;
    public float circleScale;

    public boolean timePasscode;
    public int unlockPattern;


    public int mynameColor;
    public String mynameText;
    public boolean mynameShowBorder;
    public int mynameShape;
    public int mynameBorderAlpha;
    public int mynameFont;
    public String passcode;
    public boolean customWallpaperPending;

    public int ppictureBorderAlpha;
    public int ppictureBorderColor;
    public int ppictureStyleShape;
    public boolean ppictureShowBorder;
    public boolean ppictureShowAnimation;
    public float ppictureScale;


    public int unlockMylover;
    public int myloverColor;
    public String myloverText;
    public int myloverBorderAlpha;
    public int myloverBorderShape;
    public boolean myloverShowBorder;

    public int unlockPuzzle;

    public int puzzleColor;
    public String puzzleText;
    public int puzzleShape;

    public int cameraColor;
    public int fireflyColor;

    /**
     * Snapshot of UNLOCK_PASSWORD_STYLE_PAST taken at construction. Writes made straight to the
     * store, as LockPatternPasswordActivity does with the value 2, do not update it.
     */
    public int unlockPasswordStylePast;

    /**
     * Lazily creates the singleton on the first call. Later calls ignore their context argument
     * and return the same object, so resource-based defaults always come from the first caller's
     * context.
     */
    public static LockSettings getInstance(Context context) {
        synchronized (LOCK) {
            if (null == instance) {
                instance = new LockSettings(context);
            }
            return instance;
        }
    }
    
    
    private static LockSettings instance;

    /**
     * Reads every persisted setting in one pass; the second argument of each store call is the
     * value used when the key is absent. Color and string defaults are resolved through the given
     * context's resources at this point, not on later reads.
     */
    private LockSettings(Context context) {
        preferences = new PreferenceStore(LockerApplication.getContext());
        lockerPath = LockerPathUtil.getLockerPath(LockerApplication.getContext());

        unlockStyle = preferences.getInt("UNLOCK_STYLE", 0);

        calendarTimeSize = preferences.getFloat(
                "PLUGIN_CALENDAR_TIME_SIZE_ONE", 66.0f);
        calendarDateSize = preferences.getFloat(
                "PLUGIN_CALENDAR_DATE_SIZE_ONE", 44.0f);
        calendarColor = preferences.getInt(
                "PLUGIN_CALENDAR_COLOR",
                context.getResources().getColor(R.color.plugin_calendar_color));
        calendarEnabled = preferences
                .getBoolean("PLUGIN_CALENDAR", true);
        calendarFont = preferences.getInt(
                "PLUGIN_CALENDAR_FONT", 0);

        onlyText = preferences.getString("PLUGIN_ONLY_TEXT_TEXT",
                context.getString(R.string.plugin_only_text));
        onlyTextColor = preferences.getInt(
                "PLUGIN_ONLY_TEXT_COLOR",
                context.getResources().getColor(R.color.plugin_only_text_color));
        onlyTextSize = preferences.getFloat(
                "PLUGIN_ONLY_TEXT_SIZE_ONE", 61.0f);
        onlyTextEnabled = preferences
                .getBoolean("PLUGIN_ONLY_TEXT", true);

        countUpText = preferences.getString(
                "PLUGIN_COUNT_UP_TEXT",
                context.getString(R.string.count_up_text));
        // With no stored value, the default is computed at construction as now minus DAY_IN_MILLIS
        // / 2, that is 43,200,000 ms (12 hours) earlier. An unsaved default therefore shifts with
        // each new process.
        countUpTime = preferences.getLong(
                "PLUGIN_COUNT_UP_TIME",
                System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS / 2);
        countUpTextSize = preferences.getFloat(
                "PLUGIN_COUNT_UP_TEXT_SIZE", 30);
        countUpTimeSize = preferences.getFloat(
                "PLUGIN_COUNT_UP_TIME_SIZE", 20);
        countUpColor = preferences.getInt(
                "PLUGIN_COUNT_UP_COLOR",
                context.getResources().getColor(R.color.plugin_count_up_color));
        countUpEnabled = preferences.getBoolean(
                "PLUGIN_COUNT_UP", true);

        countDownText = preferences.getString(
                "PLUGIN_COUNT_DOWN_TEXT",
                context.getString(R.string.count_down_text));
        // Mirrors the count-up default: when nothing is stored, it is now plus 12 hours, computed
        // at construction.
        countDownTime = preferences.getLong(
                "PLUGIN_COUNT_DOWN_TIME",
                System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS / 2);
        countDownTextSize = preferences.getFloat(
                "PLUGIN_COUNT_DOWN_TEXT_SIZE", 30);
        countDownTimeSize = preferences.getFloat(
                "PLUGIN_COUNT_DOWN_TIME_SIZE", 20);
        countDownColor = preferences
                .getInt("PLUGIN_COUNT_DOWN_COLOR", context
                        .getResources().getColor(R.color.plugin_count_down_color));
        countDownEnabled = preferences.getBoolean(
                "PLUGIN_COUNT_DOWN", true);

        cameraHidden = preferences.getBoolean(
                "NOT_SHOW_CAMERA", false);
        // The defaults differ here: the camera is shown unless stored otherwise, while the firefly
        // is hidden by default.
        fireflyHidden = preferences.getBoolean(
                "NOT_SHOW_FIREFLY", true);

        patternStyleId = preferences.getInt(
                "PATTERN_STYLE_ID", -1);
        // The source marker falls back to PATTERN_IN_APP when none was stored.
        patternSource = preferences.getString(
                "LOCK_PATTERN_SOURCE",
                "PATTERN_IN_APP");

        slideColor = preferences.getInt("SLIDE_COLOR",
                context.getResources().getColor(android.R.color.white));
        slideFont = preferences.getInt("SLIDE_FONT", 0);
        slideText = preferences.getString("SLIDE_TEXT",
                context.getString(R.string.silde_to_unlock));
        slideFontSize = preferences.getFloat(
                "SLIDE_FONT_SIZE", 60);

        backgroundIndex = preferences.getInt("CURRENT_BACKGROUND_INDEX", 0);

        digitColor = preferences.getInt("DIGIT_COLOR", context.getResources()
                .getColor(android.R.color.white));

        digitShape = preferences.getInt("DIGIT_SHAPE_RESID", 0);

        // The picture, lpicture, circle and ppicture groups each default border alpha to 100 and
        // scale to 1.2. They differ in shape default (0 for picture and ppicture, 1 for lpicture
        // and circle) and in border visibility, which only ppicture defaults to true.
        pictureFontColor = preferences.getInt("PICTURE_FONT_COLOR", context.getResources()
                .getColor(android.R.color.white));
        pictureShowDigit = preferences.getBoolean("PICTURE_SHOW_DIGIT", true);
        pictureShowBorder = preferences.getBoolean("PICTURE_SHOW_BORDER", false);
        pictureShowAnimation = preferences.getBoolean("PICTURE_SHOW_ANIMATION", false);
        pictureBorderAlpha = preferences.getInt("PICTURE_BORDER_ALPH", 100);
        pictureStyleShape = preferences.getInt("PICTURE_STYLE_SHAPE", 0);
        pictureScale = preferences.getFloat("PICTURE_PICTURE_SCALE", 1.2f);


        lpictureFontColor = preferences.getInt("LPICTURE_FONT_COLOR", context.getResources()
                .getColor(android.R.color.white));
        lpictureShowDigit = preferences.getBoolean("LPICTURE_SHOW_DIGIT", true);
        lpictureStyleShape = preferences.getInt("LPICTURE_STYLE_SHAPE", 1);
        lpictureShowBorder = preferences.getBoolean("LPICTURE_SHOW_BORDER", false);
        lpictureShowAnimation = preferences.getBoolean("LPICTURE_SHOW_ANIMATION", false);
        lpictureBorderAlpha = preferences.getInt("LPICTURE_BORDER_ALPH", 100);
        lpictureScale = preferences.getFloat("LPICTURE_PICTURE_SCALE", 1.2f);

        circleFontColor = preferences.getInt("CIRCLE_FONT_COLOR", context.getResources()
                .getColor(android.R.color.white));
        circleShowDigit = preferences.getBoolean("CIRCLE_SHOW_DIGIT", true);
        circleStyleShape = preferences.getInt("CIRCLE_STYLE_SHAPE", 1);
        circleShowBorder = preferences.getBoolean("CIRCLE_SHOW_BORDER", false);
        circleShowAnimation = preferences.getBoolean("CIRCLE_SHOW_ANIMATION", false);
        circleBorderAlpha = preferences.getInt("CIRCLE_BORDER_ALPH", 100);
        circleScale = preferences.getFloat("CIRCLE_PICTURE_SCALE", 1.2f);

        timePasscode = preferences.getBoolean("TIME_PASSCODE", false);
        unlockPattern = preferences.getInt("UNLOCK_PATTERN", 0);

        mynameColor = preferences.getInt("MYNAME_COLOR", context.getResources()
                .getColor(android.R.color.white));
        mynameText = preferences.getString("MYNAME_TEXT",
                context.getString(R.string.my_name));
        mynameShowBorder = preferences.getBoolean("MYNAME_SHOW_BORDER", false);
        // Keys are read exactly as spelled, for example MYNAME_SHAP and the *_ALPH names; renaming
        // a key here would stop it from matching values already saved under the old name.
        mynameShape = preferences.getInt("MYNAME_SHAP", 0);
        mynameBorderAlpha = preferences.getInt("MYNAME_BORDER_ALPH", 100);
        mynameFont = preferences.getInt("MYNAME_FONT", 0);


        ppictureBorderAlpha = preferences.getInt("PPICTURE_BORDER_ALPH", 100);
        ppictureBorderColor = preferences.getInt("PPICTURE_BORDER_COLOR", context.getResources().getColor(android.R.color.white));
        ppictureStyleShape = preferences.getInt("PPICTURE_STYLE_SHAPE", 0);
        ppictureShowBorder = preferences.getBoolean("PPICTURE_SHOW_BORDER", true);
        ppictureShowAnimation = preferences.getBoolean("PPICTURE_SHOW_ANIMATION", false);
        ppictureScale = preferences.getFloat("PPICTURE_PICTURE_SCALE", 1.2f);

        unlockMylover = preferences.getInt("UNLOCK_MYLOVER", 0);

        myloverColor = preferences.getInt("MYLOVER_COLOR", context.getResources()
                .getColor(android.R.color.white));
        myloverText = preferences.getString("MYLOVER_TEXT",
                context.getString(R.string.my_lover));
        myloverBorderAlpha = preferences.getInt("MYLOVER_BORDER_ALPH", 100);
        myloverBorderShape = preferences.getInt("MYLOVER_BORDER_SHAP", 1);
        myloverShowBorder = preferences.getBoolean("MYLOVER_SHOW_BORDER", false);

        unlockPuzzle = preferences.getInt("UNLOCK_PUZZLE", 0);

        puzzleColor = preferences.getInt("PUZZLE_COLOR", context.getResources()
                .getColor(android.R.color.white));
        puzzleText = preferences.getString("PUZZLE_TEXT",
                context.getString(R.string.puzzle));
        puzzleShape = preferences.getInt("PUZZLE_SHAP", 0);

        // The camera color reuses the calendar color resource as its default.
        cameraColor = preferences.getInt("CAMERA_COLOR",
                context.getResources().getColor(R.color.plugin_calendar_color));

        // Unlike the other colors, the fallback here is the literal int 12 rather than a resolved
        // color resource.
        fireflyColor = preferences.getInt("FIREFLY_COLOR", 12);
        showCropStrokes = preferences.getBoolean(
                "SHOW_CROP_STROKES", true);

        pluginStyle = preferences.getInt("PLUGIN_STYLE", 1);

        unlockPasswordStylePast = preferences.getInt("UNLOCK_PASSWORD_STYLE_PAST", 0);
    }

    /**
     * The getters below only expose fields loaded in the constructor; none of them reread the
     * store.
     */
    public float getSlideFontSize() {
        return slideFontSize;
    }

    public float getCalendarTimeSize() {
        return calendarTimeSize;
    }

    public float getCalendarDateSize() {
        return calendarDateSize;
    }

    public String getOnlyText() {
        return onlyText;
    }

    public int getOnlyTextColor() {
        return onlyTextColor;
    }

    public float getOnlyTextSize() {
        return onlyTextSize;
    }


    public String getCountUpText() {
        return countUpText;
    }

    public long getCountUpTime() {
        return countUpTime;
    }

    public float getCountUpTextSize() {
        return countUpTextSize;
    }

    public float getCountUpTimeSize() {
        return countUpTimeSize;
    }

    public int getCountUpColor() {
        return countUpColor;
    }

    public String getCountDownText() {
        return countDownText;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public float getCountDownTextSize() {
        return countDownTextSize;
    }

    public float getCountDownTimeSize() {
        return countDownTimeSize;
    }

    public int getCountDownColor() {
        return countDownColor;
    }

    public int getPluginStyle() {
        return pluginStyle;
    }

    public void setPatternStyleId(int patternStyleId) {
        this.patternStyleId = patternStyleId;
    }

    public String getSlideText() {
        return slideText;
    }

}

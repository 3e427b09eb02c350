/*
 * Start-up screen that runs one-time setup. onCreate makes the window fullscreen and keeps the
 * screen on, then shows the splash image from assets. It creates the helpers and posts
 * SplashStartTask to the main handler. Next it applies preset 0 on first install, or sets
 * active_locker_preference after an upgrade, and copies the PLAY_UNLOCK_SOUND setting once. When
 * launched with EXTRA_INTENT_FROM, it loads a drawable from another package and posts
 * SplashBitmapTask with it. The static splashHelper is created here and cleared in onDestroy.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.lidroid.xutils.BitmapUtils;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.storage.PreferenceStore;
import com.bribetix.scene.frame.pattern.ads.AdManager;
import com.bribetix.scene.frame.pattern.util.AppUtils;
import com.bribetix.scene.frame.pattern.util.DeviceUtils;
import com.bribetix.scene.frame.pattern.util.Presets;
import com.bribetix.scene.frame.pattern.util.PrefsHelper;
import com.bribetix.scene.frame.pattern.lockstyle.LockSettings;
import com.bribetix.scene.frame.pattern.wallpaper.WallpaperUtils;
import com.bribetix.scene.frame.pattern.ztui.ConfigManager;
import com.bribetix.scene.frame.table.R;

public class SplashActivity extends Activity {
    static SplashHelper splashHelper;
    /**
     * Ten preference keys, for indexes 0 to 9, under which picture bitmap paths are stored.
     */
    public static final String[] pictureBitmapPathKeys = new String[]{"PICTURE_BITMAP_PATH_ZERO", "PICTURE_BITMAP_PATH_ONE", "PICTURE_BITMAP_PATH_TWO", "PICTURE_BITMAP_PATH_THREE", "PICTURE_BITMAP_PATH_FOUR", "PICTURE_BITMAP_PATH_FIVE", "PICTURE_BITMAP_PATH_SIX", "PICTURE_BITMAP_PATH_SEVEN", "PICTURE_BITMAP_PATH_EIGHT", "PICTURE_BITMAP_PATH_NINE"};
    PreferenceStore prefs;
    private AdManager analytics;
    private PrefsHelper settingsPrefs;
    private BitmapUtils bitmapLoader;
    LockSettings lockStyleManager;
    final int splashDelay = 1000;

    public SplashActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // keep the screen on and show fullscreen
        params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // translucent status and navigation bars
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        window.setAttributes(params);

        // Must come before setContentView or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_app_start);
        this.bitmapLoader = new BitmapUtils(this);
        this.bitmapLoader.configDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
        this.bitmapLoader.display(this.findViewById(R.id.splash_image), "assets/splash_wallpaper_4.jpg");
        AppUtils.setup(this);
        this.analytics = AdManager.getInstance(this.getApplicationContext());
        // This package-private static field is set for each new SplashActivity and set back to
        // null in onDestroy. Readers elsewhere in the package must check it for null.
        splashHelper = new SplashHelper(this);
        this.prefs = new PreferenceStore(LockerApplication.getAppContext());
        this.settingsPrefs = new PrefsHelper(LockerApplication.getAppContext());
        this.scheduleDelayedStart();
        // FIRST_INSTALL is read with default true. This method never writes it, so clearing it is
        // left to other code.
        if(this.prefs.getBoolean("FIRST_INSTALL", true)) {
            this.applyPreset(0);
            this.prefs.put("VERSION_CODE", DeviceUtils.getVersionCode(this.getApplicationContext()));
            this.prefs.put("UPDATE_TIME", System.currentTimeMillis());
            this.analytics.logEvent("APP_ACTIVE", "APP_CHANNEL", "GOOGLE", null);
        } else if(DeviceUtils.isUpgraded(this, this.prefs)) {
            this.settingsPrefs.put("active_locker_preference", true);
        }

        // THIRD_INSTALL is cleared before anything else, so this block runs once. If
        // PLAY_UNLOCK_SOUND is true, the sound choice becomes UNLOCK_RING "1" with the default
        // summary, the same values PersonSettingsClickListener saves for index 1.
        if(this.prefs.getBoolean("THIRD_INSTALL", true)) {
            this.prefs.put("THIRD_INSTALL", false);
            // This local PrefsHelper shadows the prefs field inside the block, and it is built on
            // the activity rather than the app context.
            PrefsHelper prefs = new PrefsHelper(this);
            if(prefs.getBoolean("PLAY_UNLOCK_SOUND", false)) {
                prefs.putString("SYSTEM_RING_DEFAULT_SUMMARY", this.getResources().getString(R.string.show_sound_default_summary_default));
                prefs.putString("UNLOCK_RING", "1");
            }
        }

        try {
            Intent intent = this.getIntent();
            // Only launches with a non-empty EXTRA_INTENT_FROM extra load a background. The catch
            // keeps a failure here from stopping the rest of onCreate.
            if(intent != null && !TextUtils.isEmpty(intent.getStringExtra("EXTRA_INTENT_FROM"))) {
                ConfigManager configManager = ConfigManager.getInstance();
                String packageName = intent.getStringExtra("PACKAGE_NAME");
                String bitmapPath = intent.getStringExtra("BACKGROUND_BITMAP_PATH");
                Bitmap bitmap = this.loadBitmapFromPackage(LockerApplication.getAppContext(), packageName, bitmapPath);
                if(bitmap != null) {
                    // A null bitmap, from a missing package or drawable or from running out of
                    // memory, posts nothing.
                    LockerApplication.mainHandler.post(new SplashBitmapTask(this, bitmap, intent, configManager));
                }
            }
        } catch (Exception ign) {
        }

        WallpaperUtils.initWallpaper(this);
    }

    public void applyPreset(int preset) {
        // preset must be a valid index into both Presets.keys and Presets.values; first install
        // passes 0.
        AppUtils.putPreset(LockerApplication.getAppContext(), Presets.keys[preset], Presets.values[preset]);
    }

    public void scheduleDelayedStart() {
        LockerApplication.mainHandler.post(new SplashStartTask(this));
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the static field no longer points at the helper built
        // around this activity.
        splashHelper = null;
        super.onDestroy();
    }

    /**
     * Looks up bitmapPath as a drawable name in the other package's resources and decodes it. If
     * the package is not found or memory runs out, the method returns null. An unknown name gives
     * id 0, and the method still ends with null.
     */
    private Bitmap loadBitmapFromPackage(Context context, String packageName, String bitmapPath) {
        Bitmap resultBmp = null;

        try {
            Context packageContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            Resources res = packageContext.getResources();
            int bitmapId = res.getIdentifier(bitmapPath, "drawable", packageName);
            resultBmp = BitmapFactory.decodeResource(packageContext.getResources(), bitmapId);
        } catch (Exception e) {
        } catch (OutOfMemoryError error) {
        }

        return resultBmp;
    }

}

/*
 * Shared base for the app's screens. onCreate removes the window title and creates the preference
 * store and lock settings that subclasses use. On KitKat and later it also makes the status bar
 * translucent and tints it with the title background. When a subclass calls setContentView, the
 * layout's titlebar view, if it has one, is looked up and cached, set to report clicks to this
 * activity, and given the activity title. A back click finishes the activity, and a right click
 * does nothing unless a subclass overrides onRightClick.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.storage.PreferenceStore;
import com.bribetix.scene.frame.pattern.lockstyle.LockSettings;
import com.bribetix.scene.frame.pattern.widget.OnTitleBarClickListener;
import com.bribetix.scene.frame.pattern.widget.StatusBarTintManager;
import com.bribetix.scene.frame.pattern.widget.Titlebar;
import com.bribetix.scene.frame.table.R;

public abstract class BaseActivity extends FragmentActivity implements OnTitleBarClickListener {
    protected PreferenceStore prefs;
    protected LockSettings lockStyleManager;
    private Titlebar titlebar;

    public BaseActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and before any content is set, because the platform
        // rejects window features requested after content exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.prefs = new PreferenceStore(LockerApplication.getAppContext());
        this.lockStyleManager = LockSettings.getInstance(this.getApplicationContext());
        // The translucent status flag exists only from KitKat (API 19), so older devices keep the
        // default bar with no tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.setTranslucentStatusBar(true);
            StatusBarTintManager mTintManager = new StatusBarTintManager(this);
            mTintManager.setTintEnabled(true);
            mTintManager.setTintDrawable(this.getResources().getDrawable(R.drawable.title_bg));
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The titlebar is looked up right after inflation so that setTitleText can reach it. A
        // layout without R.id.titlebar leaves the field null, and titles are then dropped.
        this.getTitlebar();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatusBar(boolean on) {
        Window win = this.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }

        win.setAttributes(winParams);
    }

    /**
     * The first non-null lookup is cached. While the layout has no titlebar, each call searches
     * again and returns null.
     */
    protected Titlebar getTitlebar() {
        if (this.titlebar == null) {
            this.titlebar = this.findViewById(R.id.titlebar);
            if (this.titlebar != null) {
                this.titlebar.setOnTitleBarClickListener(this);
                this.titlebar.setTitle(this.getTitle().toString());
            }
        }

        return this.titlebar;
    }

    @Override
    public void setTitle(int titleId) {
        // The resource title goes to the custom titlebar; super.setTitle is not called.
        this.setTitleText(this.getString(titleId));
    }

    protected void setTitleText(String title) {
        if (this.titlebar != null) {
            this.titlebar.setTitle(title);
        }

    }

    @Override
    public void onBackClick() {
        this.finish();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Returns RESULT_CANCELED with the launching intent as data, then closes.
     */
    protected void finishWithCancel() {
        this.setResult(RESULT_CANCELED, this.getIntent());
        this.finish();
    }
}

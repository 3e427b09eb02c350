/*
 * Main screen of the lock-screen app. It wires the menu entries to the image, style, password,
 * feedback and share actions, starts LockScreenService, and hosts the ad views. The LockSettings
 * singleton holds the working choices. saveSettings copies those choices into PreferenceStore and
 * PasswordManager, then picks the next screen. onActivityResult handles returning screens by
 * request code (1 for a picked image, 2 for unlock setup, 3 and 33) and decides whether to save,
 * undo or show a guide. Handler-posted runnables delay dialogs and ad checks; onPause and
 * onRefresh re-post the ad check, and onDestroy releases dialogs and ad views before ending the
 * process after a back-key exit.
 */
package com.bribetix.scene.frame.pattern.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.c.a.b_2;
import com.d.a.a_2;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.ads.AdManager;
import com.bribetix.scene.frame.pattern.storage.PreferenceStore;
import com.bribetix.scene.frame.pattern.service.LockScreenService;
import com.bribetix.scene.frame.pattern.util.AppUtils;
import com.bribetix.scene.frame.pattern.util.DeviceUtils;
import com.bribetix.scene.frame.pattern.util.PrefsHelper;
import com.bribetix.scene.frame.pattern.wallpaper.WallpaperCleaner;
import com.bribetix.scene.frame.pattern.widget.Titlebar;
import com.bribetix.scene.frame.pattern.ztui.CardViewNativeAD;
import com.bribetix.scene.frame.pattern.ztui.RecyclingImageView;
import com.bribetix.scene.frame.pattern.ztui.ZTTextImage;
import com.bribetix.scene.frame.pattern.ztui.WindowGuideDialog;
import com.bribetix.scene.frame.pattern.ztui.RateHelper;
import com.bribetix.scene.frame.pattern.ztui.OnRefreshListener;
import com.bribetix.scene.frame.pattern.ztui.ConfigManager;
import com.bribetix.scene.frame.pattern.ztui.MainMenuDialog;
import com.bribetix.scene.frame.pattern.ztui.AdPopupWindow;
import com.bribetix.scene.frame.pattern.lockstyle.LockSettings;
import com.bribetix.scene.frame.pattern.lockstyle.PasswordManager;
import com.bribetix.scene.frame.pattern.util.ImageUtils;
import com.bribetix.scene.frame.pattern.wallpaper.WallpaperUtils;
import com.bribetix.scene.frame.pattern.ztui.MiuiUtils;
import com.bribetix.scene.frame.table.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class MainActivity extends BaseActivity implements OnClickListener, OnRefreshListener{

	PreferenceStore settingsStore;
	ConfigManager configManager;
	LayoutInflater inflater;
	private Handler handler;
	LockSettings lockStyleConfig;
	PasswordManager passwordManager;

	private MainMenuDialog mainMenuDialog;
	private WindowGuideDialog windowGuideDialog;
	Dialog shortcutDialog, progressDialog;
	private Dialog unkillerDialog;
	Dialog facebookAdDialog;
	private Dialog moveDialog;

	private ImageView settingsButton;
	private ZTTextImage selectImageView;
	private ZTTextImage selectStyleView;
	private ZTTextImage selectPasswordView;
	private ZTTextImage selectTryView;
	private ZTTextImage selectFeedbackView;
	private GridView defaultGrid;
	private ShareAdapter shareAdapter;
	private ImageView likeButton;
	private float scale = 1;

	private String appId;
	private boolean exitRequested;
	/**
	 * Static, so the flag is shared by every instance of this activity; loadInterstitialAd clears
	 * it before each load, and the ad_icon click shows the popup only while it is true.
	 */
	static boolean adLoaded = false;
	private CardViewNativeAD nativeAdView;

	private void startLockScreenService() {
		Intent intent = new Intent(this, LockScreenService.class);
		startService(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		prefsHelper = new PrefsHelper(this);
		Titlebar titlebar = findViewById(R.id.titlebar);
		titlebar.setTitleIconVisibility(View.GONE);
		titlebar.setBackEnable(false);
		nativeAdView = findViewById(R.id.facebookads_layout);
		adManager = AdManager.getInstance(getApplicationContext());
		settingsStore = new PreferenceStore(LockerApplication.getContext());
		AppUtils.setup(this);
		configManager = ConfigManager.getInstance();

		Intent intent = getIntent();
		// The statusbar extra only triggers an analytics event; a null intent or an empty extra
		// skips it.
		if(intent != null&&!TextUtils.isEmpty(intent.getStringExtra("DIY_LOCKER_EXTRA_STATUSBAR_SCENE_DIGITPICTURE")))
			adManager.logEvent("COMMON_CLICK", "CLICK_STATUSBAR", null, null);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		handler = new Handler();

		//read unlockstyle
		lockStyleConfig =  LockSettings.getInstance(this.getApplicationContext());
		passwordManager = new PasswordManager(this.getApplicationContext());

		likeButton = findViewById(R.id.menu_like);
		likeButton.setOnClickListener(this);
		settingsButton = findViewById(R.id.menu_setting);
		settingsButton.setOnClickListener(this);
		selectImageView = findViewById(R.id.select_image);
		selectStyleView = findViewById(R.id.select_style);
		selectPasswordView = findViewById(R.id.select_password);
		selectTryView = findViewById(R.id.select_try);
		selectFeedbackView = findViewById(R.id.select_feedback);
		adIcon = findViewById(R.id.ad_icon);
		adDownload = findViewById(R.id.ad_download);
		adTitle = findViewById(R.id.ad_title);
		defaultGrid = findViewById(R.id.default_grid);
		adLayout = findViewById(R.id.ad_layout);
		// The adapter is attached here, before the share lists below are filled in the same
		// onCreate call.
		shareAdapter = new ShareAdapter(this);
		defaultGrid.setAdapter(shareAdapter);
		selectImageView.setOnClickListener(this);
		selectStyleView.setOnClickListener(this);
		selectPasswordView.setOnClickListener(this);
		selectTryView.setOnClickListener(this);
		selectFeedbackView.setOnClickListener(this);
		adIcon.setOnClickListener(this);

		// The rate buttons get listeners only while STYLE_RATE_STAR is still true; clicking either
		// one writes false, so later launches leave them unwired.
		if(settingsStore.getBoolean("STYLE_RATE_STAR", true)){
			findViewById(R.id.rate_nope).setOnClickListener(this);
			findViewById(R.id.rate_star).setOnClickListener(this);
		}

		if(!AppUtils.isAppInstalled(this, "com.ztapps.bribetix")){
			findViewById(R.id.locker_title).setVisibility(View.VISIBLE);
			findViewById(R.id.locker_title).setOnClickListener(this);
		}

		// Share targets are appended in a fixed order, each only if its package is installed; the
		// last pair is added unconditionally. With only the second app installed, the lists hold
		// two entries: that app first, then the unconditional one.
		if(AppUtils.isAppInstalled(this, "com.facebook.orca")){
			shareIcons.add(R.drawable.share_mssenger);
			shareLabels.add(R.string.message);
		}
		if(AppUtils.isAppInstalled(this, "com.whatsapp")){
			shareIcons.add(R.drawable.share_whatsapp);
			shareLabels.add(R.string.share_whatsapp);
		}
		if(AppUtils.isAppInstalled(this, "com.tencent.mm")){
			shareIcons.add(R.drawable.share_weixin);
			shareLabels.add(R.string.share_weixin);
		}
		if(AppUtils.isAppInstalled(this, "jp.naver.line.android")){
			shareIcons.add(R.drawable.share_line);
			shareLabels.add(R.string.share_line);
		}
		shareIcons.add(R.drawable.share_facebook);
		shareLabels.add(R.string.share_facebook);

		startLockScreenService();
		readIntentAppId();

		// The 1000 ms delay lets the first layout pass finish before the shortcut notice runs.
		if(AppUtils.needsShortcutNotice(settingsStore))
			handler.postDelayed(new ShortcutNoticeRunnable(this), 1000);

		// The flag is cleared right after posting, so the first-install runnable is queued on one
		// launch only, even if it never gets to run.
		if(settingsStore.getBoolean("FIRST_INSTALL", true)){
			handler.postDelayed(new FirstInstallRunnable(this), 500);
			settingsStore.put("FIRST_INSTALL", false);
		}
		postDelayedAdCheck(1000);
		mainMenuDialog = new MainMenuDialog(this);

	}

	/**
	 * Every ad check goes through the handler; a delay of 0 still runs after the current message,
	 * not inline.
	 */
	private void postDelayedAdCheck(int delay){
		handler.postDelayed(new AdCheckRunnable(this), delay);
	}


	ArrayList shareIcons = new ArrayList();
	ArrayList shareLabels = new ArrayList();
	AdManager adManager;
	TextView titleText, sponsoredText, subText;
	Button callToActionButton;
	ImageView topImage, bottomImage;
	View adView;
	b_2 interstitialAd;
	PrefsHelper prefsHelper;
	com.c.a.a.a fullScreenAd;
	LinearLayout adLayout;
	AdPopupWindow adPopup;
	RecyclingImageView adIcon, adDownload;
	TextView adTitle;

	/**
	 * Any Exception or OutOfMemoryError during setup is swallowed, leaving adLoaded false so the
	 * ad icon stays inert.
	 */
	final void loadInterstitialAd(){
		try{
			adLoaded = false;
			interstitialAd = new b_2(LockerApplication.getContext(), 1060, 1480, "YOUR_FACEBOOK_PLACEMENT_ID", true);
			interstitialAd.a(new AdIconLoadListener(this));
			interstitialAd.a();
		}catch(Exception | OutOfMemoryError e){}
	}
	/**
	 * Runs on every onResume, so adView and interstitialAd are replaced each time;
	 * showFacebookAdDialog uses whichever adView is current.
	 */
	private void loadNativeAd() {
		adView = LayoutInflater.from(this).inflate(R.layout.card_native_ad_pager_item, null);
		interstitialAd = new b_2(this, 1060, 1480, "YOUR_FACEBOOK_PLACEMENT_ID", true);
		interstitialAd.a(new NativeAdListener(this));
		interstitialAd.a();

	}

	/**
	 * A non-empty APPID extra opens the move dialog; appId is kept for the move_download click,
	 * which opens the market for it.
	 */
	private void readIntentAppId() {
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			appId = extra.getString("APPID");
			if (!TextUtils.isEmpty(appId))
				showMoveDialog();
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
		// ensureDefaultWallpaper runs before migration, and migration runs before unlockStyle is
		// copied, so the cached field sees migrated values.
		ensureDefaultWallpaper();
		migrateUnlockStyle();
		unlockStyle = lockStyleConfig.unlockStyle;
		loadNativeAd();
		adManager.onActivityResume(this);
		a_2.b(this);
	}

	/**
	 * Copy of lockStyleConfig.unlockStyle taken on resume; showPasswordWarning reads this copy
	 * rather than the live config.
	 */
	int unlockStyle;

	/**
	 * One-time migration guarded by FRIST_PASSWORD_STYLE. Style 0, or style 6 with pattern 0,
	 * gives past 0. Style 1 with pattern 1 keeps past 1 if a pattern is saved; otherwise it falls
	 * back to style 0 and past 0. Any other combination changes nothing, but the guard is still
	 * cleared.
	 */
	private void migrateUnlockStyle() {
		if(settingsStore.getBoolean("FRIST_PASSWORD_STYLE", true)){
			if(settingsStore.getInt("UNLOCK_STYLE", 0)==0||(settingsStore.getInt("UNLOCK_STYLE", 0)==6&&lockStyleConfig.unlockPattern==0)){
				settingsStore.put("UNLOCK_PASSWORD_STYLE_PAST", 0);
				lockStyleConfig.unlockPasswordStylePast = 0;
			}else if(settingsStore.getInt("UNLOCK_STYLE", 0)==1&&lockStyleConfig.unlockPattern==1){
				if(passwordManager.isPatternSaved()){
					settingsStore.put("UNLOCK_PASSWORD_STYLE_PAST", 1);
					lockStyleConfig.unlockPasswordStylePast = 1;
				}else{
					settingsStore.put("UNLOCK_STYLE", 0);
					lockStyleConfig.unlockStyle = 0;
					settingsStore.put("UNLOCK_PASSWORD_STYLE_PAST", 0);
					lockStyleConfig.unlockPasswordStylePast = 0;
				}
			}

			settingsStore.put("FRIST_PASSWORD_STYLE", false);
		}
	}

	/**
	 * Shows the current adView at most once per WALLPAPER_FACEBOOK_AD flag, which saveSettings
	 * sets after applying a custom wallpaper; the flag is cleared right after showing.
	 */
	final void showFacebookAdDialog(){
		if(settingsStore.getBoolean("WALLPAPER_FACEBOOK_AD", false)){
			facebookAdDialog = new AlertDialog.Builder(MainActivity.this).setView(adView).create();
			facebookAdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			facebookAdDialog.show();
			settingsStore.put("WALLPAPER_FACEBOOK_AD", false);
		}
	}

	@Override
	protected void onPause(){
		super.onPause();
		adManager.onActivityPause(this);
		a_2.a(this);

		// A live popup is dismissed and dropped, so the next showAdPopup builds a new one. Without
		// a popup, the ad row is hidden and an immediate ad check is queued.
		if(adPopup != null){
			adPopup.dismiss();
			adPopup = null;
		}else{
			adLayout.setVisibility(View.INVISIBLE);
			postDelayedAdCheck(0);
		}
	}

	@Override
	protected void onStop(){
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rate_star:
			AdManager.rateApp(this);
			settingsStore.put("STYLE_RATE_STAR", false);
			break;
		case R.id.select_image:
			// The select actions are posted 50 ms later through runnables rather than run inside
			// the click.
			handler.postDelayed(new SelectImageRunnable(this), 50);
			break;

		case R.id.menu_like:
			RateHelper.showLikeDialog(this, adManager, 2);
			break;
		case R.id.menu_setting: // settings
			startActivity(new Intent(this, SettingsFragment.class));
			break;

		case R.id.locker_title:
			AppUtils.openBribeTix(this);
			break;
		case R.id.select_style:
			handler.postDelayed(new SelectStyleRunnable(this), 50);
			break;
		case R.id.select_password:
			handler.postDelayed(new SelectPasswordRunnable(this), 50);
			break;
		case R.id.select_feedback:			
			// Feedback routes are tried in order: a locale-matched chat app, then the mail app's
			// package through adManager, then a generic mailto chooser. Failures of the last route
			// are ignored, so a device with no mail handler just does nothing.
			if(AppUtils.isAppInstalled(this, "jp.naver.line.android")&&DeviceUtils.isJapanese()){
				startActivity(new Intent(this, LineFeedbackActivity.class));
			}
			else if(AppUtils.isAppInstalled(this, "com.tencent.mm")&&DeviceUtils.isChinese()){
				startActivity(new Intent(this, WechatFeedbackActivity.class));
			}else if(AppUtils.isAppInstalled(this, "com.google.android.gm")){
				adManager.sendFeedbackMail(this);			
			}else{
				try{
					Intent data=new Intent(Intent.ACTION_SENDTO);
					data.setData(Uri.parse("mailto:"));
					String message = getString(R.string.feedback_message, Build.MODEL, Build.VERSION.RELEASE);			
					data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject,DeviceUtils.getVersionName(this)));
					data.putExtra(Intent.EXTRA_TEXT, message);
					data.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
					startActivity(data);	
				}catch(Exception e){}
			}
			break;
		case R.id.select_try:
			adManager.logEvent("AD_CLICK", "AD_MENU_RECOMMEND", null, null);
			showMainMenuDialog();
			break;
		case R.id.ad_icon:
			// The popup needs both a loaded ad object and adLoaded; a click before loading
			// completes has no effect.
			if(fullScreenAd != null&&adLoaded)
				showAdPopup();
			break;
		case R.id.rate_nope:
			RateHelper.onRateDeclined(this);
			settingsStore.put("STYLE_RATE_STAR", false);
			break;
		case R.id.move_download:
			// Clears HAD_NEW_VERSION before opening the market page for the appId read in
			// readIntentAppId.
			settingsStore.put("HAD_NEW_VERSION", false);
			AdManager.openMarket(this, appId);
			break;
		case R.id.unkiller_cancel:
			if(unkillerDialog!=null){
				unkillerDialog.dismiss();
			}
			break;
		case R.id.unkiller_set:
			// Dismiss runs only if the dialog was created, but the auto-start settings open either
			// way.
			if(unkillerDialog!=null){
				unkillerDialog.dismiss();
			}
			AppUtils.openAutoStartSettings(this);
			break;
		}
	}

	/**
	 * One popup is reused while it exists; it is rebound to the current ad objects on each show,
	 * and its refresh listener routes back to onRefresh.
	 */
	private void showAdPopup() {
		if(adPopup == null){
			adPopup = new AdPopupWindow(this);
			adPopup.setOnRefreshListener(this);
		}
		adPopup.bindAd(fullScreenAd, interstitialAd, adLayout);
		adPopup.getWindow().setWindowAnimations(R.style.Theme_Dialog_Anim);
		adPopup.show();
	}

	/**
	 * The menu dialog is also built in onCreate; the null check rebuilds it after onDestroy has
	 * released it.
	 */
	public void showMainMenuDialog() {
		if(mainMenuDialog == null)
			mainMenuDialog = new MainMenuDialog(this);
		mainMenuDialog.getWindow().setWindowAnimations(R.style.Theme_Dialog_Anim);
		mainMenuDialog.show();
	}

	/**
	 * Writes every working field of lockStyleConfig to settingsStore, then the pattern if present
	 * and the passcode if non-empty. The first exception stops the sequence and shows save_failed;
	 * values already written stay stored.
	 */
	public void saveSettings() {
		try {
			settingsStore.put("DIGIT_COLOR", lockStyleConfig.digitColor);
			settingsStore.put("DIGIT_SHAPE_RESID", lockStyleConfig.digitShape);
			settingsStore.put("UNLOCK_PASSWORD_STYLE_PAST", lockStyleConfig.unlockPasswordStylePast);
			settingsStore.put("UNLOCK_STYLE", lockStyleConfig.unlockStyle);
			settingsStore.put("PLUGIN_CALENDAR", lockStyleConfig.calendarEnabled);
			settingsStore.put("PLUGIN_CALENDAR_TIME_SIZE_ONE", lockStyleConfig.getCalendarTimeSize());
			settingsStore.put("PLUGIN_CALENDAR_DATE_SIZE_ONE", lockStyleConfig.getCalendarDateSize());
			settingsStore.put("PLUGIN_CALENDAR_COLOR", lockStyleConfig.calendarColor);
			settingsStore.put("PLUGIN_CALENDAR_FONT", lockStyleConfig.calendarFont);
			settingsStore.put("PLUGIN_ONLY_TEXT", lockStyleConfig.onlyTextEnabled);
			settingsStore.putString("PLUGIN_ONLY_TEXT_TEXT", lockStyleConfig.getOnlyText());
			settingsStore.put("PLUGIN_ONLY_TEXT_COLOR", lockStyleConfig.getOnlyTextColor());
			settingsStore.put("PLUGIN_ONLY_TEXT_SIZE_ONE", lockStyleConfig.getOnlyTextSize());
			settingsStore.put("PLUGIN_COUNT_UP", lockStyleConfig.countUpEnabled);
			settingsStore.putString("PLUGIN_COUNT_UP_TEXT", lockStyleConfig.getCountUpText());
			settingsStore.put("PLUGIN_COUNT_UP_TIME", lockStyleConfig.getCountUpTime());
			settingsStore.put("PLUGIN_COUNT_UP_TEXT_SIZE", lockStyleConfig.getCountUpTextSize());
			settingsStore.put("PLUGIN_COUNT_UP_TIME_SIZE", lockStyleConfig.getCountUpTimeSize());
			settingsStore.put("PLUGIN_COUNT_UP_COLOR", lockStyleConfig.getCountUpColor());
			settingsStore.put("PLUGIN_COUNT_DOWN", lockStyleConfig.countDownEnabled);
			settingsStore.putString("PLUGIN_COUNT_DOWN_TEXT", lockStyleConfig.getCountDownText());
			settingsStore.put("PLUGIN_COUNT_DOWN_TIME", lockStyleConfig.getCountDownTime());
			settingsStore.put("PLUGIN_COUNT_DOWN_TEXT_SIZE", lockStyleConfig.getCountDownTextSize());
			settingsStore.put("PLUGIN_COUNT_DOWN_TIME_SIZE", lockStyleConfig.getCountDownTimeSize());
			settingsStore.put("PLUGIN_COUNT_DOWN_COLOR", lockStyleConfig.getCountDownColor());
			settingsStore.put("SLIDE_COLOR", lockStyleConfig.slideColor);
			settingsStore.putString("SLIDE_TEXT", lockStyleConfig.getSlideText());
			settingsStore.put("SLIDE_FONT", lockStyleConfig.slideFont);
			settingsStore.put("SLIDE_FONT_SIZE", lockStyleConfig.getSlideFontSize());
			settingsStore.put("UNLOCK_PATTERN", lockStyleConfig.unlockPattern);
			settingsStore.put("MYNAME_COLOR", lockStyleConfig.mynameColor);
			settingsStore.putString("MYNAME_TEXT", lockStyleConfig.mynameText);
			settingsStore.put("MYNAME_FONT", lockStyleConfig.mynameFont);
			settingsStore.put("CURRENT_BACKGROUND_INDEX", lockStyleConfig.backgroundIndex);
			settingsStore.put("TIME_PASSCODE", lockStyleConfig.timePasscode);
			settingsStore.put("NOT_SHOW_CAMERA", lockStyleConfig.cameraHidden);
			settingsStore.put("PLUGIN_STYLE", lockStyleConfig.getPluginStyle());

			if(lockStyleConfig.getPatternCells() != null)
				passwordManager.savePattern(lockStyleConfig.getPatternCells());
			if(!TextUtils.isEmpty(lockStyleConfig.passcode))
				passwordManager.savePassword(lockStyleConfig.passcode, 0);

			// Copies the custom wallpaper into the active wallpaper path and selects it as the
			// last entry. If loadWallpapers returns 5, the index becomes 4.
			if(lockStyleConfig.customWallpaperPending){
				ImageUtils.copyFile(WallpaperUtils.getCustomWallpaperPath(LockerApplication.getContext()), AppUtils.getWallpaperPath(LockerApplication.getContext()));
				lockStyleConfig.customWallpaperPending = false;				
				settingsStore.put("WALLPAPER_FACEBOOK_AD", true);
				ArrayList tempWallpapers = new ArrayList();
				lockStyleConfig.backgroundIndex =WallpaperUtils.loadWallpapers(tempWallpapers, this) - 1;
				// Stored here too: the put above ran before the index changed.
				settingsStore.put("CURRENT_BACKGROUND_INDEX", lockStyleConfig.backgroundIndex);
			}
			// Only one follow-up runs: the MIUI permission screen, or the MIUI v6 screen on its
			// first save, or else the background apply thread plus the recommend screen.
			if(MiuiUtils.needsMiuiPermission(this)){
				startSetMiuiActivity(true);	
			}else if(MiuiUtils.isMiuiV6()&&settingsStore.getBoolean("MIUIV6_FIRST_SHOW", true)){
				settingsStore.put("MIUIV6_FIRST_SHOW", false);
				startSetMiuiActivity(true);	
			}else{
				startBackgroundThread();
				startRecommendActivity();
			}


		} catch (Exception e) {
			Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
		}
	}

	private void startSetMiuiActivity(boolean showTitle){
		Intent intent = new Intent(this, SetMIUIActivity.class);
		intent.putExtra("SHOW_TITLE", showTitle);
		startActivity(intent);
	}

	PopupWindow passwordPopup;

	/**
	 * The default warning text stays unless the cached unlockStyle means no lock is set (0, or 6
	 * with pattern 0), in which case need_set_style is shown. The popup hangs under the password
	 * entry and is dismissed by a runnable after 1000 ms.
	 */
	final void showPasswordWarning(){
		View view = inflater.inflate(R.layout.view_warn_set_password, null);
		TextView warnTip = view.findViewById(R.id.warn_tip);
		if(unlockStyle==0||(unlockStyle==6&&lockStyleConfig.unlockPattern==0))
			warnTip.setText(R.string.need_set_style);
		passwordPopup = new PopupWindow(view, RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT, true);
		passwordPopup.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.transparent));
		passwordPopup.setAnimationStyle(R.style.menushow);
		passwordPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		passwordPopup.setTouchable(true); 
		passwordPopup.setOutsideTouchable(true); 
		view.setFocusableInTouchMode(true);
		passwordPopup.showAsDropDown(selectPasswordView);
		passwordPopup.update();
		handler.postDelayed(new DismissWarningRunnable(this), 1000);
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);

		// On return from request 33, the notification preview flag is turned on if the matching
		// service is enabled: the notification listener where supported, the accessibility service
		// otherwise. Nothing is turned off here.
		if(requestCode == 33){
			if(AppUtils.isNotificationListenerSupported()){
				if(AppUtils.isNotificationListenerEnabled(this))
					new PrefsHelper(LockerApplication.getContext()).put("NOTIFICATION_PREVIEW", true);
			}else{
				if(AppUtils.isAccessibilityServiceEnabled(this))
					new PrefsHelper(LockerApplication.getContext()).put("NOTIFICATION_PREVIEW", true);
			}
		}

		if(requestCode==2&&resultCode==Activity.RESULT_OK){
			// After an OK result, the unlock question dialog comes first when its flag is set and
			// a past style exists. Otherwise the settings are saved if a password is stored, or if
			// style 1 has past 0. In all other cases the working style is reset to none without
			// saving.
			if(settingsStore.getBoolean("FIRST_UNLOCK_QUESTION", true)&&settingsStore.getInt("UNLOCK_PASSWORD_STYLE_PAST", 0)!=0){
				settingsStore.put("FIRST_UNLOCK_QUESTION", true);
				QuestionDialogFragment.newInstance(1).show(getSupportFragmentManager(), "dialog");
			}else if(passwordManager.isPasswordSaved()||(lockStyleConfig.unlockStyle==1&&lockStyleConfig.unlockPasswordStylePast==0)){
				saveSettings();
			}else{
				lockStyleConfig.unlockStyle = 0;
				lockStyleConfig.unlockPasswordStylePast = 0;
			}
		}else if(requestCode==2){
			// Left without OK: the choice made before the setup screen is undone.
			lockStyleConfig.unlockStyle = settingsStore.getInt("UNLOCK_STYLE", 0);
			// Both values are reloaded from the store, dropping whatever the setup screen changed
			// in lockStyleConfig.
			lockStyleConfig.unlockPattern = settingsStore.getInt("UNLOCK_PATTERN", 0);
		}else if(requestCode==3&&resultCode==Activity.RESULT_OK){
			showWindowGuideDialog();
		}else if(requestCode==1&&resultCode==Activity.RESULT_OK){
			// The picked image becomes the custom wallpaper, which saveSettings applies.
			try{
				ImageUtils.copyStream(getContentResolver().openInputStream(data.getData()), WallpaperUtils.getCustomWallpaperPath(this));
				// The pending flag is set only after the copy succeeds, so a failed copy, or a
				// null data intent, skips the save entirely.
				lockStyleConfig.customWallpaperPending = true;
				saveSettings();
			}catch(Exception e){}
		}
	}



	/**
	 * The guide dialog is created once and reused until onDestroy nulls it.
	 */
	private void showWindowGuideDialog() {
		if(windowGuideDialog == null)
			windowGuideDialog = new WindowGuideDialog(this);
		windowGuideDialog.getWindow().setWindowAnimations(R.style.Theme_Dialog_Anim);
		windowGuideDialog.show();		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rt=true;
		// Back is always consumed: it finishes the activity and marks an exit, so onDestroy ends
		// the process. Other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			exitRequested = true;
		}else
			rt = super.onKeyDown(keyCode, event);
		return rt;
	}

	@Override
	protected void onDestroy() {
		WallpaperCleaner.clear(this);
		// interstitialAd was assigned in loadNativeAd during onResume, before this call runs.
		interstitialAd.b();
		if(windowGuideDialog != null){
			if(windowGuideDialog.isShowing())
				windowGuideDialog.dismiss();
			windowGuideDialog = null;
		}
		if(mainMenuDialog != null){
			if(mainMenuDialog.isShowing())
				mainMenuDialog.dismiss();
			mainMenuDialog = null;
		}
		if(nativeAdView != null){
			nativeAdView.unregisterAd();
			nativeAdView.destroy();
		}
		if(facebookAdDialog != null)
			facebookAdDialog.dismiss();
		// The process is killed before super.onDestroy, so after a back-key exit nothing past this
		// line runs.
		if(exitRequested)
			android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	private void startRecommendActivity(){
		Intent intent = new Intent(this, RecommendActivity.class);
		startActivity(intent);
		// The follow-up runs 500 ms after the recommend screen is started.
		handler.postDelayed(new RecommendFollowUpRunnable(this), 500);
	}

	private void showMoveDialog() {
		// The isFinishing guard avoids showing a dialog on a window that is being torn down.
		if (!isFinishing()) {
			View view = inflater.inflate(R.layout.view_move_diylocker, null);
			view.findViewById(R.id.move_download).setOnClickListener(this);
			moveDialog = new AlertDialog.Builder(this).setView(view).create();
			moveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			moveDialog.show();
		}
	}

	final void showUnkillerDialog(){
		if(!isFinishing()){
			View view = inflater.inflate(R.layout.view_set_unkiller, null);
			view.findViewById(R.id.unkiller_cancel).setOnClickListener(this);
			view.findViewById(R.id.unkiller_set).setOnClickListener(this);
			unkillerDialog = new AlertDialog.Builder(this).setView(view).create();
			unkillerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			unkillerDialog.show();
		}
	}

	private void startBackgroundThread() {
		new Thread(new ApplySettingsRunnable(this)).start();
	}

	/**
	 * The default asset is rewritten when the wallpaper file is missing or the stored index is 0,
	 * so with index 0 it is regenerated on every resume. Failures, including OutOfMemoryError, are
	 * ignored; the bitmap is recycled in finally if the normal path did not reach recycle.
	 */
	public void ensureDefaultWallpaper(){
		try{
			String filePath = AppUtils.getWallpaperPath(LockerApplication.getContext());
			File f = new File(filePath);
			if(!f.exists()||settingsStore.getInt("CURRENT_BACKGROUND_INDEX", 0)==0){
				Bitmap bm = null;
				try{
					InputStream in = LockerApplication.getContext().getAssets().open("wallpaper/default_wallpaper2.jpg");
					bm = BitmapFactory.decodeStream(in);
					in.close();
					AppUtils.saveBitmap(AppUtils.getWallpaperPath(LockerApplication.getContext()), bm);
					bm.recycle();
				}catch(Exception e){}catch (OutOfMemoryError e) {} finally {
					if(bm != null&&!bm.isRecycled())
						bm.recycle();
				}
			}
		}catch(Exception e){}
	}

	final void showShortcutDialog(){
		if(!isFinishing()){
			// The view is inflated with the application context, while the dialog itself is built
			// on this activity.
			LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
			View diaView =  inflater.inflate(R.layout.view_notice_shortcut, null);
			diaView.findViewById(R.id.btn_cancel).setOnClickListener(new ShortcutCancelListener(this));
			diaView.findViewById(R.id.btn_ok).setOnClickListener(new ShortcutOkListener(this));
			shortcutDialog = new AlertDialog.Builder(this).setView(diaView).create();
			shortcutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			shortcutDialog.show();	
		}		
	}

	/**
	 * The progress dialog is created once and reused; the worker thread receives both strings
	 * unchanged.
	 */
	private void showProgressAndRun(final String words, final String delay) {
		if(progressDialog == null){
			View view = LayoutInflater.from(this).inflate(R.layout.view_progress, null);
			progressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			progressDialog.setContentView(view);
		}
		progressDialog.show();
		new Thread(new ProgressRunnable(this, words, delay)).start();
	}

	/**
	 * Logs the share under the given name, then sends the store link for this package to the given
	 * app package. If no activity in that package accepts the send, the exception is ignored.
	 */
	final void shareToApp(String name, String pkg) {
		adManager.logEvent("APP_SOCIAL", name, null, null);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage(pkg);
		intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
		try{
			startActivity(intent);
		}catch(Exception e){}
	}

	@Override
	public void onRefresh() {
		postDelayedAdCheck(0);
	}

}

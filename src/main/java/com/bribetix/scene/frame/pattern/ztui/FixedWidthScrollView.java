/*
 * A horizontally paged lock screen container that lays its full-screen children side by side and
 * scrolls between them by touch. When a password is set and the preferences ask for it, init adds
 * a pattern page first, then always adds a slide page, so the pattern page sits at index 0 and the
 * slide page at index 1. onInterceptTouchEvent decides when a horizontal drag belongs to this
 * view. onTouchEvent scrolls by each move's delta and, on release, flings or snaps through
 * scrollToScreen, which starts the Scroller that computeScroll then drives to the end. Scroll
 * progress goes to a ScrollCallback, and a correct backup password or security answer sends an
 * unlock broadcast carrying pendingPackage.
 */
package com.bribetix.scene.frame.pattern.ztui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.lockscreen.DragViewLayout;
import com.bribetix.scene.frame.pattern.lockscreen.LockMessage;
import com.bribetix.scene.frame.pattern.lockscreen.LockPagerAdapter;
import com.bribetix.scene.frame.pattern.lockstyle.LockNumberPasswordActivity;
import com.bribetix.scene.frame.pattern.lockstyle.LockPatternPasswordActivity;
import com.bribetix.scene.frame.pattern.lockstyle.PasswordManager;
import com.bribetix.scene.frame.pattern.receiver.BatteryCallback;
import com.bribetix.scene.frame.pattern.storage.PreferenceStore;
import com.bribetix.scene.frame.pattern.util.AccountUtils;
import com.bribetix.scene.frame.pattern.util.Constants;
import com.bribetix.scene.frame.pattern.util.DeviceUtils;
import com.bribetix.scene.frame.pattern.util.NetworkUtils;
import com.bribetix.scene.frame.pattern.util.PrefsHelper;
import com.bribetix.scene.frame.pattern.util.TimePasswordUtils;
import com.bribetix.scene.frame.table.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Acts as the text watcher, click listener and editor action listener for its own backup password
 * and security answer fields, so every handler here runs on the views that initSecurityViews
 * finds.
 */
public class FixedWidthScrollView extends ViewGroup implements TextWatcher,
		View.OnClickListener, TextView.OnEditorActionListener {

	/**
	 * Animates scrolls between screens. It is created only in init, so it stays null when the
	 * one-argument constructor is used.
	 */
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private boolean firstLayout = true;
	/**
	 * Index of the screen being shown. It starts at 1, the slide page when the pattern page exists
	 * at index 0. scrollToScreen and computeScroll keep it clamped to the child range.
	 */
	private int currentScreen;
	/**
	 * Target set by scrollToScreen and committed in computeScroll once the animation finishes; -1
	 * means no commit is pending.
	 */
	private int pendingScreen;
	/**
	 * 0 while at rest and 1 while this view owns a horizontal drag, in both the intercept and
	 * touch handlers.
	 */
	private int touchState;

	private LinearLayout mainLayout;

	private ViewPager viewPager;

	private CameraImageView cameraView;
	private LockPluginBatteryView batteryView;
	LockPluginCalendarView calendarView;

	private LayoutInflater inflater;

	private ArrayList pageViews = new ArrayList();

	private LinearLayout dotsLayout;
	private int pageCount;
	/**
	 * Read from UNLOCK_PATTERN and forced to 0 when no pattern page is added. 0 disables the extra
	 * screen. In startUnlockActivity, 1 and 2 pick the number and pattern password activities.
	 */
	private int unlockPattern;
	private ConfigManager screenInfo;
	private LockPagerAdapter pagerAdapter;
	private PreferenceStore prefs;
	LinearLayout passwordStyleLayout;
	LinearLayout passwordQuestionLayout;
	/**
	 * Paging slop in pixels; a horizontal move must exceed it before a drag starts.
	 */
	private int touchSlop;
	private int maxFlingVelocity;

	/**
	 * X of the last handled touch. On intercept it stays at the DOWN position, and while dragging
	 * it advances on each MOVE.
	 */
	private float lastTouchX;

	public final Interpolator interpolator = new LinearInterpolator();

	private MessageWorkSpace messageWorkSpace;
	private TextView myNameView;

	private RecyclingImageView selectedDot;

	private ScrollCallback callback;

	LockPatternView patternView;

	private PrefsHelper securityPrefs;

	private LinearLayout passwordLayout;

	private EditText passwordEntry;

	private LinearLayout securityLayout;
	private EditText securityEntry;

	private TextView questionText;

	private TextView forgetButton;
	private TextView googleText;

	PasswordManager passwordChecker;

	private LinearLayout slideUnlockLayout;

	private SlideUnlockView slideUnlockView;

	private View slideChildView;

	private View patternChildView;

	private Animation translateAnim;

	private boolean timePasscode;
	private TextView enterPasscodeView;
	private TextView securityNotice;
	/**
	 * When true, checkBackupPassword also accepts a password that TimePasswordUtils matches.
	 */
	private boolean timeBackup = false;

	private UpdateTimeReceiver updateTimeReceiver;
	private int unlockStyle;
	/**
	 * Package name sent as EXTRA_PKGNAME with the unlock broadcast. scrollToScreen resets it to ""
	 * for any target other than 0.
	 */
	private String pendingPackage;
	private String emptyText = "";

	/**
	 * Reset to 0 by resetPasswordView.
	 */
	int wrongTryCount;
	private TextView passwordNotice;
	private ResourceHolder resourceHolder;
	Context context;
	/**
	 * Bound to the thread that builds the view, and used to restore button text after a delay.
	 */
	Handler handler = new Handler();

	/**
	 * Unlike the attribute constructor, this one neither calls init nor enables drawing, so no
	 * pages are added and the scroller stays null.
	 */
	public FixedWidthScrollView(Context context) {
		super(context);
		this.scroller = null;
		this.velocityTracker = null;
		this.currentScreen = 1;
		this.pendingScreen = -1;
		this.touchState = 0;
		this.unlockPattern = 0;
		this.timePasscode = true;
		this.context = context;
	}

	/**
	 * Called during layout inflation. ViewGroups skip drawing by default, so setWillNotDraw(false)
	 * turns it back on before init adds the pages.
	 */
	public FixedWidthScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.scroller = null;
		this.velocityTracker = null;
		this.currentScreen = 1;
		this.pendingScreen = -1;
		this.touchState = 0;
		this.unlockPattern = 0;
		this.timePasscode = true;
		setWillNotDraw(false);
		this.context = context;
		init();
	}

	/**
	 * Preferences must be read before the branch below, because they decide whether the pattern
	 * page is added. Adding it before the slide page puts the slide page at index 1, which matches
	 * the starting currentScreen.
	 */
	private void init() {
		securityPrefs = new PrefsHelper(context);
		passwordChecker = new PasswordManager(context);
		securityPrefs = new PrefsHelper(context);
		prefs = new PreferenceStore(LockerApplication.getInstance());
		unlockPattern = prefs.getInt("UNLOCK_PATTERN", 2);
		unlockStyle = prefs.getInt("UNLOCK_STYLE", 0);
		screenInfo = ConfigManager.getInstance();
		inflater = LayoutInflater.from(context);
		timePasscode = prefs.getBoolean("TIME_PASSCODE", false);
		timeBackup = prefs.getBoolean("TIME_BACKUP", false);
		this.scroller = new Scroller(context);
		ViewConfiguration viewConfiguration = ViewConfiguration
				.get(context);
		// Uses the paging slop, not the plain touch slop, so small diagonal moves do not start a
		// page drag.
		this.touchSlop = ViewConfigurationCompat
				.getScaledPagingTouchSlop(viewConfiguration);
		this.maxFlingVelocity = viewConfiguration
				.getScaledMaximumFlingVelocity();
		// The adapter is given the same pageViews list that refreshDots clears and refills before
		// it calls notifyDataSetChanged.
		pagerAdapter = new LockPagerAdapter(this.pageViews);
		translateAnim = AnimationUtils.loadAnimation(context,
				R.anim.translate_anim);
		translateAnim.setInterpolator(interpolator);

		// All three must hold: slide style 1, a nonzero pattern mode and a stored password.
		if (unlockStyle == 1 && unlockPattern != 0
				&& passwordChecker.hasPassword()) {
			patternChildView = LayoutInflater.from(context).inflate(
					R.layout.child_pattern_view, this, false);
			addView(patternChildView);
		} else {
			// Without a password page there is no screen to scroll to.
			unlockPattern = 0;
		}

		slideChildView = LayoutInflater.from(context).inflate(
				R.layout.child_slide_view, this, false);
		addView(slideChildView);
	}

	/**
	 * Views are found by id across all descendants, including those inside the pages added in
	 * init. The time receiver is registered only once here and unregistered in
	 * onDetachedFromWindow.
	 */
	@Override
	public void onFinishInflate() {
		if (updateTimeReceiver == null) {
			updateTimeReceiver = new UpdateTimeReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("update_time");
			context.registerReceiver(updateTimeReceiver, filter);
		}
		dotsLayout = findViewById(R.id.number_linear);
		dotsLayout.setVisibility(View.GONE);
		// This must run before the page listener is built, because refreshDots sets selectedDot,
		// which the listener receives.
		refreshDots();
		viewPager = findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		// Keeps up to four pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setOnPageChangeListener(new DotPageChangeListener(prefs,
				dotsLayout, selectedDot));
		// Restores the page index saved under SCREEN_TOP_CONTENT_INDEX, the same key refreshDots
		// uses to choose the selected dot.
		viewPager.setCurrentItem(prefs.getInt("SCREEN_TOP_CONTENT_INDEX", 0));
		viewPager.setPageTransformer(true, new LockPageTransformer());
		messageWorkSpace = findViewById(R.id.message_layout);
		myNameView = findViewById(R.id.myname);
		// Either flag is enough to show the name. Its color defaults to white and its text to
		// empty.
		if (prefs.getBoolean("MY_NAME_CHANGE", false)
				|| DeviceUtils.isMyNameEnabled(context, prefs)) {
			myNameView.setVisibility(View.VISIBLE);
			myNameView.setTextColor(prefs.getInt("MYNAME_COLOR", context
					.getResources().getColor(android.R.color.white)));
			myNameView.setText(prefs.getString("MYNAME_TEXT", ""));
		}

		if (DeviceUtils.supportsCustomFont()) {
			int font = prefs.getInt("MYNAME_FONT", 0);
			// Font 0 means the default typeface. Any other value indexes Constants.FONTS for an
			// asset path.
			if (font != 0) {
				Typeface typeface = Typeface.createFromAsset(
						LockerApplication.getInstance().getAssets(),
						Constants.FONTS[font]);
				myNameView.setTypeface(typeface);
			} else {
				myNameView.setTypeface(null);
			}
		}

		cameraView = findViewById(R.id.shortcut_camera);
		if (prefs.getBoolean("NOT_SHOW_CAMERA", false)) {
			cameraView.setVisibility(View.GONE);
		}
		slideUnlockLayout = findViewById(R.id.slide_unlock);
		slideUnlockView = findViewById(R.id.slide_unlock_view);
		if (securityPrefs.getBoolean("SHOW_APP_NOTICE", true)) {
			securityPrefs.getBoolean("RIGHT_SCREEN_PREFERENCE", true);
		}
		enterPasscodeView = findViewById(R.id.enter_passcode);
		// The pattern and password views exist only when the pattern page was added.
		// initPatternView also runs initSecurityViews, so those fields stay null otherwise.
		if ((unlockStyle == 1) && (unlockPattern != 0)) {
			initPatternView();
		}
	}

	/**
	 * Only one of passwordStyleLayout and passwordQuestionLayout is looked up, chosen by
	 * AUTO_START_DIY. Every later use checks the same preference before touching either one.
	 */
	private void initSecurityViews() {

		/*-----安全密码视图--------------------------------------------------------------------------------------------------------*/

		mainLayout = findViewById(R.id.main_layout);
		if (securityPrefs.getBoolean("AUTO_START_DIY", false)) {
			passwordStyleLayout = findViewById(R.id.password_style_layout);
		} else {
			passwordQuestionLayout = findViewById(R.id.password_question_layout);
		}
		securityLayout = findViewById(R.id.password_security_layout);
		securityNotice = findViewById(R.id.password_security_notice);
		securityEntry = findViewById(R.id.password_security_entry);
		securityEntry.setOnEditorActionListener(this);
		securityEntry.addTextChangedListener(this);
		questionText = findViewById(R.id.question_text);
		String[] questions = getResources().getStringArray(
				R.array.confirm_questions);
		// The stored index is 1-based, and 0 is treated as the first question. For example, index
		// 3 shows questions[2].
		int questionIndex = securityPrefs.getSecurityQuestionIndex();
		Log.i("unlockAnswer", securityPrefs.getSecurityQuestionIndex() + "======fixedw");
		if (questionIndex == 0) {
			questionIndex = 1;
		}
		questionText.setText(questions[(questionIndex - 1)]);

		passwordLayout = findViewById(R.id.password_layout);
		passwordEntry = findViewById(R.id.password_entry);
		passwordEntry.setOnEditorActionListener(this);
		passwordEntry.addTextChangedListener(this);
		passwordNotice = findViewById(R.id.password_notice);
		googleText = findViewById(R.id.google_text);
		forgetButton = findViewById(R.id.security_forget_button);
		findViewById(R.id.cancel_button).setOnClickListener(this);
		findViewById(R.id.positive_button).setOnClickListener(this);
		findViewById(R.id.backup_password_button).setOnClickListener(this);
		securityPrefs.getSecurityAnswer();
		String answer = securityPrefs.getSecurityAnswer();
		// With a stored answer, AUTO_START_DIY chooses between the question button and the forget
		// button.
		if (!TextUtils.isEmpty(answer)) {
			if (securityPrefs.getBoolean("AUTO_START_DIY", false)) {
				findViewById(R.id.security_question_button).setVisibility(
						View.VISIBLE);
				findViewById(R.id.security_question_button).setOnClickListener(
						this);
			} else {
				forgetButton.setVisibility(View.VISIBLE);
				forgetButton.setOnClickListener(this);
			}
		}
		// When a Google account exists, the Google link, the forget button and the question button
		// are all shown and wired, whether or not an answer is stored.
		if (AccountUtils.getGoogleAccount(context) != null) {
			googleText.setVisibility(View.VISIBLE);
			forgetButton.setVisibility(View.VISIBLE);
			findViewById(R.id.security_question_button).setVisibility(
					View.VISIBLE);
			googleText.setOnClickListener(this);
			forgetButton.setOnClickListener(this);
			findViewById(R.id.security_question_button).setOnClickListener(
					this);
		}

		/*-----安全密码视图取消确定按钮--------------------------------------------------------------------------------------------------------*/
		
		findViewById(R.id.security_ok_button).setOnClickListener(this);
		findViewById(R.id.security_cancel_button).setOnClickListener(this);
	}

	/**
	 * Rebuilds the page list and its indicator dots from scratch. Only the calendar page can be
	 * added, so pageCount ends as 0 or 1. batteryView is looked up only inside the calendar page.
	 */
	private void refreshDots() {

		this.pageViews.clear();
		this.pageCount = 0;

		this.dotsLayout.removeAllViews();

		if (prefs.getBoolean("PLUGIN_CALENDAR", true)) {
			calendarView = ((LockPluginCalendarView) this.inflater.inflate(
					R.layout.view_plugin_calendar, this, false));
			batteryView = this.calendarView
					.findViewById(R.id.battery);
			pageViews.add(calendarView);
			pageCount++;
		}

		for (int j = 0; j < pageCount; j++) {
			RecyclingImageView dot = new RecyclingImageView(context);
			// Each dot is 8 dp square with 5 dp padding. At density 2.0 that is 16 px with 10 px
			// padding on every side.
			dot.setLayoutParams(new LayoutParams(
					(int) (8.0f * screenInfo.density),
					(int) (8.0f * screenInfo.density)));
			// The dot at the saved page index is drawn as selected and kept in selectedDot for the
			// page change listener.
			if (prefs.getInt("SCREEN_TOP_CONTENT_INDEX", 0) == j) {
				selectedDot = dot;
				dot.setBackgroundResource(R.drawable.dot_selected);
			} else {
				dot.setBackgroundResource(R.drawable.dot_unselected);
			}
			dot.setPadding((int) (5.0f * screenInfo.density),
					(int) (5.0f * screenInfo.density),
					(int) (5.0f * screenInfo.density),
					(int) (5.0f * screenInfo.density));

			dotsLayout.addView(dot);
		}
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * A message with both title and text empty is dropped. Any exception from the workspace is
	 * caught and ignored, including one raised when this runs before onFinishInflate has set it.
	 */
	public void addMessage(LockMessage message) {
		try {
			if ((TextUtils.isEmpty(message.title)) && (TextUtils.isEmpty(message.text)))
				return;
			messageWorkSpace.addMessage(message);
			return;
		} catch (Exception e) {
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Both dimensions must be exact because each child is measured with this view's own specs
		// and so fills one full screen.
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY)
			throw new IllegalStateException(
					"Workspace can only be used in EXACTLY mode.");
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
			throw new IllegalStateException(
					"Workspace can only be used in EXACTLY mode.");
		// Every child gets this view's own exact specs, so each page is exactly one screen wide.
		int count = getChildCount();
		for (int m = 0; m < count; m++) {
			getChildAt(m).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Runs once, only in portrait with a real width and only when the pattern page exists.
		// With width 1080 and currentScreen 1 it scrolls to x 1080, which opens on the slide page.
		if ((width > 0) && (width < height) && (firstLayout)
				&& (unlockPattern != 0)) {
			scrollTo(width * this.currentScreen, 0);
			DragViewLayout.setCurrentScreen(currentScreen);
			firstLayout = false;
		}
	}

	/**
	 * Children sit edge to edge from x 0. Two 1080 px pages occupy 0 to 1080 and 1080 to 2160, so
	 * screen n starts at n times the width.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		int count = getChildCount();
		for (int k = 0; k < count; k++) {
			View child = getChildAt(k);
			// Hidden children take no width, so every later child moves one screen to the left.
			if (child.getVisibility() != View.GONE) {
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = false;
		// The 240 dp top band and the 50 dp strips used below are turned into pixels. At density
		// 2.0 they are 480 px and 100 px. All tests use raw screen coordinates.
		int topAreaHeight = (int) (this.screenInfo.density * 240.0F);
		// Together with the top band, this height marks the area above which touches always stay
		// with the children.
		int messageHeight = getResources().getDimensionPixelSize(
				R.dimen.message_layout_height);
		// Touches over the top area, the message list or the bottom right
		// corner on the main screen are left to the children.
		if ((!(event.getRawY() < messageHeight + topAreaHeight))
				&& ((this.currentScreen != 1)
						|| (!(event.getRawY() > this.screenInfo.screenHeight - 50.0F
								* this.screenInfo.density)) || (!(event.getRawX() > this.screenInfo.screenWidth
						- 50.0F * this.screenInfo.density)))
				&& ((50.0F * this.screenInfo.density < event.getRawY())
						&& (event.getRawY() < topAreaHeight)
						? (this.currentScreen != 1)
						: (this.unlockPattern != 0))
				&& ((!this.scroller.isFinished()) || (this.unlockPattern != 2)
						&& (this.unlockPattern != 1)
						|| (this.currentScreen != 0))) {
			// A DOWN while the scroller is still animating counts as a drag at once.
			float x = event.getX();
			// The last part of the condition lets touches through to the pattern view when screen
			// 0 is at rest and a pattern mode of 1 or 2 is set.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.lastTouchX = x;
				this.touchState = this.scroller.isFinished() ? 0 : 1;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				this.touchState = 0;
				break;
			case MotionEvent.ACTION_MOVE: {
				// deltaX is measured from the DOWN position, because lastTouchX is not updated on MOVE
				// here. Screen 0 takes any drag past the slop. Other screens take only rightward
				// drags, and only when a lock pattern is set.
				int deltaX = (int) (x - this.lastTouchX);
				if (Math.abs(deltaX) > this.touchSlop) {
					if (this.currentScreen == 0) {
						this.touchState = 1;
						break;
					}
					if (unlockPattern != 0) {
						if (deltaX < 0) {
							this.touchState = 0;
							break;
						}
						this.touchState = 1;
					}
					break;
				}
				// Below the slop, a rightward move of 10 px or more on screen 1 still starts a
				// drag toward the pattern page, but only when one exists.
				if (this.currentScreen == 1 && this.unlockPattern != 0
						&& deltaX >= 10) {
					this.touchState = 1;
				}
				break;
			}
			default:
				break;
			}
			// Once touchState is 1, returning true claims the gesture, so later events come to
			// onTouchEvent.
			if (this.touchState != 0) {
				intercept = true;
			}
		}
		return intercept;
	}

	/**
	 * Always returns true, so the whole gesture keeps coming here. The velocity tracker is created
	 * lazily and recycled only after a drag ends on UP.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float maxProgress = 1.0F;
		if (this.velocityTracker == null)
			this.velocityTracker = VelocityTracker.obtain();
		this.velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!this.scroller.isFinished())
				this.scroller.abortAnimation();
			this.lastTouchX = x;
			break;
		case MotionEvent.ACTION_UP:
			if (this.touchState == 1) {
				// Velocity is in pixels per second, capped at the maximum fling speed.
				this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
				int velocityX = (int) this.velocityTracker.getXVelocity();
				// A positive X velocity means a rightward fling. Above 100 px/s it goes to the
				// previous screen, below -100 px/s to the next one, and anything slower snaps to
				// the nearer screen.
				if (velocityX > 100 && this.currentScreen > 0) {
					scrollToScreen(this.currentScreen - 1);
				} else if (velocityX < -100
						&& this.currentScreen < getChildCount() - 1) {
					scrollToScreen(this.currentScreen + 1);
				} else {
					snapToNearestScreen();
				}
				if (this.velocityTracker != null) {
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}
			}
			this.touchState = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (this.touchState != 1) {
				if ((int) Math.abs(x - this.lastTouchX) > this.touchSlop)
					this.touchState = 1;
			}
			if (this.touchState == 1) {
				// deltaX is positive when the finger moves left, which scrolls toward higher screens.
				// lastTouchX advances on every move, so each event scrolls only by its own delta.
				int deltaX = (int) (this.lastTouchX - x);
				this.lastTouchX = x;
				// Taken before clamping, so the progress below follows the finger even when the
				// scroll itself is held at an edge.
				float targetScrollX = getScrollX() + deltaX;
				if (deltaX < 0) {
					if (getScrollX() > 0)
						scrollBy(Math.max(-getScrollX(), deltaX), 0);
				} else if (deltaX > 0) {
					// Pixels left between the viewport's right edge and the last child's right
					// edge. With two 1080 px pages and scrollX 500, that is 2160 - 500 - 1080 =
					// 580.
					int remaining = getChildAt(getChildCount() - 1).getRight()
							- getScrollX() - getWidth();
					if (remaining > 0)
						scrollBy(Math.min(remaining, deltaX), 0);
				}
				// 1 on the first screen, 0 on the second, rounded to one decimal
				BigDecimal ratio = new BigDecimal(
						(this.screenInfo.screenWidth + targetScrollX) * 1.0F
								/ this.screenInfo.screenWidth);
				// With screenWidth 1080: targetScrollX 0 gives 2 - 1.0 = 1, 540 gives 2 - 1.5 =
				// 0.5, and 1080 gives 2 - 2.0 = 0. The result is then clamped to the range 0 to 1.
				float progress = 2.0F - ratio.setScale(1, RoundingMode.HALF_UP).floatValue();
				setScrollProgress(!(progress > 1.0F) ? (progress < 0.0F ? 0.0F : progress)
						: maxProgress);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			this.touchState = 0;
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Rounds to the nearer screen. With width 1080, scrollX 600 gives (600 + 540) / 1080 = 1,
	 * while scrollX 500 gives 1040 / 1080 = 0.
	 */
	private void snapToNearestScreen() {
		int width = getWidth();
		scrollToScreen((getScrollX() + width / 2) / width);
	}

	/**
	 * Does nothing while an animation is running. The target is clamped to valid child indexes,
	 * and the duration in ms equals the pixel distance. From scrollX 300 to screen 1 at width
	 * 1080, the scroll covers 780 px in 780 ms.
	 */
	void scrollToScreen(int screen) {
		if (this.scroller.isFinished()) {
			int target = Math.max(0, Math.min(screen, -1 + getChildCount()));
			boolean changed = target != this.currentScreen;
			this.pendingScreen = target;
			this.currentScreen = target;
			DragViewLayout.setCurrentScreen(currentScreen);
			View focused = getFocusedChild();
			if ((focused != null) && changed
					&& (focused == getChildAt(this.currentScreen)))
				focused.clearFocus();
			int distance = target * getWidth() - getScrollX();
			this.scroller.startScroll(getScrollX(), 0, distance, 0, Math.abs(distance));
			invalidate();
			// Progress is 1 on the pattern page and 0 on the slide page. pendingPackage survives
			// only a move to screen 0, so an app set through setPendingPackage is sent only when
			// unlocking from there.
			if (target == 0) {
				setScrollProgress(1.0F);
				return;
			}
			this.pendingPackage = "";
			if (target == 1) {
				setScrollProgress(0.0F);
			}
		}
	}

	/**
	 * Called each frame. While the scroller runs it applies the current offset and requests
	 * another frame. After the scroller ends it commits pendingScreen once, clamped to the
	 * children, and resets it to -1.
	 */
	@Override
	public void computeScroll() {
		if (this.scroller.computeScrollOffset()) {
			scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			postInvalidate();
			return;
		} else if (this.pendingScreen != -1) {
			int lastScreen = -1 + getChildCount();
			this.currentScreen = Math.max(0, Math.min(this.pendingScreen, lastScreen));
			DragViewLayout.setCurrentScreen(currentScreen);
			this.pendingScreen = -1;
			return;
		}
	}

	/**
	 * Progress is dropped while no callback is set.
	 */
	public void setScrollProgress(float progress) {
		if (this.callback != null)
			this.callback.onScrollProgress(progress);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancel_button:
			resetPasswordView();
			break;
		case R.id.positive_button:
			checkBackupPassword();
			break;
		case R.id.security_question_button:
			showSecurityQuestion();
			break;
		// Acts only when AUTO_START_DIY is set. It swaps the main and style layouts for the backup
		// password layout.
		case R.id.backup_password_button: {
			PrefsHelper securityPrefsHelper = new PrefsHelper(context);
			if (securityPrefsHelper.getBoolean("AUTO_START_DIY", false)) {
				this.mainLayout.setVisibility(View.INVISIBLE);
				if (securityPrefs.getBoolean("AUTO_START_DIY", false)) {
					this.passwordStyleLayout.setVisibility(View.INVISIBLE);
				} else {
					this.passwordQuestionLayout.setVisibility(View.INVISIBLE);
				}
				this.passwordLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
		case R.id.security_forget_button:
			showSecurityQuestion();
			break;
		// With a network, asks elsewhere for a Google sign-in by broadcast. Without one, it shows
		// the network error on the link.
		case R.id.google_text:
			if (NetworkUtils.isNetworkAvailable(context)) {
				context.sendBroadcast(new Intent("ACTION_GOOGLE"));
				break;
			}
			showErrorMessage(googleText, R.string.google_login);
			break;
		case R.id.security_cancel_button:
			resetPasswordView();
			break;
		case R.id.security_ok_button:
			checkSecurityAnswer();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the password area to its starting state and needs initPatternView to have run,
	 * because it dereferences the pattern and layout fields. In mode 1 the password layout shows
	 * in place of the pattern. Both entries are cleared, wrong tries reset and the keyboard
	 * hidden.
	 */
	private void resetPasswordView() {
		// A number passcode is typed on the password layout in place of the pattern.
		this.patternView.setVisibility(this.unlockPattern == 1 ? View.INVISIBLE : View.VISIBLE);
		this.enterPasscodeView.setVisibility(this.unlockPattern == 1 ? View.INVISIBLE : View.VISIBLE);
		this.mainLayout.setVisibility(View.VISIBLE);
		if (this.securityPrefs.getBoolean("AUTO_START_DIY", false)) {
			this.passwordStyleLayout.setVisibility(View.INVISIBLE);
		} else {
			this.passwordQuestionLayout.setVisibility(View.INVISIBLE);
		}
		this.passwordEntry.setText("");
		this.securityEntry.setText("");
		this.passwordLayout.setVisibility(this.unlockPattern == 1 ? View.VISIBLE : View.INVISIBLE);
		this.securityLayout.setVisibility(View.INVISIBLE);
		this.wrongTryCount = 0;
		this.viewPager.setAlpha(1.0F);
		((InputMethodManager) this.context
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(this.securityEntry
						.getWindowToken(), 0);
	}

	/**
	 * With a stored answer, the question replaces the pattern and password views. Without one, it
	 * falls back to the Google broadcast, or to an error when offline.
	 */
	private void showSecurityQuestion() {
		if (!TextUtils.isEmpty(this.securityPrefs.getSecurityAnswer())) {
			this.patternView.setVisibility(View.INVISIBLE);
			this.enterPasscodeView.setVisibility(View.INVISIBLE);

			if (this.securityPrefs.getBoolean("AUTO_START_DIY", false)) {
				this.passwordStyleLayout.setVisibility(View.INVISIBLE);
			} else {
				this.passwordQuestionLayout.setVisibility(View.INVISIBLE);
			}
			this.passwordLayout.setVisibility(View.INVISIBLE);
			this.securityLayout.setVisibility(View.VISIBLE);
		} else if (NetworkUtils.isNetworkAvailable(context)) {
			this.context.sendBroadcast(new Intent("ACTION_GOOGLE"));
		} else {
			showErrorMessage(forgetButton, R.string.security_question);
		}
	}

	private void showErrorMessage(TextView button, int textId) {
		// The button briefly shows the network message and shakes. textId is passed to
		// RestoreTextRunnable, which runs 3000 ms later.
		button.setText(R.string.network_unavailable);
		button.startAnimation(this.translateAnim);
		// The runnable gets this view, the button and textId, and runs 3000 ms later on the
		// handler's thread.
		handler.postDelayed(new RestoreTextRunnable(this, button,
				textId), 3000L);
	}

	/**
	 * Empty input is ignored and leaves the notice as it is. A mismatch shows the wrong password
	 * notice and lets PatternUnlockListener count the try.
	 */
	private void checkBackupPassword() {
		String password = this.passwordEntry.getText().toString();
		if (!TextUtils.isEmpty(password)) {
			if ((this.passwordChecker.matchesBackupPassword(password))
					|| ((this.timeBackup) && (TimePasswordUtils.matches(context, password)))) {
				// A number passcode only unlocks. A backup password also opens the pattern
				// setting, after the broadcast, so the unlock carries pendingPackage as it is then.
				sendUnlockBroadcast();
				if (this.unlockPattern == 2)
					startUnlockActivity();
				return;
			}
			this.passwordNotice.setText(R.string.lockbackup_password_wrong);
			PatternUnlockListener.countWrongTry(this);
		}
	}

	/**
	 * Both branches write the same two preference flags before starting their activity.
	 */
	private void startUnlockActivity() {
		if ((this.unlockStyle == 1) && (this.unlockPattern == 1)) {
			Intent intent = new Intent(this.context,
					LockNumberPasswordActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity
			// context. No activity starts unless unlockStyle is 1 and unlockPattern is 1 or 2.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			prefs.putBoolean("verify_password", false);
			prefs.putBoolean("PASSWORD_SET_TITLE", true);
			this.context.startActivity(intent);
		} else if ((this.unlockStyle == 1) && (this.unlockPattern == 2)) {
			Intent intent = new Intent(this.context,
					LockPatternPasswordActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			prefs.putBoolean("verify_password", false);
			prefs.putBoolean("PASSWORD_SET_TITLE", true);
			this.context.startActivity(intent);
		}
	}

	/**
	 * Sends the broadcast with whatever pendingPackage holds at that moment.
	 */
	final void sendUnlockBroadcast() {
		Intent intent = new Intent("ACTION_UNLOCK_PATTERN");
		intent.putExtra("EXTRA_PKGNAME", this.pendingPackage);
		this.context.sendBroadcast(intent);
	}

	/**
	 * The answer must equal the stored one exactly, including case. A match sends the unlock
	 * broadcast and then starts the settings activity chosen by the current style and mode.
	 */
	private void checkSecurityAnswer() {
		String answer = this.securityEntry.getText().toString();
		if (!TextUtils.isEmpty(answer)) {
			if (this.securityPrefs.getSecurityAnswer().equals(answer)) {
				sendUnlockBroadcast();
				startUnlockActivity();
				return;
			}
			this.securityNotice.setText(R.string.answer_wrong);
		}
	}

	public void setOnCallbackListener(ScrollCallback callback) {
		this.callback = callback;
	}

	public void setOnMessageChangedListener(
			MessageChangedListener listener) {
		if (this.messageWorkSpace != null)
			this.messageWorkSpace.setOnMessageChangedListener(listener);
	}

	/**
	 * Any edit in either field puts both notices back to their prompts, which clears an earlier
	 * wrong password or wrong answer message.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		this.passwordNotice.setText(R.string.enter_backup_password);
		this.securityNotice.setText(R.string.enter_answer);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Both checks run whichever field fired; the one with empty text does nothing.
		if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED) || (actionId == EditorInfo.IME_ACTION_DONE)
				|| (actionId == EditorInfo.IME_ACTION_NEXT)) {
			checkSecurityAnswer();
			checkBackupPassword();
			return true;
		}
		return false;
	}

	/**
	 * A non-empty package also scrolls to the pattern page, and scrollToScreen keeps the name for
	 * that target. An empty one is only stored.
	 */
	public void setPendingPackage(String packageName) {
		this.pendingPackage = packageName;
		if (!TextUtils.isEmpty(packageName))
			scrollToScreen(0);
	}

	/**
	 * Both this and hideUnlockScreen return to the slide page when a pattern page exists. This one
	 * resets the slide view, while hideUnlockScreen sets its progress to 1.
	 */
	public void showUnlockScreen() {
		if (this.unlockPattern != 0)
			scrollToScreen(1);
		if (this.slideUnlockView != null)
			this.slideUnlockView.reset();
	}

	public void hideUnlockScreen() {
		if (this.unlockPattern != 0)
			scrollToScreen(1);
		if (this.slideUnlockView != null)
			this.slideUnlockView.setProgress(1.0F);
	}

	public void setBatteryCallback(
			BatteryCallback callback) {
		if (this.batteryView != null)
			this.batteryView.setBatteryCallback(callback);
	}

	/**
	 * Undoes what onFinishInflate set up. The receiver is unregistered before the field is
	 * cleared, and the adapter is detached before the pager reference is dropped.
	 */
	@Override
	protected void onDetachedFromWindow() {
		if (this.updateTimeReceiver != null)
			this.context.unregisterReceiver(this.updateTimeReceiver);
		if (this.resourceHolder != null)
			this.resourceHolder.release();
		this.resourceHolder = null;
		this.updateTimeReceiver = null;
		this.pagerAdapter = null;
		this.viewPager.setAdapter(null);
		this.viewPager = null;
		super.onDetachedFromWindow();
	}

	/**
	 * Colors the passcode prompt with the calendar color, which defaults to white, and attaches
	 * the pattern listener. initSecurityViews must run before resetPasswordView, which uses the
	 * fields it assigns.
	 */
	private void initPatternView() {
		this.enterPasscodeView.setTextColor(this.prefs.getInt(
				"PLUGIN_CALENDAR_COLOR",
				this.context.getResources().getColor(android.R.color.white)));
		this.patternView = findViewById(R.id.pattern_locker);
		this.patternView.setStyle(true, 1.0F);
		this.patternView.invalidate();
		this.patternView.setOnPatternListener(new PatternUnlockListener(this));
		initSecurityViews();
		resetPasswordView();
	}
}

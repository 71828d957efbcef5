package com.cyvelor.onetouchlocknew;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Owns the floating lock icon: shows, hides and redraws it on the service's and the settings'
 * broadcasts, moves it where it is dragged, and locks the screen when it is tapped.
 */
public class OneTouchLockApplication extends Application implements View.OnClickListener, View.OnTouchListener {
	public static final String ACTION_SHOW_ICON = "com.cyvelor.onetouchlocknew.showicon";
	public static final String ACTION_HIDE_ICON = "com.cyvelor.onetouchlocknew.hideicon";
	public static final String ACTION_UPDATE_ICON = "com.enligthment.onetouchlocknew.updateicon";

	ImageView mIcon = null;
	private WindowManager.LayoutParams mIconParams;
	private float mDownX, mDownY;
	private int mDownIconX, mDownIconY;
	private boolean mDragging;

	public static boolean isManageActive(Context c) {
		return getPolicyManager(c).isAdminActive(new ComponentName(c, AdminReceiver.class));
	}

	public static void unActiveManage(Context c) {
		getPolicyManager(c).removeActiveAdmin(new ComponentName(c, AdminReceiver.class));
	}

	private static DevicePolicyManager getPolicyManager(Context c) {
		return (DevicePolicyManager) c.getSystemService(Context.DEVICE_POLICY_SERVICE);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_SHOW_ICON);
		filter.addAction(ACTION_HIDE_ICON);
		filter.addAction(ACTION_UPDATE_ICON);
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (ACTION_SHOW_ICON.equals(action)) {
					if (OneTouchSettings.deskIconEnabled(context)) {
						showIcon();
					}
				} else if (ACTION_HIDE_ICON.equals(action)) {
					// the icon shown always stays over other apps too
					if (OneTouchSettings.getIconOption(context) != OneTouchSettings.ICON_OPTION_ALL) {
						hideIcon();
					}
				} else {
					updateIcon();
				}
			}
		}, filter, Context.RECEIVER_NOT_EXPORTED);

		if (OneTouchSettings.deskIconEnabled(this)) {
			enableDeskIcon(true);
		}
	}

	/**
	 * Saves the choice. Enabled, the icon shows at once when it is shown always, and otherwise the
	 * service shows it over the launcher; disabled, the icon goes and the service stops.
	 */
	public void enableDeskIcon(boolean enable) {
		OneTouchSettings.setDeskIconEnabled(this, enable);
		if (enable) {
			updateIcon();
			if (OneTouchSettings.showLockIconAlltime(this)) {
				showIcon();
			} else {
				OneTouchLockService.refresh(this, OneTouchLockService.COMMAND_NONE);
			}
		} else {
			hideIcon();
			stopService(new Intent(this, OneTouchLockService.class));
		}
	}

	void showIcon() {
		if (mIcon != null) {
			return;
		}
		if (!Settings.canDrawOverlays(this)) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
					Uri.parse("package:" + getPackageName()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			return;
		}
		mIcon = new ImageView(this);
		mIcon.setScaleType(ImageView.ScaleType.FIT_START);
		mIcon.setOnClickListener(this);
		mIcon.setOnTouchListener(this);
		getWindowManager().addView(mIcon, applyIconSettings());
	}

	void hideIcon() {
		if (mIcon != null) {
			getWindowManager().removeView(mIcon);
			mIcon = null;
		}
	}

	void updateIcon() {
		if (mIcon != null) {
			getWindowManager().updateViewLayout(mIcon, applyIconSettings());
		}
	}

	private WindowManager getWindowManager() {
		return (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * Draws the saved icon style, its "_left" variant at the left edge when it sticks there, and
	 * nothing visible for the invisible option, which stays tappable; returns its window place.
	 */
	private WindowManager.LayoutParams applyIconSettings() {
		boolean stick = OneTouchSettings.stickToScreenEdge(this);
		String className = OneTouchSettings.getIconResClassName(this);
		mIcon.setImageResource(stick ? getDrawableId(className + "_left", R.drawable.touch_icon_left)
				: getDrawableId(className, R.drawable.touch_icon));
		mIcon.setAlpha(OneTouchSettings.getIconOption(this) == OneTouchSettings.ICON_OPTION_INVISIBLE ? 0f : 1f);

		int size = (int) (OneTouchSettings.lockIconSize(this) * getResources().getDisplayMetrics().density);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(size, size,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		lp.x = stick ? 0 : OneTouchSettings.iconX(this);
		lp.y = OneTouchSettings.iconY(this);
		mIconParams = lp;
		return lp;
	}

	private static int getDrawableId(String name, int defaultId) {
		try {
			return R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
			return defaultId;
		}
	}

	/**
	 * A drag moves the icon's window with the finger (along the edge while it sticks there) and
	 * saves its place on release; a touch that does not move is a tap.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int dx = (int) (event.getRawX() - mDownX);
		int dy = (int) (event.getRawY() - mDownY);
		boolean stick = OneTouchSettings.stickToScreenEdge(this);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getRawX();
			mDownY = event.getRawY();
			mDownIconX = mIconParams.x;
			mDownIconY = mIconParams.y;
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(this).getScaledTouchSlop();
			mDragging |= Math.abs(dx) > slop || Math.abs(dy) > slop;
			if (mDragging) {
				mIconParams.x = stick ? 0 : mDownIconX + dx;
				mIconParams.y = mDownIconY + dy;
				getWindowManager().updateViewLayout(mIcon, mIconParams);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!mDragging) {
				v.performClick();
			} else {
				if (!stick) {
					OneTouchSettings.setIconX(this, mIconParams.x);
				}
				OneTouchSettings.setIconY(this, mIconParams.y);
			}
			break;
		}
		return true;
	}

	/** A tap locks the screen, or asks for the device admin that locking needs. */
	@Override
	public void onClick(View v) {
		if (isManageActive(this)) {
			getPolicyManager(this).lockNow();
			OneTouchSettings.setLockCount(this, OneTouchSettings.getLockCount(this) + 1);
		} else {
			Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(this, AdminReceiver.class));
			intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.activation_description));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
}

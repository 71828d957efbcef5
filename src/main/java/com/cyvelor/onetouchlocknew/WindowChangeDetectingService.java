/*
 * Accessibility service that listens for window-state changes and passes each foreground package
 * name to OneTouchLockService.onWindowChanged. It also keeps the latest name in a static field
 * that getLastPackageName reads under a lock. Events are forwarded only while deskIconEnabled is
 * true and showLockIconAlltime is false.
 */
package com.cyvelor.onetouchlocknew;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

public class WindowChangeDetectingService extends AccessibilityService {
	
	/**
	 * Guarded by lastPackageLock. It stays null until the first forwarded event and is not updated
	 * while the settings block forwarding.
	 */
	private static String lastPackageName = null;
	private static Object lastPackageLock = new Object();

	public static String getLastPackageName()
	{
		synchronized (lastPackageLock) 
		{
			return lastPackageName;
		}
	}

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();

        AccessibilityServiceInfo config = new AccessibilityServiceInfo();
        config.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        config.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            config.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
        }
        setServiceInfo(config);
        
        // Notifies OneTouchLockService through refresh as soon as the service's event
        // configuration is set.
        OneTouchLockService.refresh(this, 12);
    }

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
			return;
		}
		
		if (!OneTouchSettings.deskIconEnabled(this) || OneTouchSettings.showLockIconAlltime(this))
		{
			return;
		}
		
		if (event != null) 
		{
			CharSequence name = event.getPackageName();
			if (name!=null) {
				OneTouchLockService.onWindowChanged(this, name.toString());
			    synchronized (lastPackageLock) 
				{
			    	// Stored only after onWindowChanged returns, so during that call
			    	// getLastPackageName still reports the previous package.
			    	lastPackageName = name.toString();
				}
			}
		}
	}

	@Override
	public void onInterrupt() 
	{
	}
}
